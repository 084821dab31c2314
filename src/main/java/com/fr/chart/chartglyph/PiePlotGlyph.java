package com.fr.chart.chartglyph;

import com.fr.chart.base.AttrContents;
import com.fr.stable.StringUtils;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Pie chart: one pie per category, side by side; each series is a slice sized by its share.
 */
public class PiePlotGlyph extends DonutPlotGlyph {

    private static final long serialVersionUID = 5321407466716214683L;
    // label position "outside the pie"
    private static final int OUTSIDE = 6;
    private static final double LABEL_GAP = 3D;
    // where a composite pie centres its main pie, as a share of the category's width
    private static final double COMPOSITE_MAIN_CENTER = 0.3D;

    public PiePlotGlyph() {
    }

    /**
     * Lays out the pie of every category.
     */
    public void layoutDataSeriesGlyph(int resolution) {
        int categoryCount = getCategoryCount();
        for (int i = 0; i < categoryCount; i++) {
            // The radius is one shared field, so each category's radius must be set right before
            // its slices are built from it.
            initLabelData(i, resolution);
            dealWithDataSeries(i, resolution);
        }
        // Runs once, after every category's labels have bounds.
        dealLabelBoundsInOrder();
    }

    /**
     * Sets the radius for the pie of the category, keeping room for its outside labels.
     */
    public void initLabelData(int categoryIndex, int resolution) {
        Rectangle2D bounds = getBounds();
        double bestRad = deal4BestRad(Math.min(bounds.getWidth(), bounds.getHeight()) / HALF - MARGIN_GAP, getCategoryCount());
        double labelSpace = 0;
        for (int j = 0; j < getSeriesSize(); j++) {
            TextGlyph label = getSeries(j).getDataPoint(categoryIndex).getDataLabel();
            // Only outside labels take room from the radius; inside labels sit on the slice.
            if (label != null && !StringUtils.isBlank(label.getText()) && isOutsideLabel(j, categoryIndex)) {
                Dimension2D dim = label.preferredDimension(resolution);
                labelSpace = Math.max(labelSpace, Math.max(dim.getWidth(), dim.getHeight()) + LABEL_GAP);
            }
        }
        // The pie never shrinks below half its best radius, so large labels cannot reduce it to
        // zero or below.
        radius = Math.max(bestRad - labelSpace, bestRad / HALF);
    }

    /**
     * Builds the slice and places the label of every series in the category.
     */
    public void dealWithDataSeries(int categoryIndex, int resolution) {
        for (int j = 0; j < getSeriesSize(); j++) {
            DataPoint dp = getSeries(j).getDataPoint(categoryIndex);
            // A null value gets no slice, no draw implementation and no label placement.
            Shape shape = dp.isValueIsNull() ? null : getArc2D(dp);
            if (shape == null) {
                continue;
            }
            ShapeGlyph glyph = new ShapeGlyph(shape);
            glyph.dealCondition(getConditionCollection(), dp, createColors4Series());
            dp.setDrawImpl(glyph);
            dealPieLabel(dp, shape, resolution);
        }
    }

    /**
     * Centres the label on the slice's middle angle: at half the label radius inside, or beyond
     * the label radius when outside.
     */
    private void dealPieLabel(DataPoint dp, Shape shape, int resolution) {
        TextGlyph label = dp.getDataLabel();
        if (label == null) {
            return;
        }
        if (StringUtils.isBlank(label.getText()) || !(shape instanceof Arc2D)) {
            label.setBounds(null);
            return;
        }
        Arc2D arc = (Arc2D) shape;
        int x = dp.getSeriesIndex();
        int y = dp.getCategoryIndex();
        Dimension2D dim = label.preferredDimension(resolution);
        // Arc2D angles are in degrees, counter-clockwise from 3 o'clock, so this is the middle of
        // the slice.
        double angle = Math.toRadians(arc.getAngleStart() + arc.getAngleExtent() / HALF);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double dist = changeRadius(y, x) / HALF;
        if (isOutsideLabel(x, y)) {
            // Adds half the label's extent along the direction: half its width at 0 degrees, half
            // its height at 90, so its near edge stays about LABEL_GAP past the radius.
            dist = changeRadius(y, x) + LABEL_GAP + (Math.abs(cos) * dim.getWidth() + Math.abs(sin) * dim.getHeight()) / HALF;
        }
        double cx = arc.getCenterX() + cos * dist;
        // Screen y grows downwards, so an upward angle subtracts.
        double cy = arc.getCenterY() - sin * dist;
        label.setBounds(new Rectangle2D.Double(cx - dim.getWidth() / HALF, cy - dim.getHeight() / HALF, dim.getWidth(), dim.getHeight()));
    }

    /**
     * Best radius for catCount pies side by side: no pie wider than its share of the width. A
     * composite pie takes 0.8 of this for its main pie at 0.3 of the category, beside a sub pie
     * half as wide at 0.8, so both fit and stay apart with this at most 0.3 / 0.8 of the category.
     */
    protected double deal4BestRad(double radius, int catCount) {
        // At least 1 so a plot with no categories does not divide by zero.
        double categoryWidth = getBounds().getWidth() / Math.max(catCount, 1);
        if (this instanceof CompositePiePlotGlyph) {
            return Math.min(radius, categoryWidth * COMPOSITE_MAIN_CENTER / CompositePiePlotGlyph.SUB_CENTER_COEFFICIENT
                    - MARGIN_GAP);
        }
        if (catCount <= 1) {
            return radius;
        }
        return Math.min(radius, categoryWidth / HALF - MARGIN_GAP);
    }

    /**
     * Slice of series x in category y: a pie arc from startAngle over its share of the circle.
     */
    public Shape getDataPointShape(Point2D center, double startAngle, double radius, int x, int y) {
        if (center == null) {
            return null;
        }
        return new Arc2D.Double(center.getX() - radius, center.getY() - radius, radius * HALF, radius * HALF,
                startAngle, getPercent(x, y) * CIRCLE, Arc2D.PIE);
    }

    protected Shape getArc2D(DataPoint p) {
        int x = p.getSeriesIndex();
        int y = p.getCategoryIndex();
        // Java's % keeps the sign, so a negative sum stays negative; Arc2D accepts that.
        double startAngle = getSeriesStartAngle(y, x) % CIRCLE;
        return getDataPointShape(getCenterPoint(x, y), startAngle, radius, x, y);
    }

    /**
     * Start angle of series j in category i: the pie start plus the shares of the series before it.
     */
    protected double getSeriesStartAngle(int i, int j) {
        double startAngle = getStartAngle(j, i);
        for (int k = 0; k < j; k++) {
            startAngle += getPercent(k, i) * CIRCLE;
        }
        return startAngle;
    }

    /**
     * The same start for every series and category here; the arguments are unused.
     */
    protected double getStartAngle(int x, int y) {
        return START_ANGLE;
    }

    /**
     * Centre of the pie of category y, in the middle of its share of the width.
     */
    protected Point2D getCenterPoint(int x, int y) {
        double categoryWidth = getBounds().getWidth() / getCategoryCount();
        return new Point2D.Double(y * categoryWidth + categoryWidth / HALF, getBounds().getHeight() / HALF);
    }

    /**
     * Radius the label of series y in category x is placed by.
     */
    protected double changeRadius(int x, int y) {
        return radius;
    }

    /**
     * x is the series, y the category. A guide line also counts as outside, so such labels reserve
     * room in initLabelData as well.
     */
    protected boolean isOutsideLabel(int x, int y) {
        AttrContents attrContents = (AttrContents) getConditionCollection().getDataSeriesCondition(
                AttrContents.class, getSeries(x).getDataPoint(y), null);
        return attrContents.getPosition() == OUTSIDE || attrContents.isShowGuidLine();
    }

    public boolean equals(Object o) {
        return o instanceof PiePlotGlyph && super.equals(o);
    }

    public String getPlotGlyphType() {
        return "PiePlotGlyph";
    }

    public String getChartType() {
        return "Pie";
    }
}
