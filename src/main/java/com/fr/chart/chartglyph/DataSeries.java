package com.fr.chart.chartglyph;

import com.fr.base.chart.Glyph;
import com.fr.chart.base.ChartConstants;
import com.fr.data.condition.CommonCondition;
import com.fr.data.condition.Result;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.Condition;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.Repository;

import java.awt.Graphics;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The data points of one series with its name, index, the glyph drawn for the whole series
 * (line or area) and its trend lines.
 */
public class DataSeries implements Result, Cloneable, Serializable {
    private static final long serialVersionUID = -4318526305470493003L;

    private int seriesIndex;
    private String seriesName;
    private List<DataPoint> dataPoints = new ArrayList<DataPoint>();
    private List<TrendLineGlyph> trendLines = new ArrayList<TrendLineGlyph>();
    // glyph of the whole series, drawn under its points
    private Glyph drawImpl;
    private boolean compositeSeries;

    public DataSeries() {
    }

    public DataSeries(int seriesIndex) {
        this.seriesIndex = seriesIndex;
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    /** Series type name. */
    public String getType() {
        return "DataSeries";
    }

    /** True for a series made of parts of other series; mobile JSON leaves it out. */
    public boolean isCompositeSeries() {
        return compositeSeries;
    }

    /** Adds a point (plain, pie, stock, gantt or xy) at the end. */
    public void addDataPoint(DataPoint dataPoint) {
        dataPoints.add(dataPoint);
    }

    public int getDataPointCount() {
        return dataPoints.size();
    }

    public DataPoint getDataPoint(int index) {
        return dataPoints.get(index);
    }

    /** Sets the glyph drawn for the whole series, such as its line or filled area. */
    public void setDrawImpl(Glyph drawImpl) {
        this.drawImpl = drawImpl;
    }

    /** Adds a trend line drawn over the series. */
    public void addTrendLineGlyph(TrendLineGlyph glyph) {
        trendLines.add(glyph);
    }

    public int getTrendLineGlyphSize() {
        return trendLines.size();
    }

    public TrendLineGlyph getTrendLineGlyph(int index) {
        return trendLines.get(index);
    }

    /** Removes the trend lines. */
    public void clearTrendLineGlyph() {
        trendLines.clear();
    }

    /**
     * True when no point of a gantt series has the given part: 0 any value, 1 plan, 2 real
     * start, 3 real end, 4 progress. Null points have none of them.
     */
    public boolean isSeriesNullType4Gantt(int type) {
        // An empty series, or one holding only null points, counts as missing for every type.
        for (DataPoint dp : dataPoints) {
            if (dp.isValueIsNull()) {
                continue;
            }
            // For types 0 and 1 any non-null point is enough. A non-null point of another kind is
            // also taken as having the part.
            if (type < 2 || !(dp instanceof DataPoint4Gantt)) {
                return false;
            }
            DataPoint4Gantt gantt = (DataPoint4Gantt) dp;
            // Any type other than 2 and 3 that gets here reads progress, so 5 acts as 4.
            double part = type == 2 ? gantt.getRealStart() : type == 3 ? gantt.getRealEnd() : gantt.getProgress();
            // Parts default to -1, so 0 and above count as present.
            if (part >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Draws the series glyph and then its points. Points with a chart style draw only their own
     * shape here; the styles follow in drawChartStyle.
     */
    public void draw(Graphics g, int resolution) {
        // The series glyph is drawn first so its points lie over it.
        if (drawImpl != null) {
            drawImpl.draw(g, resolution);
        }
        for (DataPoint dp : dataPoints) {
            ChartStyle style = dp.getDataPointStyle();
            if (style == null) {
                dp.draw(g, resolution);
            } else if (!style.isAvoidOriginDraw() && dp.getDrawImpl() != null) {
                dp.getDrawImpl().draw(g, resolution);
            }
        }
    }

    /** Paints the chart styles of the points. */
    public void drawChartStyle(Graphics g) {
        for (DataPoint dp : dataPoints) {
            if (dp.getDataPointStyle() != null) {
                dp.getDataPointStyle().paintStyle(g);
            }
        }
    }

    /** Draws the labels of the points. */
    public void drawLabel(Graphics g, int resolution) {
        for (DataPoint dp : dataPoints) {
            dp.drawLabel(g, resolution);
        }
    }

    /** Draws the trend lines. */
    public void drawTrendLine(Graphics g, int resolution) {
        for (TrendLineGlyph glyph : trendLines) {
            glyph.draw(g, resolution);
        }
    }

    /** Evaluates the condition on this series. */
    public boolean evalWithCondition(Condition condition, Calculator calculator) {
        // A null condition evaluates to false.
        return condition != null && condition.eval(this, calculator);
    }

    /** Value a condition column stands for on a series: its 1-based index, its name, else none. */
    public Object toResult(CommonCondition condition) {
        // condition must be non-null. A column matches either the fixed key or any alias in the
        // key list.
        String column = condition.getColumnName();
        if (ComparatorUtils.equals(column, ChartConstants.SERIES_INDEX)
                || ArrayUtils.contains(ChartConstants.getSeriesIndexKeys(), column)) {
            // The index is 1-based: index 0 yields 1.
            return Integer.valueOf(seriesIndex + 1);
        } else if (ComparatorUtils.equals(column, ChartConstants.SERIES_NAME)
                || ArrayUtils.contains(ChartConstants.getSeriesNameKeys(), column)) {
            return seriesName;
        }
        // a series has no value or category of its own
        return null;
    }

    /**
     * Trend lines and the composite flag are not compared.
     */
    public boolean equals(Object o) {
        return o instanceof DataSeries && ((DataSeries) o).seriesIndex == seriesIndex
                && ComparatorUtils.equals(((DataSeries) o).seriesName, seriesName)
                && ComparatorUtils.equals(((DataSeries) o).dataPoints, dataPoints)
                && ComparatorUtils.equals(((DataSeries) o).drawImpl, drawImpl);
    }

    public Object clone() throws CloneNotSupportedException {
        // super.clone shares the lists, so new lists of copied points and trend lines are built.
        // Without this, adding to the clone would change the original.
        DataSeries cloned = (DataSeries) super.clone();
        cloned.dataPoints = new ArrayList<DataPoint>();
        for (DataPoint dp : dataPoints) {
            cloned.dataPoints.add((DataPoint) dp.clone());
        }
        cloned.trendLines = new ArrayList<TrendLineGlyph>();
        for (TrendLineGlyph glyph : trendLines) {
            cloned.trendLines.add((TrendLineGlyph) glyph.clone());
        }
        if (drawImpl != null) {
            cloned.drawImpl = (Glyph) drawImpl.clone();
        }
        return cloned;
    }

    /** JSON of the series with its points. */
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        // Only the index, name and points are written; trend lines, the series glyph and the
        // composite flag are left out.
        JSONObject jo = new JSONObject();
        jo.put("seriesIndex", seriesIndex);
        jo.put("seriesName", seriesName);
        Object[] points = new Object[dataPoints.size()];
        // Points keep their list order in the array.
        for (int i = 0; i < points.length; i++) {
            points[i] = dataPoints.get(i).toJSONObject(repository);
        }
        jo.put("dataPoints", points);
        return jo;
    }
}
