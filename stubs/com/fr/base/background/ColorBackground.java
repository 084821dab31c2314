// Stand-in for the report platform's plain colour background.
package com.fr.base.background;

import com.fr.general.Background;
import com.fr.general.ComparatorUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;

/** A background of one colour. */
public class ColorBackground extends Background {

    private final Color color;

    private ColorBackground(Color color) {
        this.color = color;
    }

    /** A background of the given colour. */
    public static ColorBackground getInstance(Color color) {
        return new ColorBackground(color);
    }

    /** The colour. */
    public Color getColor() {
        return color;
    }

    /** Fills the shape with the colour, leaving the graphics' paint as it was. */
    @Override
    public void paint(Graphics g, Shape shape) {
        Graphics2D g2d = (Graphics2D) g;
        Paint old = g2d.getPaint();
        g2d.setPaint(color);
        g2d.fill(shape);
        g2d.setPaint(old);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ColorBackground && ComparatorUtils.equals(color, ((ColorBackground) obj).color);
    }

    @Override
    public int hashCode() {
        return color == null ? 0 : color.hashCode();
    }
}
