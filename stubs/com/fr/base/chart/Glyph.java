// Stand-in for the report platform's glyph: the base of everything a chart paints.
package com.fr.base.chart;

import java.awt.Graphics;
import java.awt.Shape;
import java.io.Serializable;

/** Something a chart lays out and paints; subclasses give the shape and the painting. */
public abstract class Glyph implements Cloneable, Serializable {

    /** The outline of this glyph; none (null) by default. */
    public Shape getShape() {
        return null;
    }

    /** Paints this glyph at the given resolution (dots per inch); paints nothing by default. */
    public void draw(Graphics g, int resolution) {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
