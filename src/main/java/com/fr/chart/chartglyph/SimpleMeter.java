package com.fr.chart.chartglyph;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;

/**
 * Simple meter: a half-circle dial with wide interval bands.
 */
public class SimpleMeter extends Meter {

    private static final long serialVersionUID = 2418316744513904147L;
    private static final double DIAL_ANGLE = 180D;
    private static final double RADIUS_SCALE = 0.9D;

    public SimpleMeter(TextGlyph title, double value, MeterStyle meterStyle) {
        super(title, value, meterStyle);
    }

    protected double getAngleRange() {
        return DIAL_ANGLE;
    }

    /**
     * The half circle (r) and the value text below the centre (0.4 r, then the text) take about
     * 1.6 r in height.
     */
    protected double getRadius() {
        // Example: with ample width and a height of 160, the height gives 160 / 1.6 = 100, and the
        // scale makes r = 90.
        return Math.min(bounds.getWidth() / HALF, bounds.getHeight() / 1.6D) * RADIUS_SCALE;
    }

    // the 1.6 r of dial and text are centred in the bounds
    protected Point2D getCenter() {
        // The 1.6 r block spans from c - r to c + 0.6 r, so its middle is c - 0.2 r. Centring it
        // puts c at centerY + r / 5.
        return new Point2D.Double(bounds.getCenterX(), bounds.getCenterY() + getRadius() / 5);
    }

    protected double[] getBandRadius() {
        // The interval bands run from 0.6 r out to the rim.
        return new double[]{0.6D, 1D};
    }

    protected void drawDial(Graphics2D g2d, Point2D c, double r) {
        g2d.setPaint(meterStyle.getDialBackgroundColor());
        // Start angle 0 with a 180 degree extent gives the upper half of the circle on screen.
        g2d.fill(new Arc2D.Double(c.getX() - r, c.getY() - r, r * HALF, r * HALF, 0, DIAL_ANGLE, Arc2D.PIE));
    }
}
