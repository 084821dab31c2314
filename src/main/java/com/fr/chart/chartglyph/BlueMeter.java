/*
 * Draws a meter dial as a disc filled with a radial gradient, lighter blue at the centre and dark
 * blue at the rim, outlined in light gray. It also overrides Meter's band radii and tick colour.
 */
package com.fr.chart.chartglyph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RadialGradientPaint;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

/**
 * Blue meter: a round dial shaded in blue, with white ticks.
 */
public class BlueMeter extends Meter {

    private static final long serialVersionUID = -3302725106361081946L;
    private static final Color INNER = new Color(90, 150, 235);
    private static final Color OUTER = new Color(15, 45, 125);

    public BlueMeter(TextGlyph title, double value, MeterStyle meterStyle) {
        super(title, value, meterStyle);
    }

    protected double[] getBandRadius() {
        return new double[]{0.85D, 0.95D};
    }

    protected Color getTickColor() {
        return Color.white;
    }

    protected void drawDial(Graphics2D g2d, Point2D c, double r) {
        Ellipse2D face = new Ellipse2D.Double(c.getX() - r, c.getY() - r, r * HALF, r * HALF);
        // The gradient is centred on the dial centre with radius r, so INNER sits at the centre
        // and OUTER is reached at the rim.
        g2d.setPaint(new RadialGradientPaint(c, (float) r, new float[]{0f, 1f}, new Color[]{INNER, OUTER}));
        g2d.fill(face);
        // The outline is stroked after the fill so it stays visible over the gradient's edge.
        g2d.setPaint(Color.lightGray);
        g2d.setStroke(new BasicStroke(2));
        g2d.draw(face);
    }
}
