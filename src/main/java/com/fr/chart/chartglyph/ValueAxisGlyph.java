package com.fr.chart.chartglyph;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Value axis: a number axis, linear or logarithmic, that also draws its alert lines.
 */
public class ValueAxisGlyph extends NumberAxisGlyph {
    private static final long serialVersionUID = 2795129408950802398L;

    public ValueAxisGlyph() {
    }

    /**
     * Unit length per value, or per power of the base on a log axis.
     */
    public void calculateAxisLengthUnit() {
        double span = distance(maxValue);
        // A zero span falls back to the whole axis length, so the unit length never divides by
        // zero. Example: length 200 over values 0 to 50 gives 4 per value. On a base-10 log axis
        // from 1 to 1000 the span is 3, giving 200 / 3 per power.
        unitLength = span > 0 ? axisLength / span : axisLength;
    }

    /** Distance of a value from the minimum, in values or powers of the base. */
    private double distance(double value) {
        if (isLog()) {
            // On a log axis, non-positive values, or a non-positive minimum, map to distance 0,
            // which is the minimum.
            return value <= 0 || minValue <= 0 ? 0 : Math.log(value / minValue) / Math.log(getBaseLog());
        }
        return value - minValue;
    }

    public Point2D getPoint2D(double value) {
        return point4Distance(unitLength * distance(value));
    }

    protected int getTickCount() {
        if (isLog()) {
            double span = distance(maxValue);
            // One tick per power from the minimum. The 1e-9 keeps an exact top power counted when
            // the log ratio rounds just below it, as with 1000 in base 10. From 1 to 1000 in base
            // 10 this gives 4 ticks: 1, 10, 100 and 1000. A base of 1 or less gives no ticks.
            return span < 0 || getBaseLog() <= 1 ? 0 : (int) Math.floor(span + 1e-9) + 1;
        }
        return super.getTickCount();
    }

    protected double getTickValue(int i) {
        return isLog() ? minValue * Math.pow(getBaseLog(), i) : super.getTickValue(i);
    }

    /**
     * Widest alert labels on the left (position 2) and on the right (the others).
     */
    public void dealAlertLabelWidth(int resolution) {
        // Reset so a repeated layout does not keep widths from earlier alerts.
        maxLeftAlert = 0;
        maxRightAlert = 0;
        ChartAlertValueGlyph[] alerts = getAlertValues();
        for (int i = 0; i < alerts.length; i++) {
            double width = alerts[i].getLabelDim(resolution).getWidth() + LABEL_GAP;
            if (alerts[i].getAlertPosition() == LEFT) {
                maxLeftAlert = Math.max(maxLeftAlert, width);
            } else {
                maxRightAlert = Math.max(maxRightAlert, width);
            }
        }
    }

    /**
     * Keeps room beside the plot for the labels of horizontal alert lines.
     */
    public void dealPlotBoundsWithAlert(Rectangle2D plotBounds, int resolution) {
        dealAlertLabelWidth(resolution);
        // Only a vertical axis takes width for alert labels; a horizontal axis leaves the bounds
        // unchanged.
        if (!isHorizontal()) {
            plotBounds.setRect(plotBounds.getX() + maxLeftAlert, plotBounds.getY(),
                    plotBounds.getWidth() - maxLeftAlert - maxRightAlert, plotBounds.getHeight());
        }
    }

    /**
     * Draws the axis, then its alert lines across the plot.
     */
    public void draw(Graphics g, int resolution) {
        super.draw(g, resolution);
        Rectangle2D b = getBounds();
        if (b == null) {
            return;
        }
        Graphics2D g2d = (Graphics2D) g;
        // Alert lines are drawn relative to the axis bounds origin, which is restored afterwards.
        g2d.translate(b.getX(), b.getY());
        ChartAlertValueGlyph[] alerts = getAlertValues();
        for (int i = 0; i < alerts.length; i++) {
            alerts[i].draw(g2d, resolution);
        }
        g2d.translate(-b.getX(), -b.getY());
    }

    public String getJSAxisType() {
        return "ValueAxisGlyph";
    }

    public String getAxisName() {
        return "ValueAxis";
    }
}
