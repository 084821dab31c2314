package com.fr.chart.chartglyph;

import com.fr.base.chart.Glyph;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.Shape;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Column (vertical) or bar (horizontal) chart: each data point is a bar from the value axis base.
 */
public class Bar2DPlotGlyph extends CategoryPlotGlyph {

    private static final long serialVersionUID = 2950837451289035816L;
    private static final double LABEL_GAP = 2D;

    // true: bars lie along the x direction, categories run down the y direction
    protected boolean isHorizontal = false;
    // share of a bar width that neighbouring bars overlap; negative leaves gaps
    private double seriesOverlapPercent = -0.25;
    // gap between categories, in bar widths
    private double categoryIntervalPercent = 1D;
    // stacked group totals per category, keyed by the first series index of the group
    private Map<Integer, Rectangle2D[]> stackedTotalRects = new HashMap<Integer, Rectangle2D[]>();

    public Bar2DPlotGlyph() {
    }

    public void setSeriesOverlapPercent(double seriesOverlapPercent) {
        this.seriesOverlapPercent = seriesOverlapPercent;
    }

    public void setCategoryIntervalPercent(double categoryIntervalPercent) {
        this.categoryIntervalPercent = categoryIntervalPercent;
    }

    /**
     * Width of one bar as a share of a category: 3 series, overlap -0.25, interval 1 give 1 / 4.5.
     */
    public double getBarPercent(int seriesNum) {
        // The denominator is a category in bar widths: the bars, plus the gaps from a negative
        // overlap between neighbours, plus the interval. One series with interval 1 gives 1 / 2.
        return 1.0d / (seriesNum - (seriesNum - 1) * seriesOverlapPercent + categoryIntervalPercent);
    }

    /**
     * Category-axis position where the bar of the slot starts, in tick units.
     */
    public double getBarStartPercent(double percent, int categoryIndex, BarDataWithAxisGlyph barData) {
        // Half the interval comes before the first bar, and each later slot steps (1 - overlap)
        // bar widths: slot 1 of 1 / 4.5 starts 1.75 / 4.5 past the tick.
        return percent * (1.0 - seriesOverlapPercent) * barData.barIndex + 0.5 * categoryIntervalPercent * percent
                + barData.xAxisGlyph.getTickIndex4Value(categoryIndex);
    }

    /**
     * Lays out every series; stacked series share one slot per category.
     */
    public void layoutDataSeriesGlyph(int resolution) {
        int count = getSeriesSize();
        for (int i = 0; i < count; i++) {
            // Stacked series all get slot 0 of 1, so they draw at the same place in a category.
            // Otherwise series i takes slot i of count.
            BarDataWithAxisGlyph barData = isStacked()
                    ? new BarDataWithAxisGlyph(getxAxisGlyph(), getSeriesAxisGlyph(i), 1, 0)
                    : new BarDataWithAxisGlyph(getxAxisGlyph(), getSeriesAxisGlyph(i), count, i);
            dealShape4Bar(getSeries(i), this, barData, resolution);
        }
        // This runs only once the bars of every series exist.
        dealLabelBoundsInOrder();
    }

    /**
     * Builds the bar of every point of the series, with widths, slots and stacking sums from plotGlyph.
     */
    public void dealShape4Bar(DataSeries series, CategoryPlotGlyph plotGlyph, BarDataWithAxisGlyph barData, int resolution) {
        double percent = plotGlyph.getBarPercent(barData.barCount);
        int seriesIndex = series.getSeriesIndex();
        int count = series.getDataPointCount();
        // The arrays are sized for every point. Only n entries get filled, because null points are
        // skipped, and the copies below trim the rest.
        double[] xs = new double[count];
        double[] ys = new double[count];
        int n = 0;
        for (int j = 0; j < count; j++) {
            DataPoint dp = series.getDataPoint(j);
            // Null-valued points get no bar, no label and no trend point.
            if (dp.isValueIsNull()) {
                continue;
            }
            double start = plotGlyph.getBarStartPercent(percent, j, barData);
            double value = plotGlyph.getDataPointPercentValue(seriesIndex, j);
            double from = getBaseValue(barData.yAxisGlyph);
            if (isStacked()) {
                // The stacked bar starts at the sum below it. The sign of the value is passed
                // along, so that sum can depend on it.
                from = plotGlyph.getPreSum4Bar(seriesIndex, j, value < 0);
            }
            double to = isStacked() ? from + value : value;
            Rectangle2D rect = getBarRect(start, start + percent, from, to, barData.xAxisGlyph, barData.yAxisGlyph);
            dp.setDrawImpl(createBarGlyph(rect, dp));
            dealDataPointLabel(dp, resolution);
            // The trend point is the bar's outer end, centred across the bar. Which coordinate
            // comes from the value axis swaps with orientation.
            xs[n] = isHorizontal ? pointX(barData.yAxisGlyph, to) : rect.getCenterX();
            ys[n++] = isHorizontal ? rect.getCenterY() : pointY(barData.yAxisGlyph, to);
        }
        trendLineFitting(Arrays.copyOf(xs, n), Arrays.copyOf(ys, n), series);
    }

    /**
     * The glyph drawing one bar; filled with the point's condition colours.
     */
    protected Glyph createBarGlyph(Rectangle2D rect, DataPoint dp) {
        ShapeGlyph glyph = new ShapeGlyph(rect);
        glyph.dealCondition(getConditionCollection(), dp, createColors4Series());
        return glyph;
    }

    /**
     * Bars start at 0, or at the axis end nearest to 0 when 0 is off the axis.
     */
    private double getBaseValue(AxisGlyph valueAxis) {
        // An axis of 10..50 gives 10, -50..-10 gives -10, and -20..30 gives 0.
        return Math.max(valueAxis.getMinValue(), Math.min(0, valueAxis.getMaxValue()));
    }

    private Rectangle2D getBarRect(double cate0, double cate1, double value0, double value1,
                                   AxisGlyph cateAxis, AxisGlyph valueAxis) {
        if (isHorizontal) {
            // Horizontal bars take x from the value axis and y from the category axis. Columns
            // take the reverse.
            return rect(pointX(valueAxis, value0), pointY(cateAxis, cate0), pointX(valueAxis, value1), pointY(cateAxis, cate1));
        }
        return rect(pointX(cateAxis, cate0), pointY(valueAxis, value0), pointX(cateAxis, cate1), pointY(valueAxis, value1));
    }

    // x in plot coordinates
    static double pointX(AxisGlyph axis, double value) {
        return axis.getPoint2D(value).getX();
    }

    // axis points are relative to the axis bounds, so the axis top is added (as in LinePlotGlyph)
    static double pointY(AxisGlyph axis, double value) {
        return axis.getBounds().getY() + axis.getPoint2D(value).getY();
    }

    private static Rectangle2D rect(double x0, double y0, double x1, double y1) {
        // Min and abs keep the width and height non-negative whichever corner comes first, as with
        // negative values or a downward y.
        return new Rectangle2D.Double(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    /**
     * Horizontal bar of a gantt task from start to end on valueAxis, in the slot of its series.
     * On a date axis, start and end are raw dates in seconds, converted to the axis's unit.
     */
    public Rectangle2D getBarShape4GanttPlot(double start, double end, int categoryIndex, AxisGlyph categoryAxis,
                                             AxisGlyph valueAxis, int seriesCount, int seriesIndex) {
        double percent = getBarPercent(seriesCount);
        // A gantt task takes slot seriesIndex of seriesCount, as an unstacked bar does.
        double cate = getBarStartPercent(percent, categoryIndex,
                new BarDataWithAxisGlyph(categoryAxis, valueAxis, seriesCount, seriesIndex));
        return rect(pointX(valueAxis, dateValue(valueAxis, start)), pointY(categoryAxis, cate),
                pointX(valueAxis, dateValue(valueAxis, end)), pointY(categoryAxis, cate + percent));
    }

    private static double dateValue(AxisGlyph axis, double value) {
        if (!(axis instanceof DateAxisGlyph)) {
            return value;
        }
        // The long cast drops fractions of a second. The date is then placed in the axis's main
        // unit, so it matches the axis scale.
        return ChartBaseUtils.date2Int(ChartBaseUtils.long2Date((long) value, 6), ((DateAxisGlyph) axis).getMainType());
    }

    /**
     * Stores, for every category, the rectangle the bars of the stacked series cover together.
     */
    public void setTotalRectForStackedBar(DataSeries[] stackedSeries) {
        if (stackedSeries.length == 0) {
            return;
        }
        // The first series sets the category count. Extra points of longer series are ignored, and
        // a category with no shapes stays null.
        Rectangle2D[] totals = new Rectangle2D[stackedSeries[0].getDataPointCount()];
        for (int i = 0; i < stackedSeries.length; i++) {
            for (int j = 0; j < totals.length && j < stackedSeries[i].getDataPointCount(); j++) {
                Shape shape = stackedSeries[i].getDataPoint(j).getShape();
                if (shape != null) {
                    Rectangle2D r = shape.getBounds2D();
                    // The union covers the bars of every series in the category, above and below
                    // the base.
                    totals[j] = totals[j] == null ? r : totals[j].createUnion(r);
                }
            }
        }
        // A later call whose first series has the same index replaces this entry.
        stackedTotalRects.put(Integer.valueOf(stackedSeries[0].getSeriesIndex()), totals);
    }

    /**
     * Centred labels go in the middle of the bar, others just beyond its outer end.
     */
    protected Rectangle2D getDataPointLabelBoundsWithPosition(Dimension2D dim, Rectangle2D bar, DataPoint dataPoint, int position) {
        double w = dim.getWidth();
        double h = dim.getHeight();
        double x = bar.getCenterX() - w / 2;
        double y = bar.getCenterY() - h / 2;
        // Position 0 centres the label in the bar. Any other position puts it past the outer end,
        // which is the left or bottom end for negative values.
        if (position != 0) {
            boolean negative = dataPoint.getValue() < 0;
            if (isHorizontal) {
                x = negative ? bar.getX() - w - LABEL_GAP : bar.getMaxX() + LABEL_GAP;
            } else {
                // y grows downward, so above a column means its top minus the label height.
                y = negative ? bar.getMaxY() + LABEL_GAP : bar.getY() - h - LABEL_GAP;
            }
        }
        return new Rectangle2D.Double(x, y, w, h);
    }

    /**
     * Only settings are compared; the computed stacked totals are left out.
     */
    public boolean equals(Object o) {
        return o instanceof Bar2DPlotGlyph && super.equals(o)
                && ((Bar2DPlotGlyph) o).isHorizontal == isHorizontal
                && ((Bar2DPlotGlyph) o).seriesOverlapPercent == seriesOverlapPercent
                && ((Bar2DPlotGlyph) o).categoryIntervalPercent == categoryIntervalPercent;
    }

    public Object clone() throws CloneNotSupportedException {
        Bar2DPlotGlyph glyph = (Bar2DPlotGlyph) super.clone();
        // The clone gets its own map, but the Rectangle2D arrays inside it are still shared.
        glyph.stackedTotalRects = new HashMap<Integer, Rectangle2D[]>(stackedTotalRects);
        return glyph;
    }

    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = super.toJSONObject(repository);
        jo.put("isHorizontal", isHorizontal);
        jo.put("seriesOverlapPercent", seriesOverlapPercent);
        jo.put("categoryIntervalPercent", categoryIntervalPercent);
        if (!stackedTotalRects.isEmpty()) {
            JSONObject totals = new JSONObject();
            Iterator<Map.Entry<Integer, Rectangle2D[]>> it = stackedTotalRects.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, Rectangle2D[]> entry = it.next();
                // Null entries stay null, so each array index still matches its category. A
                // rectangle is written as x, y, width, height.
                Object[] rects = new Object[entry.getValue().length];
                for (int i = 0; i < rects.length; i++) {
                    Rectangle2D r = entry.getValue()[i];
                    rects[i] = r == null ? null : new double[]{r.getX(), r.getY(), r.getWidth(), r.getHeight()};
                }
                totals.put(entry.getKey().toString(), rects);
            }
            jo.put("stackedTotalRects", totals);
        }
        return jo;
    }

    public String getPlotGlyphType() {
        return "Bar2DPlotGlyph";
    }

    public String getChartType() {
        return "Bar";
    }
}
