/*
 * Turns each series of a category plot into a filled area. For every drawn point, dealArea finds
 * an x position, a top y and a bottom y, and attaches a marker and a label to the point. It then
 * sets the outline built by createAreaPath as the series shape and fits the trend line to the same
 * points. With stacking, the bottom is the sum of the series below, taken from the plot; otherwise
 * it is a fixed base.
 */
package com.fr.chart.chartglyph;

import com.fr.chart.base.ChartUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.geom.Dimension2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

/**
 * Area chart: each series fills the region between its line and its base (the axis base, or the
 * series below when stacked).
 */
public class AreaPlotGlyph extends CategoryPlotGlyph {

    private static final long serialVersionUID = -3466105512880743914L;
    /**
     * Half the side of the square marker, so each marker is a 10 by 10 box centred on the top of
     * the point.
     */
    private static final double MARKER_RAD = 5;
    private boolean isCurve = false;

    public AreaPlotGlyph() {
    }

    public void setCurve(boolean isCurve) {
        this.isCurve = isCurve;
    }

    /**
     * Lays out the area of every series.
     */
    public void layoutDataSeriesGlyph(int resolution) {
        for (int i = 0; i < getSeriesSize(); i++) {
            dealArea(getSeries(i), this, getxAxisGlyph(), getSeriesAxisGlyph(i), isStacked(), resolution);
        }
        dealLabelBoundsInOrder();
    }

    /**
     * Builds the stacked area of one series of a combined chart; the values below come from plotGlyph.
     */
    public void dealAreaShape4PlotGlyph(DataSeries4Area dss, CategoryPlotGlyph plotGlyph, AxisGlyph xAxis, AxisGlyph yAxis, int resolution) {
        dealArea(dss, plotGlyph, xAxis, yAxis, true, resolution);
    }

    private void dealArea(DataSeries dss, CategoryPlotGlyph plotGlyph, AxisGlyph xAxis, AxisGlyph yAxis, boolean stacked, int resolution) {
        // The arrays are sized for every point, but only the first n entries get filled, because
        // null points and points outside the plot are skipped.
        int count = dss.getDataPointCount();
        double[] xs = new double[count];
        double[] tops = new double[count];
        double[] bottoms = new double[count];
        int n = 0;
        DataPoint first = null;
        // The unstacked base is 0, clamped into the axis range: an axis of 5..20 gives 5, -10..-2
        // gives -2, and -5..5 gives 0.
        double base = Math.max(yAxis.getMinValue(), Math.min(0, yAxis.getMaxValue()));
        int seriesIndex = dss.getSeriesIndex();
        for (int j = 0; j < count; j++) {
            DataPoint dp = dss.getDataPoint(j);
            if (dp.isValueIsNull()) {
                continue;
            }
            // Adding 0.5 puts the point in the middle of its category slot instead of on the tick.
            float px = (float) xAxis.getPoint2D(xAxis.getTickIndex4Value(j) + 0.5).getX();
            if (isDataPointXNotInPlotBounds(px)) {
                continue;
            }
            double pre = stacked ? plotGlyph.getPreSum4Area(seriesIndex, j) : base;
            // When stacked, the top is the series' own value plus the sum below it: a sum of 30
            // and a value of 10 give a top at 40 and a bottom at 30.
            double value = plotGlyph.getDataPointPercentValue(seriesIndex, j) + (stacked ? pre : 0);
            xs[n] = px;
            tops[n] = Bar2DPlotGlyph.pointY(yAxis, value);
            bottoms[n] = Bar2DPlotGlyph.pointY(yAxis, pre);

            MarkerGlyph marker = new MarkerGlyph();
            marker.dealCondition4Line(getConditionCollection(), dp, createColors4Series());
            marker.getMarker().setPlotBackground(getBackground() != null ? getBackground() : getWholeChartBackground());
            marker.setShape(new Rectangle2D.Double(px - MARKER_RAD, tops[n] - MARKER_RAD, 2 * MARKER_RAD, 2 * MARKER_RAD));
            dp.setDrawImpl(marker);
            dealDataPointLabel(dp, resolution);
            // Remembers the first drawn point; its conditions style the whole fill.
            first = first == null ? dp : first;
            n++;
        }
        if (n > 0) {
            // the series fill follows the conditions of its first drawn point
            ShapeGlyph area = new ShapeGlyph(createAreaPath(xs, tops, bottoms, n));
            area.dealCondition(getConditionCollection(), first, createColors4Series());
            dss.setDrawImpl(area);
        }
        // Only the n kept points are passed to the trend line, so with no drawn points it gets
        // empty arrays.
        trendLineFitting(Arrays.copyOf(xs, n), Arrays.copyOf(tops, n), dss);
    }

    /**
     * Top edge left to right (smoothed when curved), then the base edge back, closed.
     */
    private GeneralPath createAreaPath(double[] xs, double[] tops, double[] bottoms, int n) {
        GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO);
        // This reads xs[0], so the path needs at least one point; dealArea only calls it when n >
        // 0.
        path.moveTo((float) xs[0], (float) tops[0]);
        if (isCurve) {
            // The top edge is first collected as straight segments, and ChartUtils.curveTo builds
            // the curved edge from them onto path.
            GeneralPath points = new GeneralPath(GeneralPath.WIND_NON_ZERO);
            points.moveTo((float) xs[0], (float) tops[0]);
            for (int i = 1; i < n; i++) {
                points.lineTo((float) xs[i], (float) tops[i]);
            }
            ChartUtils.curveTo(path, points);
        } else {
            for (int i = 1; i < n; i++) {
                path.lineTo((float) xs[i], (float) tops[i]);
            }
        }
        // Walking the bottoms backwards keeps the outline from crossing itself, and closePath
        // joins the first bottom back to the first top.
        for (int i = n - 1; i >= 0; i--) {
            path.lineTo((float) xs[i], (float) bottoms[i]);
        }
        path.closePath();
        return path;
    }

    protected Rectangle2D getDataPointLabelBoundsWithPosition(Dimension2D dim, Rectangle2D bounds, int position) {
        return getDataPointLabelBoundsWithPosition4Line(dim, bounds, position);
    }

    public boolean equals(Object o) {
        return o instanceof AreaPlotGlyph && super.equals(o) && ((AreaPlotGlyph) o).isCurve == isCurve;
    }

    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = super.toJSONObject(repository);
        jo.put("isCurve", isCurve);
        return jo;
    }

    public String getPlotGlyphType() {
        return "AreaPlotGlyph";
    }

    public String getChartType() {
        return "Area";
    }
}
