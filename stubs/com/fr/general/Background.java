// Stand-in for the report platform's background: something that fills a shape.
package com.fr.general;

import java.awt.Graphics;
import java.awt.Shape;

/** A background that paints the inside of a shape. */
public abstract class Background {

    /** Kind of background, e.g. "ColorBackground" (the class's simple name). */
    public String getBackgroundType() {
        return getClass().getSimpleName();
    }

    /** Fills the shape with this background. */
    public abstract void paint(Graphics g, Shape shape);
}
