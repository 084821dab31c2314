/*
 * Draws one gauge dial inside its bounds: a title above, the face, coloured interval bands, eleven
 * tick marks with optional labels, the needle, and the value and unit text below the centre. draw
 * reads min and max from the MeterStyle, and bands, ticks and needle all turn values into angles
 * through getAngle, so they line up. The dial is a circle of 90% of half the smaller side of the
 * bounds, centred in them. Subclasses can change the span, band radii, tick colour, face, needle
 * and value text through the protected methods.
 */
package com.fr.chart.chartglyph;

import com.fr.base.chart.Glyph;
import com.fr.chart.base.TextAttr;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Dimension2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.List;

/**
 * One meter dial: coloured interval bands, ticks, a needle pointing at the value and the value text.
 * The dial runs clockwise from min to max, symmetric about the top.
 */
public class Meter extends Glyph {

    private static final long serialVersionUID = -6207335108290007305L;
    protected static final double HALF = 2D;
    private static final double DIAL_ANGLE = 270D;
    private static final double RADIUS_SCALE = 0.9D;
    private static final int TICK_COUNT = 10;
    private static final Font TICK_FONT = new Font("Dialog", Font.PLAIN, 10);

    protected TextGlyph title;
    protected double value;
    protected MeterStyle meterStyle;
    protected Rectangle2D bounds;

    public Meter(TextGlyph title, double value, MeterStyle meterStyle) {
        this.title = title;
        this.value = value;
        this.meterStyle = meterStyle;
    }

    /**
     * Sets the category title drawn above the dial; null draws none.
     */
    public void setTitle(TextGlyph title) {
        this.title = title;
    }

    /**
     * Sets the dial bounds; the title goes just above them.
     */
    public void setBounds(Rectangle2D bounds) {
        this.bounds = bounds;
    }

    public Rectangle2D getBounds() {
        return bounds;
    }

    public Shape getShape() {
        return bounds;
    }

    /**
     * Angle the dial spans, in degrees.
     */
    protected double getAngleRange() {
        return DIAL_ANGLE;
    }

    protected Point2D getCenter() {
        return new Point2D.Double(bounds.getCenterX(), bounds.getCenterY());
    }

    protected double getRadius() {
        // Bounds 200 by 100 give a radius of 100 / 2 * 0.9 = 45.
        return Math.min(bounds.getWidth(), bounds.getHeight()) / HALF * RADIUS_SCALE;
    }

    /**
     * Angle in degrees (counter-clockwise from 3 o'clock) of a value, clamped to the dial bounds.
     */
    protected double getAngle(double v, double min, double max) {
        // The share runs from 0 at min to 1 at max; when max is not above min every value gets
        // share 0 and lands on min.
        double share = max > min ? (Math.max(min, Math.min(max, v)) - min) / (max - min) : 0;
        // Min sits at 90 + 135 = 225 degrees (lower left) and max at 225 - 270 = -45 (lower
        // right); a value halfway gives 90, straight up.
        return 90D + getAngleRange() / HALF - share * getAngleRange();
    }

    // point at distance r from c in direction angle
    protected static Point2D polar(Point2D c, double r, double angle) {
        double rad = Math.toRadians(angle);
        // y is subtracted because screen y grows downwards while the angles turn
        // counter-clockwise.
        return new Point2D.Double(c.getX() + r * Math.cos(rad), c.getY() - r * Math.sin(rad));
    }

    public void draw(Graphics g, int resolution) {
        if (bounds == null) {
            return;
        }
        Graphics2D g2d = (Graphics2D) g;
        Paint oldPaint = g2d.getPaint();
        Stroke oldStroke = g2d.getStroke();
        // Antialiasing, stroke and paint are saved here and put back at the end so the dial's
        // settings do not reach later drawing.
        Object oldHint = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        double min = meterStyle.getMinValueResult();
        double max = meterStyle.getMaxValueResult(value);
        Point2D c = getCenter();
        double r = getRadius();
        // The order sets the layering: the face under bands and ticks, the needle over them, and
        // the text last.
        drawTitle(g2d, resolution);
        drawDial(g2d, c, r);
        drawIntervals(g2d, c, r, min, max);
        drawTicks(g2d, c, r, min, max);
        drawNeedle(g2d, c, r, getAngle(value, min, max));
        drawValueText(g2d, c, r, resolution);

        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHint);
        g2d.setStroke(oldStroke);
        g2d.setPaint(oldPaint);
    }

    private void drawTitle(Graphics2D g2d, int resolution) {
        if (title == null) {
            return;
        }
        double height = title.preferredDimension(resolution).getHeight();
        // The title takes its preferred height just above the bounds, outside them, at the dial's
        // full width.
        title.setBounds(new Rectangle2D.Double(bounds.getX(), bounds.getY() - height, bounds.getWidth(), height));
        title.draw(g2d, resolution);
    }

    /**
     * Dial face: a filled circle with a border.
     */
    protected void drawDial(Graphics2D g2d, Point2D c, double r) {
        Ellipse2D face = new Ellipse2D.Double(c.getX() - r, c.getY() - r, r * HALF, r * HALF);
        g2d.setPaint(meterStyle.getDialBackgroundColor());
        g2d.fill(face);
        g2d.setPaint(Color.gray);
        g2d.setStroke(new BasicStroke(1));
        g2d.draw(face);
    }

    /**
     * Inner and outer radius of the interval bands, as shares of the radius.
     */
    protected double[] getBandRadius() {
        return new double[]{0.8D, 0.95D};
    }

    protected Color getTickColor() {
        return Color.darkGray;
    }

    private void drawIntervals(Graphics2D g2d, Point2D c, double r, double min, double max) {
        double[] band = getBandRadius();
        // Each band is one thick arc stroke: r = 45 gives a width of 0.15 * 45 = 6.75, centred at
        // radius 0.875 * 45 = 39.375.
        double width = (band[1] - band[0]) * r;
        double mid = (band[0] + band[1]) / HALF * r;
        g2d.setStroke(new BasicStroke((float) width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        List<MeterInterval> intervals = meterStyle.getIntervalList();
        for (int i = 0; i < intervals.size(); i++) {
            MeterInterval interval = intervals.get(i);
            // An interval with no colour leaves a gap in the band.
            if (interval.getBackgroundColor() == null) {
                continue;
            }
            // The end value maps to the smaller angle because the dial runs clockwise, so the
            // extent end - start is positive and the arc runs counter-clockwise from the end value
            // to the start value; getAngle clamps values outside the scale to the dial's ends.
            double start = getAngle(interval.getEndValueResult(), min, max);
            double end = getAngle(interval.getStartValueResult(), min, max);
            g2d.setPaint(interval.getBackgroundColor());
            g2d.draw(new Arc2D.Double(c.getX() - mid, c.getY() - mid, mid * HALF, mid * HALF, start, end - start, Arc2D.OPEN));
        }
    }

    private void drawTicks(Graphics2D g2d, Point2D c, double r, double min, double max) {
        double[] band = getBandRadius();
        g2d.setStroke(new BasicStroke(1));
        g2d.setFont(TICK_FONT);
        FontMetrics fm = g2d.getFontMetrics();
        DecimalFormat format = new DecimalFormat("#.##");
        for (int i = 0; i <= TICK_COUNT; i++) {
            // Eleven ticks, both ends included; min 0 and max 100 give 0, 10, ..., 100.
            double v = min + (max - min) * i / TICK_COUNT;
            double angle = getAngle(v, min, max);
            g2d.setPaint(getTickColor());
            // Each tick runs from a little inside the band to its outer edge.
            g2d.draw(new Line2D.Double(polar(c, r * (band[0] - 0.05D), angle), polar(c, r * band[1], angle)));
            if (meterStyle.isTickLabelsVisible()) {
                String text = format.format(v);
                Point2D p = polar(c, r * (band[0] - 0.15D), angle);
                // The label is centred on its anchor point inside the band: half its width to the
                // left and half its ascent down.
                g2d.drawString(text, (float) (p.getX() - fm.stringWidth(text) / HALF), (float) (p.getY() + fm.getAscent() / HALF));
            }
        }
    }

    /**
     * Needle from just behind the centre to near the bands, pointing at angle.
     */
    protected void drawNeedle(Graphics2D g2d, Point2D c, double r, double angle) {
        Point2D tip = polar(c, r * 0.85D, angle);
        // The tail sticks out opposite the tip, and the two side points set the needle's width,
        // giving a thin kite shape.
        Point2D tail = polar(c, r * 0.1D, angle + 180D);
        Point2D left = polar(c, r * 0.04D, angle + 90D);
        Point2D right = polar(c, r * 0.04D, angle - 90D);
        GeneralPath needle = new GeneralPath();
        needle.moveTo((float) tip.getX(), (float) tip.getY());
        needle.lineTo((float) left.getX(), (float) left.getY());
        needle.lineTo((float) tail.getX(), (float) tail.getY());
        needle.lineTo((float) right.getX(), (float) right.getY());
        needle.closePath();
        g2d.setPaint(meterStyle.getNeedleColor());
        g2d.fill(needle);
        double cap = r * 0.06D;
        // A small disc covers the needle's pivot at the centre.
        g2d.fill(new Ellipse2D.Double(c.getX() - cap, c.getY() - cap, cap * HALF, cap * HALF));
    }

    /**
     * Value text below the centre, the unit text under it.
     */
    protected void drawValueText(Graphics2D g2d, Point2D c, double r, int resolution) {
        double y = c.getY() + r * 0.4D;
        // The returned height moves y down so the unit text starts just under the value.
        y += drawCentredText(g2d, new DecimalFormat("#.##").format(value), meterStyle.getValueTextAttr(), c.getX(), y, resolution);
        String unit = meterStyle.getUnit();
        if (unit != null && unit.length() > 0) {
            drawCentredText(g2d, unit, meterStyle.getUnitTextAttr(), c.getX(), y, resolution);
        }
    }

    // draws text centred on x from top y, returns its height
    private double drawCentredText(Graphics2D g2d, String text, TextAttr attr, double x, double y, int resolution) {
        TextGlyph glyph = new TextGlyph(text, attr);
        Dimension2D dim = glyph.preferredDimension(resolution);
        // The text box is centred on x and hangs down from y.
        glyph.setBounds(new Rectangle2D.Double(x - dim.getWidth() / HALF, y, dim.getWidth(), dim.getHeight()));
        glyph.draw(g2d, resolution);
        return dim.getHeight();
    }
}
