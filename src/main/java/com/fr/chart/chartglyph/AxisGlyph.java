/*
 * Base for chart axes. It keeps the value range with its units and custom flags, the line, tick,
 * grid and label styles, and the layout state. Layout goes in a fixed order:
 * dealPlotBoundsWithAxisTitle and then dealPlotBoundsWithLabel cut the room the axis needs from
 * the plot rectangle. Then layoutInPlot sets bounds, origin, lengths and unit length, and it uses
 * the title size measured earlier. getPoint2D, the tick, grid and label code, and draw all depend
 * on the unitLength and origin from layoutInPlot. Subclasses change labels and ticks through the
 * getTickCount, getLabelText and getTickSamplingTime hooks.
 */
package com.fr.chart.chartglyph;

import com.fr.base.GraphHelper;
import com.fr.chart.base.GlyphUtils;
import com.fr.chart.base.TextAttr;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.web.Repository;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Dimension2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.math.BigDecimal;
import java.text.Format;

/**
 * Base of the axis glyphs. Bounds are relative to the plot, while the origin and the points of
 * getPoint2D are relative to the axis bounds. Positions: 1 top, 2 left, 3 bottom, 4 right.
 */
public abstract class AxisGlyph extends GeneralGlyph {
    private static final long serialVersionUID = 5327380469811523141L;
    /**
     * These values select the branches in normal, shrink, layoutInPlot, getLabelBounds and
     * layoutTitle; any other value takes the default branch and acts as BOTTOM.
     */
    public static final int TOP = 1;
    public static final int LEFT = 2;
    public static final int BOTTOM = 3;
    public static final int RIGHT = 4;
    /** Tick mark types. */
    public static final int TICK_NONE = 0;
    public static final int TICK_INSIDE = 1;
    public static final int TICK_OUTSIDE = 2;
    public static final int TICK_CROSS = 3;
    /**
     * Length of a main tick in pixels; secondary ticks use 3.
     */
    protected static final double MAIN_TICK = 5;
    protected static final double LABEL_GAP = 2;
    /**
     * Distance from the line end to the arrow tip; the arrow base is half this wide on each side.
     */
    private static final double ARROW = 6;

    protected boolean isCustomMaxValue;
    protected boolean isCustomMinValue;
    protected boolean isCustomMainUnit;
    protected boolean isCustomSecUnit;
    /**
     * Kept as a BigDecimal so getTickValue can step by an exact decimal unit.
     */
    protected Number mainUnit = BigDecimal.ONE;
    protected double secUnit;
    protected double maxValue;
    protected double minValue;

    protected RectangularShape bounds;
    protected Rectangle2D plotZeroBounds;
    protected Point2D originPoint = new Point2D.Double();
    protected double axisLength;
    protected double unitLength;
    protected double axisGridLength;
    protected double axisLabelWidth;
    /**
     * Sizes of the first and last label, recorded each time the label width is measured.
     */
    protected Dimension2D startLabelDim;
    protected Dimension2D endLabelDim;
    // plot origin in the plot's parent coordinates, kept for 3D drawing
    private Point2D plotOrigin = new Point2D.Double();
    private Dimension2D titleDim;

    protected int position = BOTTOM;
    private String axisType;
    protected boolean isDrawBetweenTick;
    protected boolean isShowAxisLabel = true;
    protected TextAttr textAttr;
    protected Format format;
    protected int labelNumber;
    protected TextGlyph title;
    /**
     * A style of 0 stops the axis line from being drawn, though ticks and labels still are.
     */
    protected int lineStyle = 1;
    protected Color lineColor = Color.gray;
    protected int tickMarkType = TICK_OUTSIDE;
    protected int secTickMarkType = TICK_NONE;
    protected int mainGridStyle;
    protected Color mainGridColor;
    protected boolean isArrowShow;
    protected Cubic cubic;

    public AxisGlyph() {
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public boolean isCustomMinValue() {
        return isCustomMinValue;
    }

    public void setCustomMinValue(boolean custom) {
        this.isCustomMinValue = custom;
    }

    public boolean isCustomMaxValue() {
        return isCustomMaxValue;
    }

    public void setCustomMaxValue(boolean custom) {
        this.isCustomMaxValue = custom;
    }

    public boolean isCustomMainUnit() {
        return isCustomMainUnit;
    }

    public void setCustomMainUnit(boolean custom) {
        this.isCustomMainUnit = custom;
    }

    public boolean isCustomSecUnit() {
        return isCustomSecUnit;
    }

    public void setCustomSecUnit(boolean custom) {
        this.isCustomSecUnit = custom;
    }

    /**
     * Sets the main unit, a Number (kept as BigDecimal) or its text.
     */
    public void setMainUnit(Object unit) {
        // The value goes through its text form, so a Double of 0.1 becomes exactly 0.1; text that
        // is not a number makes the BigDecimal constructor throw NumberFormatException.
        this.mainUnit = unit == null ? null : new BigDecimal(unit.toString());
    }

    public double getMainUnit() {
        // A null unit counts as 0, which makes getTickCount return 0.
        return mainUnit == null ? 0 : mainUnit.doubleValue();
    }

    public BigDecimal getBigDecimalMainUnit() {
        // Builds a new BigDecimal on each call, so callers cannot change mainUnit through it.
        return mainUnit == null ? null : new BigDecimal(mainUnit.toString());
    }

    public void setSecUnit(double secUnit) {
        this.secUnit = secUnit;
    }

    public double getSecUnit() {
        return secUnit;
    }

    /**
     * Sets min and max from the data; subclasses round them to their units.
     */
    public void initMinMaxValue(double minValue, double maxValue) {
        // A custom bound set by the user is kept, and only the other bound takes the data value.
        if (!isCustomMinValue) {
            this.minValue = minValue;
        }
        if (!isCustomMaxValue) {
            this.maxValue = maxValue;
        }
    }

    public boolean isLog() {
        return false;
    }

    public void setLog(boolean isLog) {
    }

    public boolean isPercentage() {
        return false;
    }

    public String getShowUnit() {
        return null;
    }

    public void setAxisType(String axisType) {
        this.axisType = axisType;
    }

    public void setDrawBetweenTick(boolean isDrawBetweenTick) {
        this.isDrawBetweenTick = isDrawBetweenTick;
    }

    public boolean isDrawBetweenTick() {
        return isDrawBetweenTick;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Whether the axis runs horizontally (top or bottom).
     */
    public boolean isHorizontal() {
        return position == TOP || position == BOTTOM;
    }

    public void setShowAxisLabel(boolean show) {
        this.isShowAxisLabel = show;
    }

    public boolean isShowAxisLabel() {
        return isShowAxisLabel;
    }

    public void setTextAttr(TextAttr textAttr) {
        this.textAttr = textAttr;
    }

    public TextAttr getTextAttr() {
        return textAttr;
    }

    public void setFormat(Format format) {
        this.format = format;
    }

    public Format getFormat() {
        return format;
    }

    public int getLabelNumber() {
        return labelNumber;
    }

    public void setTitle(TextGlyph title) {
        this.title = title;
    }

    public TextGlyph getTitle() {
        return title;
    }

    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    public Paint getLineColor() {
        return lineColor;
    }

    public void setTickMarkType(int type) {
        this.tickMarkType = type;
    }

    public int getTickMarkType() {
        return tickMarkType;
    }

    public void setSecTickMarkType(int type) {
        this.secTickMarkType = type;
    }

    public int getSecTickMarkType() {
        return secTickMarkType;
    }

    public void setMainGridStyle(int style) {
        this.mainGridStyle = style;
    }

    public int getMainGridStyle() {
        return mainGridStyle;
    }

    public void setMainGridColor(Color color) {
        this.mainGridColor = color;
    }

    public Color getMainGridColor() {
        return mainGridColor;
    }

    public void setArrowShow(boolean show) {
        this.isArrowShow = show;
    }

    public void setCubic(Cubic cubic) {
        this.cubic = cubic;
    }

    public void setBounds(Rectangle2D bounds) {
        this.bounds = bounds;
    }

    public Rectangle2D getBounds() {
        // Gives the bounding Rectangle2D of the shape; null until bounds are set.
        return bounds == null ? null : bounds.getBounds2D();
    }

    public Shape getShape() {
        return bounds;
    }

    public void setPlotZeroBounds(Rectangle2D plotZeroBounds) {
        this.plotZeroBounds = plotZeroBounds;
    }

    public void setOrigin(Point2D.Double origin) {
        this.originPoint = origin;
    }

    /**
     * The origin itself, so callers may move it.
     */
    public Point2D getOrigin() {
        return originPoint;
    }

    public void setAxisLength(double axisLength) {
        this.axisLength = axisLength;
    }

    public double getAxisLength() {
        return axisLength;
    }

    public double getUnitLen() {
        return unitLength;
    }

    public void setAxisGridLength(double length) {
        this.axisGridLength = length;
    }

    public double getAxisGridLength() {
        return axisGridLength;
    }

    /**
     * Room taken beside the axis by ticks and labels, set by dealPlotBoundsWithLabel.
     */
    public double getAxisLabelWidth() {
        return axisLabelWidth;
    }

    /**
     * The value where the axis starts.
     */
    public double getCrossValue() {
        return minValue;
    }

    /**
     * The value where the axis ends.
     */
    public double getArrowValue() {
        return maxValue;
    }

    /**
     * The value where the other axis crosses this one: 0, kept inside min..max.
     */
    public double getCrossValueInPlot() {
        // Range 5..20 gives 5, range -10..-2 gives -2, and range -5..5 gives 0.
        return Math.max(minValue, Math.min(maxValue, 0));
    }

    /**
     * The axis position of a category index.
     */
    public int getTickIndex4Value(int value) {
        return value;
    }

    /**
     * Unit length from the axis length and the range.
     */
    protected void calculateAxisLengthUnit() {
        double len = maxValue - minValue;
        // A zero or reversed range falls back to one unit per axis length, so there is no division
        // by zero; a 300 px axis over 0..100 gives 3 px per unit.
        unitLength = len > 0 ? axisLength / len : axisLength;
    }

    /**
     * Point of a value, relative to the axis bounds.
     */
    public Point2D getPoint2D(double value) {
        // With min 0 and 3 px per unit, the value 50 lands 150 px from the origin along the axis.
        return point4Distance(unitLength * (value - minValue));
    }

    protected Point2D point4Distance(double distance) {
        if (isHorizontal()) {
            return new Point2D.Double(originPoint.getX() + distance, originPoint.getY());
        }
        // Vertical axes grow upward, and screen y grows downward, so the distance is subtracted
        // from the origin's y.
        return new Point2D.Double(originPoint.getX(), originPoint.getY() - distance);
    }

    /** Outward normal of the axis: the side its labels are on. */
    private double[] normal() {
        // The returned unit vector points away from the plot, toward the side with labels and
        // outside ticks.
        switch (position) {
            case TOP:
                return new double[]{0, -1};
            case LEFT:
                return new double[]{-1, 0};
            case RIGHT:
                return new double[]{1, 0};
            default:
                return new double[]{0, 1};
        }
    }

    /**
     * Shrinks the plot bounds on the axis side by the room the title needs.
     */
    public void dealPlotBoundsWithAxisTitle(Rectangle2D plotBounds, int resolution) {
        // Cleared first, so a blank title also leaves layoutTitle with nothing to place.
        titleDim = null;
        if (title == null || StringUtils.isBlank(title.getText())) {
            return;
        }
        titleDim = title.preferredDimension(resolution);
        // A horizontal axis gives up the title's height and a vertical one its width, plus the
        // gap.
        shrink(plotBounds, (isHorizontal() ? titleDim.getHeight() : titleDim.getWidth()) + LABEL_GAP);
    }

    /**
     * Shrinks the plot bounds on the axis side by the room the ticks and labels need.
     */
    public void dealPlotBoundsWithLabel(Rectangle2D plotBounds, int resolution) {
        // With outside ticks (5), a widest label of 20 and a gap of 2, the axis takes 27 px.
        double width = tickOutLength();
        if (isShowAxisLabel) {
            width += getMaxLabelWidthAndInitStartEndLabelDim(resolution) + LABEL_GAP;
        }
        axisLabelWidth = width;
        shrink(plotBounds, width);
    }

    private double tickOutLength() {
        return tickMarkType == TICK_OUTSIDE || tickMarkType == TICK_CROSS ? MAIN_TICK : 0;
    }

    /**
     * Top and left move the rectangle's origin inward; right and bottom only shorten it. A d
     * larger than the rectangle leaves it with a negative size.
     */
    protected void shrink(Rectangle2D r, double d) {
        switch (position) {
            case TOP:
                r.setRect(r.getX(), r.getY() + d, r.getWidth(), r.getHeight() - d);
                break;
            case LEFT:
                r.setRect(r.getX() + d, r.getY(), r.getWidth() - d, r.getHeight());
                break;
            case RIGHT:
                r.setRect(r.getX(), r.getY(), r.getWidth() - d, r.getHeight());
                break;
            default:
                r.setRect(r.getX(), r.getY(), r.getWidth(), r.getHeight() - d);
        }
    }

    /**
     * Places the axis beside the final plot bounds (both in the plot's parent coordinates):
     * bounds, origin, lengths and unit length.
     */
    void layoutInPlot(Rectangle2D plot) {
        // The band between the shrunken plot and the outer zero bounds becomes the axis area.
        // Example for LEFT: plot x 40 and zero x 0 give bounds (-40, 0, 40, h) and origin (40, h),
        // which is the plot's bottom-left corner in axis coordinates.
        Rectangle2D zero = plotZeroBounds == null ? plot : plotZeroBounds;
        double w = plot.getWidth();
        double h = plot.getHeight();
        plotOrigin = new Point2D.Double(plot.getX(), plot.getY());
        switch (position) {
            case TOP:
                double top = plot.getY() - zero.getY();
                setBounds(new Rectangle2D.Double(0, -top, w, top));
                originPoint = new Point2D.Double(0, top);
                break;
            case LEFT:
                double left = plot.getX() - zero.getX();
                setBounds(new Rectangle2D.Double(-left, 0, left, h));
                originPoint = new Point2D.Double(left, h);
                break;
            case RIGHT:
                setBounds(new Rectangle2D.Double(w, 0, zero.getMaxX() - plot.getMaxX(), h));
                originPoint = new Point2D.Double(0, h);
                break;
            default:
                setBounds(new Rectangle2D.Double(0, h, w, zero.getMaxY() - plot.getMaxY()));
                originPoint = new Point2D.Double(0, 0);
        }
        axisLength = isHorizontal() ? w : h;
        axisGridLength = isHorizontal() ? h : w;
        // layoutTitle needs the bounds just set, and calculateAxisLengthUnit needs axisLength, so
        // both must come last.
        layoutTitle();
        calculateAxisLengthUnit();
    }

    /**
     * Band width of one label across the axis: its height on a horizontal axis, else its width.
     */
    public double getAxisLabelWidth(String label, int resolution) {
        Dimension2D dim = getAxisLabelDim(label, resolution);
        return isHorizontal() ? dim.getHeight() : dim.getWidth();
    }

    public Dimension2D getAxisLabelDim(String label, int resolution) {
        return GlyphUtils.calculateTextDimensionWithRotation(label, labelAttr(), resolution);
    }

    protected TextAttr labelAttr() {
        // Without a set text attribute, labels are measured and drawn with a default TextAttr.
        return textAttr == null ? new TextAttr() : textAttr;
    }

    /**
     * Widest label band; the first and last label sizes are kept.
     */
    protected double getMaxLabelWidthAndInitStartEndLabelDim(int resolution) {
        double max = 0;
        int count = getLabelCount();
        for (int i = 0; i < count; i++) {
            String label = getLabelText(i);
            Dimension2D dim = getAxisLabelDim(label, resolution);
            // With no labels, the loop doesn't run: the width is 0 and both recorded label sizes
            // keep their old values.
            if (i == 0) {
                startLabelDim = dim;
            }
            endLabelDim = dim;
            max = Math.max(max, getAxisLabelWidth(label, resolution));
        }
        return max;
    }

    /** Number of main ticks. */
    protected int getTickCount() {
        double unit = getMainUnit();
        if (unit <= 0 || maxValue < minValue) {
            return 0;
        }
        // The 1e-9 tolerance absorbs floating error: range 0..0.3 with unit 0.1 gives
        // 2.9999999999999996, which floors to 3 with the tolerance, so there are 4 ticks (0, 0.1,
        // 0.2, 0.3) instead of 3.
        return (int) Math.floor((maxValue - minValue) / unit + 1e-9) + 1;
    }

    /** Value of main tick i. */
    protected double getTickValue(int i) {
        // in decimal, so 0 + 3 * 0.1 gives 0.3
        BigDecimal unit = getBigDecimalMainUnit();
        // With a null unit every tick sits at minValue; minValue itself goes through
        // Double.toString so that a min of 0.1 stays 0.1 in the sum.
        return unit == null ? minValue : new BigDecimal(Double.toString(minValue))
                .add(unit.multiply(BigDecimal.valueOf(i))).doubleValue();
    }

    protected int getLabelCount() {
        return getTickCount();
    }

    /** Value where label i is drawn. */
    protected double getLabelValue(int i) {
        return getTickValue(i);
    }

    protected String getLabelText(int i) {
        return formatValue(getTickValue(i));
    }

    protected String formatValue(double v) {
        // A set format decides all label text.
        if (format != null) {
            return format.format(v);
        }
        // Whole numbers print without a fraction (5.0 gives "5"). The Long.MAX_VALUE check keeps
        // the cast in range, so 1.0E20 goes to the BigDecimal branch and prints as
        // "100000000000000000000". Other values drop trailing zeros, so 2.50 gives "2.5".
        if (v == Math.rint(v) && Math.abs(v) < Long.MAX_VALUE) {
            return Long.toString((long) v);
        }
        return new BigDecimal(Double.toString(v)).stripTrailingZeros().toPlainString();
    }

    /**
     * Draws the axis line, ticks, labels and title; the graphics is at the plot origin.
     */
    public void draw(Graphics g, int resolution) {
        Graphics2D g2d = (Graphics2D) g;
        Rectangle2D b = getBounds();
        if (b == null) {
            return;
        }
        // Moves to the axis bounds so the origin-relative points line up; it is undone after
        // drawing.
        g2d.translate(b.getX(), b.getY());
        drawAxisLine(g2d, resolution);
        if (title != null && title.getBounds() != null) {
            title.drawAxisTitle(g2d, resolution);
        }
        g2d.translate(-b.getX(), -b.getY());
    }

    /**
     * In a 3D plot vertical axes are drawn in the plot's parent coordinates.
     */
    public void draw4ThreeD(Graphics g, int resolution) {
        Graphics2D g2d = (Graphics2D) g;
        // Only vertical axes shift by the plot origin; horizontal ones draw where they are.
        double dx = isHorizontal() ? 0 : plotOrigin.getX();
        double dy = isHorizontal() ? 0 : plotOrigin.getY();
        g2d.translate(dx, dy);
        draw(g2d, resolution);
        g2d.translate(-dx, -dy);
    }

    protected void drawAxisLine(Graphics g, int resolution) {
        Graphics2D g2d = (Graphics2D) g;
        Paint oldPaint = g2d.getPaint();
        Stroke oldStroke = g2d.getStroke();
        // A null color or style 0 skips the line and arrow, but the ticks below still draw.
        if (lineColor != null && lineStyle != 0) {
            g2d.setPaint(lineColor);
            g2d.setStroke(GraphHelper.getStroke(lineStyle));
            Point2D start = point4Distance(0);
            Point2D end = point4Distance(axisLength);
            g2d.draw(new Line2D.Double(start, end));
            drawArrow(g2d, start, end);
        }
        drawTicks(g, resolution);
        // Restores the caller's stroke and paint, which drawTicks and the line drawing changed.
        g2d.setStroke(oldStroke);
        g2d.setPaint(oldPaint);
    }

    /**
     * Draws a filled arrow head at end when the arrow is shown.
     */
    public void drawArrow(Graphics2D g2d, Point2D start, Point2D end) {
        double len = start.distance(end);
        if (!isArrowShow || len == 0) {
            return;
        }
        // The tip lies ARROW past the end along the axis, and the two base corners lie half that
        // on each side of the end. A line from (0,0) to (100,0) gives a tip at (106,0) and corners
        // at (100,3) and (100,-3).
        double ux = (end.getX() - start.getX()) / len;
        double uy = (end.getY() - start.getY()) / len;
        GeneralPath path = new GeneralPath();
        path.moveTo((float) (end.getX() + ux * ARROW), (float) (end.getY() + uy * ARROW));
        path.lineTo((float) (end.getX() - uy * ARROW / 2), (float) (end.getY() + ux * ARROW / 2));
        path.lineTo((float) (end.getX() + uy * ARROW / 2), (float) (end.getY() - ux * ARROW / 2));
        path.closePath();
        g2d.fill(path);
    }

    protected void drawTicks(Graphics g, int resolution) {
        // An axis shorter than one pixel draws no ticks or labels.
        if (axisLength < 1) {
            return;
        }
        Stroke stroke = new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
        int count = getTickCount();
        for (int i = 0; i < count; i++) {
            drawTickLine(g, getTickLine(getTickValue(i), (int) MAIN_TICK, tickMarkType), stroke);
        }
        if (secUnit > 0 && secTickMarkType != TICK_NONE && !isLog()) {
            // secUnit > 0 ensures the loop ends; the 1e-9 tolerance keeps the last tick at
            // maxValue despite the rounding added up over repeated steps.
            for (double v = minValue; v <= maxValue + 1e-9; v += secUnit) {
                drawTickLine(g, getTickLine(v, 3, secTickMarkType), stroke);
            }
        }
        GeneralPath path = new GeneralPath();
        // A positive labelNumber draws every labelNumber-th label (2 gives labels 0, 2, 4 and so
        // on). A subclass's getTickSamplingTime must return at least 1 or the loop never advances.
        int step = labelNumber > 0 ? labelNumber : getTickSamplingTime();
        // A bias of half a unit puts labels between ticks instead of on them.
        double bias = isDrawBetweenTick ? 0.5 : 0;
        for (int i = 0; i < getLabelCount(); i += step) {
            drawLabel(g, getLabelValue(i), bias, getLabelText(i), path, resolution);
        }
    }

    /**
     * Ticks between two drawn labels when no label number is set.
     */
    public int getTickSamplingTime() {
        return 1;
    }

    /** Draws the tick lines with the stroke. */
    public void drawTickLine(Graphics g, Line2D[] lines, Stroke stroke) {
        Graphics2D g2d = (Graphics2D) g;
        Stroke old = g2d.getStroke();
        g2d.setStroke(stroke);
        for (int i = 0; i < lines.length; i++) {
            g2d.draw(lines[i]);
        }
        g2d.setStroke(old);
    }

    /**
     * Tick at a value; inside ticks point into the plot, outside ones away from it.
     */
    public Line2D[] getTickLine(double value, int length, int type) {
        if (type == TICK_NONE) {
            return new Line2D[0];
        }
        Point2D p = getPoint2D(value);
        double[] n = normal();
        // An inside tick runs from p into the plot, an outside tick runs from p away from it, and
        // a cross tick does both. For an outside tick of 5 at (50,0) on a bottom axis, with normal
        // (0,1), the line runs from (50,0) to (50,5).
        double in = type == TICK_OUTSIDE ? 0 : length;
        double out = type == TICK_INSIDE ? 0 : length;
        return new Line2D[]{new Line2D.Double(p.getX() - n[0] * in, p.getY() - n[1] * in,
                p.getX() + n[0] * out, p.getY() + n[1] * out)};
    }

    /**
     * Grid line across the plot at a value, relative to the axis bounds.
     */
    public Line2D[] getGridLine(double value) {
        Point2D p = getPoint2D(value);
        Rectangle2D b = getBounds();
        if (isHorizontal()) {
            // -b.getY() is the plot's near edge in axis coordinates; for a bottom axis with bounds
            // at y = h this is -h, and the line spans the plot's height up to the axis.
            return new Line2D[]{new Line2D.Double(p.getX(), -b.getY(), p.getX(), -b.getY() + axisGridLength)};
        }
        return new Line2D[]{new Line2D.Double(-b.getX(), p.getY(), -b.getX() + axisGridLength, p.getY())};
    }

    /**
     * Draws the main grid lines; the graphics must be at the axis bounds origin.
     */
    public void drawAxisGrid(Graphics g) {
        // No grid is drawn for style 0, a missing color, or before layout has set bounds.
        if (mainGridStyle == 0 || mainGridColor == null || getBounds() == null) {
            return;
        }
        Graphics2D g2d = (Graphics2D) g;
        Paint oldPaint = g2d.getPaint();
        Stroke oldStroke = g2d.getStroke();
        g2d.setPaint(mainGridColor);
        g2d.setStroke(GraphHelper.getStroke(mainGridStyle));
        int count = getTickCount();
        for (int i = 0; i < count; i++) {
            Line2D[] lines = getGridLine(getTickValue(i));
            for (int j = 0; j < lines.length; j++) {
                g2d.draw(lines[j]);
            }
        }
        g2d.setStroke(oldStroke);
        g2d.setPaint(oldPaint);
    }

    /**
     * Bounds of the label at value + bias, beside the axis on its outer side.
     */
    public Rectangle2D getLabelBounds(double value, double bias, String label, int resolution) {
        Point2D p = getPoint2D(value + bias);
        Dimension2D dim = getAxisLabelDim(label, resolution);
        double w = dim.getWidth();
        double h = dim.getHeight();
        // Labels start past the outside part of the tick plus the gap, so they never touch the
        // ticks.
        double d = tickOutLength() + LABEL_GAP;
        switch (position) {
            case TOP:
                // On horizontal axes the label is centred on its point; on vertical ones it is
                // centred vertically.
                return new Rectangle2D.Double(p.getX() - w / 2, p.getY() - d - h, w, h);
            case LEFT:
                return new Rectangle2D.Double(p.getX() - d - w, p.getY() - h / 2, w, h);
            case RIGHT:
                return new Rectangle2D.Double(p.getX() + d, p.getY() - h / 2, w, h);
            default:
                return new Rectangle2D.Double(p.getX() - w / 2, p.getY() + d, w, h);
        }
    }

    /** Draws the label at value + bias, beside the axis. */
    public void drawLabel(Graphics g, double value, double bias, String label, int resolution) {
        if (!isShowAxisLabel || label == null) {
            return;
        }
        Rectangle2D r = getLabelBounds(value, bias, label, resolution);
        GlyphUtils.drawStrings(g, label, labelAttr(), new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()), resolution);
    }

    /**
     * Draws a label unless it overlaps one already drawn, whose bounds path collects.
     */
    protected void drawLabel(Graphics g, double value, double bias, String label, GeneralPath path, int resolution) {
        if (!isShowAxisLabel || label == null) {
            return;
        }
        Rectangle2D r = getLabelBounds(value, bias, label, resolution);
        // path gathers the rectangles of labels already drawn; a label that overlaps any of them
        // is skipped, so crowded labels thin out and the earlier ones win.
        if (!path.intersects(r)) {
            path.append(r, false);
            drawLabel(g, value, bias, label, resolution);
        }
    }

    /**
     * Places the title inside the axis bounds, on their outer edge.
     */
    private void layoutTitle() {
        // Only a title measured in dealPlotBoundsWithAxisTitle is placed.
        if (titleDim == null) {
            return;
        }
        double w = titleDim.getWidth();
        double h = titleDim.getHeight();
        double bw = bounds.getWidth();
        double bh = bounds.getHeight();
        switch (position) {
            case TOP:
                // The title goes on the edge of the bounds farthest from the plot: y 0 for a top
                // axis, bh - h for a bottom axis, and x 0 or bw - w for left and right axes.
                title.setBounds(new Rectangle2D.Double((bw - w) / 2, 0, w, h));
                break;
            case LEFT:
                title.setBounds(new Rectangle2D.Double(0, (bh - h) / 2, w, h));
                break;
            case RIGHT:
                title.setBounds(new Rectangle2D.Double(bw - w, (bh - h) / 2, w, h));
                break;
            default:
                title.setBounds(new Rectangle2D.Double((bw - w) / 2, bh - h, w, h));
        }
    }

    public String getJSAxisType() {
        return "AxisGlyph";
    }

    public String getAxisName() {
        return "Axis";
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof AxisGlyph) || !super.equals(obj)) {
            return false;
        }
        AxisGlyph a = (AxisGlyph) obj;
        // Main units are compared as doubles; layout state such as bounds, origin and the lengths
        // is not part of equality.
        return a.position == position && a.minValue == minValue && a.maxValue == maxValue
                && a.getMainUnit() == getMainUnit() && a.secUnit == secUnit
                && a.isCustomMinValue == isCustomMinValue && a.isCustomMaxValue == isCustomMaxValue
                && a.isCustomMainUnit == isCustomMainUnit && a.isCustomSecUnit == isCustomSecUnit
                && a.isDrawBetweenTick == isDrawBetweenTick && a.isShowAxisLabel == isShowAxisLabel
                && a.labelNumber == labelNumber && a.lineStyle == lineStyle
                && a.tickMarkType == tickMarkType && a.secTickMarkType == secTickMarkType
                && a.mainGridStyle == mainGridStyle && a.isArrowShow == isArrowShow
                && ComparatorUtils.equals(a.axisType, axisType)
                && ComparatorUtils.equals(a.lineColor, lineColor)
                && ComparatorUtils.equals(a.mainGridColor, mainGridColor)
                && ComparatorUtils.equals(a.textAttr, textAttr)
                && ComparatorUtils.equals(a.format, format)
                && ComparatorUtils.equals(a.title, title);
    }

    public Object clone() throws CloneNotSupportedException {
        // The geometry and text objects are copied, so laying out the clone or moving its origin
        // leaves this axis unchanged.
        AxisGlyph cloned = (AxisGlyph) super.clone();
        if (bounds != null) {
            cloned.bounds = (RectangularShape) bounds.clone();
        }
        if (plotZeroBounds != null) {
            cloned.plotZeroBounds = (Rectangle2D) plotZeroBounds.clone();
        }
        if (originPoint != null) {
            cloned.originPoint = (Point2D) originPoint.clone();
        }
        if (textAttr != null) {
            cloned.textAttr = (TextAttr) textAttr.clone();
        }
        if (title != null) {
            cloned.title = (TextGlyph) title.clone();
        }
        return cloned;
    }

    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = super.toJSONObject(repository);
        jo.put("axisType", axisType);
        jo.put("axisName", getAxisName());
        jo.put("jsAxisType", getJSAxisType());
        jo.put("position", position);
        jo.put("minValue", minValue);
        jo.put("maxValue", maxValue);
        // Sent as a double, so a null main unit appears as 0.
        jo.put("mainUnit", getMainUnit());
        jo.put("secUnit", secUnit);
        jo.put("isDrawBetweenTick", isDrawBetweenTick);
        jo.put("isShowAxisLabel", isShowAxisLabel);
        jo.put("labelNumber", labelNumber);
        jo.put("lineStyle", lineStyle);
        if (lineColor != null) {
            jo.put("lineColor", StableUtils.javaColorToCSSColor(lineColor));
        }
        jo.put("tickMarkType", tickMarkType);
        jo.put("secTickMarkType", secTickMarkType);
        jo.put("mainGridStyle", mainGridStyle);
        if (mainGridColor != null) {
            jo.put("mainGridColor", StableUtils.javaColorToCSSColor(mainGridColor));
        }
        jo.put("isArrowShow", isArrowShow);
        if (textAttr != null) {
            jo.put("textAttr", textAttr.toJSONObject());
        }
        if (title != null) {
            jo.put("title", title.toJSONObject(repository));
        }
        Rectangle2D b = getBounds();
        if (b != null) {
            // Sent as an array of x, y, width and height, relative to the plot.
            jo.put("bounds", new double[]{b.getX(), b.getY(), b.getWidth(), b.getHeight()});
        }
        jo.put("axisLength", axisLength);
        jo.put("unitLength", unitLength);
        return jo;
    }
}
