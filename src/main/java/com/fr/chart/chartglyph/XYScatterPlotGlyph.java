/*
 * Lays out an XY scatter plot in which each point is placed by its own x on the x axis and its
 * value on the series axis. For each series, dealSeries maps the points to pixels and gives each
 * one a condition-styled marker and a label. It builds one path, joined straight or through curve
 * runs, and passes the pixel coordinates to the trend-line fitting. dealLabelBoundsInOrder runs
 * once after all series are laid out.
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
 * XY scatter chart: both axes are value axes; each point sits at its (x, y) with a marker, and the
 * points of a series may be joined by a line or a curve.
 */
public class XYScatterPlotGlyph extends RectanglePlotGlyph {

    private static final long serialVersionUID = 4460297612372862905L;
    /**
     * Half the side of the square marker bounds in pixels: a point at (100, 50) gets the box from
     * (95, 45) to (105, 55).
     */
    private static final double MARKER_RAD = 5;
    private boolean isCurve = false;

    public XYScatterPlotGlyph() {
    }

    public void setCurve(boolean isCurve) {
        this.isCurve = isCurve;
    }

    /**
     * Lays out the points and the line of every series.
     */
    public void layoutDataSeriesGlyph(int resolution) {
        for (int i = 0; i < getSeriesSize(); i++) {
            dealSeries(getSeries(i), getxAxisGlyph(), getSeriesAxisGlyph(i), resolution);
        }
        dealLabelBoundsInOrder();
    }

    private void dealSeries(DataSeries dss, AxisGlyph xAxis, AxisGlyph yAxis, int resolution) {
        GeneralPath line = new GeneralPath(GeneralPath.WIND_NON_ZERO);
        GeneralPath curveLine = new GeneralPath(GeneralPath.WIND_NON_ZERO);
        int count = dss.getDataPointCount();
        // These arrays are sized for every point but filled only with non-null ones; n counts
        // those, and the copies at the end cut off the unused tail.
        double[] xs = new double[count];
        double[] ys = new double[count];
        int n = 0;
        boolean isStart = true;
        for (int j = 0; j < count; j++) {
            DataPoint dp = dss.getDataPoint(j);
            // A null point gets no marker or label and adds nothing to the trend-line data.
            if (dp.isValueIsNull()) {
                // a null point breaks the line only when null values break
                isStart = isStart || isNullValueBreak();
                continue;
            }
            // The cast requires every point of a scatter series to be a DataPoint4XY that carries
            // its own x.
            float px = (float) Bar2DPlotGlyph.pointX(xAxis, ((DataPoint4XY) dp).getX());
            float py = (float) Bar2DPlotGlyph.pointY(yAxis, dp.getValue());
            if (isStart) {
                // When a new run starts, the curve points gathered since the last break are
                // written into line first, then curveLine restarts at this point.
                if (isCurve) {
                    ChartUtils.curveTo(line, curveLine);
                    curveLine.reset();
                    curveLine.moveTo(px, py);
                }
                // Each run opens a new subpath in line, so a break leaves a gap instead of a
                // connecting segment.
                line.moveTo(px, py);
                isStart = false;
            } else if (isCurve) {
                curveLine.lineTo(px, py);
            } else {
                line.lineTo(px, py);
            }
            MarkerGlyph marker = new MarkerGlyph();
            marker.dealCondition4Line(getConditionCollection(), dp, createColors4Series());
            marker.getMarker().setPlotBackground(getBackground() != null ? getBackground() : getWholeChartBackground());
            marker.setShape(new Rectangle2D.Double(px - MARKER_RAD, py - MARKER_RAD, 2 * MARKER_RAD, 2 * MARKER_RAD));
            dp.setDrawImpl(marker);
            dealDataPointLabel(dp, resolution);
            // Trend lines are fitted on pixel coordinates, not data values, so the fitted curve is
            // already in the plot's drawing space.
            xs[n] = px;
            ys[n++] = py;
        }
        if (isCurve) {
            // This flushes the last run of curve points; without it the final curve segment would
            // be missing from the series line.
            dealCurveLinePath(line, curveLine, dss);
        } else {
            dealCommonLinePath(line, dss);
        }
        trendLineFitting(Arrays.copyOf(xs, n), Arrays.copyOf(ys, n), dss);
    }

    protected Rectangle2D getDataPointLabelBoundsWithPosition(Dimension2D dim, Rectangle2D bounds, int position) {
        return getDataPointLabelBoundsWithPosition4Line(dim, bounds, position);
    }

    public boolean equals(Object o) {
        return o instanceof XYScatterPlotGlyph && super.equals(o) && ((XYScatterPlotGlyph) o).isCurve == isCurve;
    }

    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = super.toJSONObject(repository);
        jo.put("isCurve", isCurve);
        return jo;
    }

    public String getPlotGlyphType() {
        return "XYScatterPlotGlyph";
    }

    public String getChartType() {
        return "XYScatter";
    }
}
