package com.fr.chart.base;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Bar settings of a combined chart: value axis, gap between categories and overlap of series,
 * both as fractions of a bar width.
 */
public class AttrBarSeries extends DataSeriesCondition {

    private ChartAxisPosition axisPosition = ChartAxisPosition.AXIS_LEFT;
    /**
     * This is a fraction of a bar width: with 20px bars, 1.0 leaves a 20px gap between categories.
     */
    private double categoryIntervalPercent = 1.0;
    /**
     * 0 draws series side by side. With 20px bars, 0.5 makes neighbouring series overlap by 10px.
     */
    private double seriesOverlapPercent = 0;

    /** Default values. */
    public AttrBarSeries() {
    }

    /** The axis position. */
    public ChartAxisPosition getAxisPosition() {
        return axisPosition;
    }

    /** Sets the axis position. */
    public void setAxisPosition(ChartAxisPosition axisPosition) {
        this.axisPosition = axisPosition;
    }

    /** The category interval percent. */
    public double getCategoryIntervalPercent() {
        return categoryIntervalPercent;
    }

    /** The series overlap percent. */
    public double getSeriesOverlapPercent() {
        return seriesOverlapPercent;
    }

    protected void writeContent(XMLPrintWriter writer) {
        writer.attr("axisPosition", axisPosition.getAxisPosition())
                .attr("categoryIntervalPercent", categoryIntervalPercent)
                .attr("seriesOverlapPercent", seriesOverlapPercent);
    }

    protected void readAttributes(XMLableReader reader) {
        axisPosition = ChartAxisPosition.parse(reader.getAttrAsString("axisPosition", null));
        // These read defaults match the field defaults, so missing attributes give the same result
        // as a new instance.
        categoryIntervalPercent = reader.getAttrAsDouble("categoryIntervalPercent", 1.0);
        seriesOverlapPercent = reader.getAttrAsDouble("seriesOverlapPercent", 0);
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        // The axis position is compared with ==, which relies on parse returning shared constants.
        return super.equals(o) && ((AttrBarSeries) o).axisPosition == axisPosition
                && ((AttrBarSeries) o).categoryIntervalPercent == categoryIntervalPercent
                && ((AttrBarSeries) o).seriesOverlapPercent == seriesOverlapPercent;
    }

    /** The values for the web chart. */
    public JSONObject toJSONObject(Repository repo) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("axisPosition", axisPosition.getAxisPosition());
        jo.put("categoryIntervalPercent", categoryIntervalPercent);
        jo.put("seriesOverlapPercent", seriesOverlapPercent);
        return jo;
    }
}
