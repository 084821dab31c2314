/*
 * Lays out a line chart's plot area. For each series, every non-null data point is mapped to a
 * screen position on the shared category x axis and on that series' y axis, joined into a straight
 * or curved path, and given a marker and a label. Whether a series is curved, and whether it
 * breaks at null values, comes first from a matching per-series condition and otherwise from the
 * plot-wide setting. The isStartPoint field carries the "begin a new segment" state from
 * dealLine4AllSeries to dealLinePoint4EveryDataPoint, so points must be fed in order within one
 * series. Each series' drawn positions then feed trend line fitting.
 */
package com.fr.chart.chartglyph;

import com.fr.chart.base.AttrCurveLine;
import com.fr.chart.base.AttrNullValueBreak;
import com.fr.chart.base.ChartUtils;
import com.fr.chart.base.DataSeriesCondition;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.geom.Dimension2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

/**
 * 折线图图元图表绘制区.
 */
public class LinePlotGlyph extends CategoryPlotGlyph  {

    private static final long serialVersionUID = -1824689734124193168L;
    /**
     * Half the side of each marker's square bounds, so a marker spans 10 by 10 around its point.
     */
    private static final double MARKERRAD = 5;
    /**
     * Plot-wide default, overridden per series by an AttrCurveLine condition in
     * isCurve(DataSeries).
     */
    private boolean isCurve = false;
    /**
     * When true, the next accepted point starts a new subpath instead of joining the previous
     * point.
     */
    private boolean isStartPoint = true;

    /**
     * Constructor.
     */
    public LinePlotGlyph() {
    }

    public void setCurve(boolean isCurve) {
        this.isCurve = isCurve;
    }

    public boolean isCurve(DataSeries dss) {
        // A condition matching this series wins; otherwise the plot's own flag applies.
        DataSeriesCondition condition = this.conditionCollection.getDataSeriesCondition(AttrCurveLine.class, dss);
        if (condition != null) {
            return ((AttrCurveLine) condition).isCurve();
        }
        return this.isCurve;
    }

    public boolean isNullValueBreak(DataSeries dss) {
        // The same precedence as isCurve: a per-series AttrNullValueBreak condition first, then
        // the inherited plot-wide setting.
        DataSeriesCondition condition = this.conditionCollection.getDataSeriesCondition(AttrNullValueBreak.class, dss);
        if (condition != null) {
            return ((AttrNullValueBreak) condition).isNullValueBreak();
        }
        return this.isNullValueBreak();
    }

    /**
     * 绘制 数据序列图
     */
    @Override
    public void layoutDataSeriesGlyph(int resolution) {
        //画折线
        for (int i = 0; i < getSeriesSize(); i++) {
            DataSeries dataSeries = getSeries(i);

            // All series share the x axis, but each is mapped against the axis returned for its
            // index, which can differ between series.
            dealLine4PlotGlyph(dataSeries, this, getxAxisGlyph(), getSeriesAxisGlyph(i), resolution);
        }

        // 统一处理图元标签向右顺序排列
        dealLabelBoundsInOrder();
    }


    public void dealLine4PlotGlyph(DataSeries dss, CategoryPlotGlyph plotGlyph, AxisGlyph xAxis, AxisGlyph yAxis, int resolution) {
        // Both paths are filled point by point: line receives the moveTo and lineTo calls, while
        // curveLine gathers the current segment's points for curve smoothing.
        GeneralPath line = new GeneralPath(GeneralPath.WIND_NON_ZERO);//默认的折线
        GeneralPath curveLine = new GeneralPath(GeneralPath.WIND_NON_ZERO);//曲线点数组

        dealLine4AllSeries(dss, plotGlyph, xAxis, yAxis, line, curveLine, resolution);
        //设置为曲线的path
        if (isCurve(dss)) {
            dealCurveLinePath(line, curveLine, dss);
        } else {
            dealCommonLinePath(line, dss);
        }

    }


    /**
     * 把一个数据序列的数据都画到一条折线上去
     *
     * @param dss         数据序列
     * @param plotGlyph   分类图表glyph
     * @param xAxis       x轴axis
     * @param yAxis       y轴axis,这里有可能是该序列的实际要显示的轴，该序列属于主副轴也可能是主轴.
     * @param line        普通折线路径
     * @param curveLine   曲线路径
     * @param screenResolution 分辨率
     */
    private void dealLine4AllSeries(DataSeries dss, CategoryPlotGlyph plotGlyph, AxisGlyph xAxis, AxisGlyph yAxis, GeneralPath line, GeneralPath curveLine,
                                    int screenResolution) {

        //xPositions是用来算趋势线非空的数据点
        double[] xPositions = new double[calculateLineDataCount(dss)];
        double[] yPositions = new double[xPositions.length];

        // Counts the points actually drawn, which can be fewer than the array length because
        // points outside the plot are dropped; the copyOf calls at the end trim to this count.
        int exactCount = 0;
        // Reset here so the first accepted point of each series starts a new subpath instead of
        // joining the previous series.
        isStartPoint = true;
        for (int j = 0; j < dss.getDataPointCount(); j++) {
            DataPoint dp = dss.getDataPoint(j);
            //用来判断空隙是否打断折线
            if (dp.isValueIsNull()) {
                if (isNullValueBreak(dss)) {
                    //用isStartPoint判断，来设置行进点是为起始点，从而实现打断
                    isStartPoint = true;
                }
                // Null points are always skipped; with breaking off, isStartPoint stays false and
                // the next point joins the previous one across the gap.
                continue;
            }

            //这个点的百分比
            double dpv = plotGlyph.getDataPointPercentValue(dss.getSeriesIndex(), j);
            // Category j is placed at its tick index plus 0.5, the middle of its band; e.g. tick
            // index 2 maps position 2.5 on the axis.
            float px = (float) xAxis.getPoint2D(xAxis.getTickIndex4Value(j) + 0.5).getX();
            // Points outside the plot are dropped without changing isStartPoint, so the line joins
            // straight across them.
            if (isDataPointXNotInPlotBounds(px)) {
                continue;
            }

            // The percent value is mapped through the y axis and offset by the top of the axis
            // bounds.
            float py = calculatePoint_y(dss, plotGlyph, yAxis, dpv, j);

            // x and y are stored at the same index before exactCount advances, which keeps the two
            // arrays paired.
            yPositions[exactCount] = py;

            xPositions[exactCount++] = px;

            dealLinePoint4EveryDataPoint(line, curveLine, px, py, isCurve(dss));

            initMarkerGlyph(dp, px, py);

            dealDataPointLabel(dp, screenResolution);
        }

        // Only the filled prefix is passed, so trend fitting uses exactly the points that were
        // drawn.
        trendLineFitting(Arrays.copyOf(xPositions, exactCount), Arrays.copyOf(yPositions, exactCount), dss);
    }

    private void dealLinePoint4EveryDataPoint(GeneralPath path, GeneralPath curveline, float px, float py, boolean isCurve) {
        //根据是曲线还是折线来添加路径,曲线离散每个点以获得最佳贝塞尔
        if (isCurve) {
            // At a segment start, ChartUtils.curveTo first turns the points gathered for the
            // previous segment into curves on path, and then curveLine restarts at this point.
            // Within a segment, points only accumulate in curveLine.
            if (isStartPoint) {
                ChartUtils.curveTo(path, curveline);
                curveline.reset();
                curveline.moveTo(px, py);
                path.moveTo(px, py);
                isStartPoint = false;
            } else {
                curveline.lineTo(px, py);
            }
        } else {
            // Straight mode writes directly to path: moveTo at a segment start, and lineTo
            // otherwise.
            if (isStartPoint) {
                path.moveTo(px, py);
                isStartPoint = false;
            } else {
                path.lineTo(px, py);
            }
        }
    }


    /**
     * Counts non-null points, which bounds the number of points drawn from above.
     */
    private int calculateLineDataCount(DataSeries dss) {
        int count = 0;
        for (int i = 0; i < dss.getDataPointCount(); i++) {
            if (!dss.getDataPoint(i).isValueIsNull()) {
                count++;
            }
        }
        return count;
    }

    private float calculatePoint_y(DataSeries dss, CategoryPlotGlyph plotGlyph, AxisGlyph yAxis, double value, int dpIndex) {
        // The y coordinate is the axis bounds' top plus the axis point for the value, converting
        // axis-relative space into plot coordinates.
        return (float) yAxis.getBounds().getY() + (float) yAxis.getPoint2D(value).getY();
    }

    @Override
    protected Rectangle2D getDataPointLabelBoundsWithPosition(Dimension2D labelPrefferedSize, Rectangle2D dpIconBounds, int position) {
        // Line charts use the parent's line-specific label placement.
        return getDataPointLabelBoundsWithPosition4Line(labelPrefferedSize, dpIconBounds, position);
    }


    //Marker加载默认属性的设置
    private void initMarkerGlyph(DataPoint dp, float px, float py) {
        // Each call creates a fresh marker and replaces whatever draw implementation the point had
        // before.
        MarkerGlyph markerGlyph = new MarkerGlyph();
        //先处理condition中的marker属性
        markerGlyph.dealCondition4Line(getConditionCollection(), dp, this.createColors4Series());

        // The marker is given the plot background, or the whole chart's background when the plot
        // has none.
        markerGlyph.getMarker().setPlotBackground(getBackground() != null ? getBackground() : getWholeChartBackground());

        // e.g. a point at (100, 50) gives bounds starting at (95, 45) with size 10 by 10, centred
        // on the point.
        Rectangle2D markerBounds = new Rectangle2D.Double(px - MARKERRAD, py - MARKERRAD, 2 * MARKERRAD, 2 * MARKERRAD);
        markerGlyph.setShape(markerBounds);

        //最后将marker加到dataPoint中去.
        dp.setDrawImpl(markerGlyph);
    }

    /**
     * Tests this {@code Glyph} for equality with an arbitrary object.
     *
     * @param obj object
     * @return {@code true} if this {@code DataPlotGlyph} is the same as
     * the obj argument; {@code false} otherwise.
     */
    public boolean equals(Object obj) {
        // Adds the plot-wide curve flag to the parent's comparison.
        return obj instanceof LinePlotGlyph
                && super.equals(obj) && ((LinePlotGlyph) obj).isCurve == this.isCurve;
    }

    /**
     * Clone
     *
     * @return 克隆对象
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public JSONObject toJSONObject(Repository repo) throws JSONException {
        JSONObject jo = super.toJSONObject(repo);

        // Adds the plot-wide curve flag to the fields written by the parent.
        jo.put("isCurve", this.isCurve);

        return jo;
    }

    @Override
    public String getPlotGlyphType() {
        // Fixed strings that identify this plot as a line chart.
        return "LinePlotGlyph";
    }


    public String getChartType() {
        return "Line";
    }

}
