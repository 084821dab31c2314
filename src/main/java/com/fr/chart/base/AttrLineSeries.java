package com.fr.chart.base;

import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.List;

/**
 * Line settings of a combined chart: value axis, marker type and line style.
 */
public class AttrLineSeries extends DataSeriesCondition {

    /**
     * These defaults match what readAttributes gives for missing attributes: left axis,
     * "NullMarker" and style 5.
     */
    private ChartAxisPosition axisPosition = ChartAxisPosition.AXIS_LEFT;
    private String markerType = "NullMarker";
    private int lineStyle = 5;

    /** Default values. */
    public AttrLineSeries() {
    }

    /** The axis position. */
    public ChartAxisPosition getAxisPosition() {
        return axisPosition;
    }

    /** Sets the axis position. */
    public void setAxisPosition(ChartAxisPosition axisPosition) {
        this.axisPosition = axisPosition;
    }

    /** The marker type. */
    public String getMarkerType() {
        return markerType;
    }

    /** Sets the marker type. */
    public void setMarkerType(String markerType) {
        this.markerType = markerType;
    }

    /** Sets the line style. */
    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
    }

    /** Adds these settings to list as the plain attributes a line plot reads. */
    public void addNormalAttrConditions(List list) {
        // Each setting becomes its own condition, added in the order axis, marker, line style.
        list.add(new AttrAxisPosition(axisPosition));
        list.add(new AttrMarkerType(markerType));
        list.add(new AttrLineStyle(lineStyle));
    }

    protected void writeContent(XMLPrintWriter writer) {
        // The axis is written as its name, "left" or "right", which ChartAxisPosition.parse maps
        // back to the same constant.
        writer.attr("axisPosition", axisPosition.getAxisPosition()).attr("markerType", markerType)
                .attr("lineStyle", lineStyle);
    }

    protected void readAttributes(XMLableReader reader) {
        // parse never returns null. A missing or unknown name gives AXIS_LEFT.
        axisPosition = ChartAxisPosition.parse(reader.getAttrAsString("axisPosition", null));
        markerType = reader.getAttrAsString("markerType", "NullMarker");
        // A missing lineStyle reads as 5, unlike AttrLineStyle, which falls back to 1.
        lineStyle = reader.getAttrAsInt("lineStyle", 5);
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        // Comparing the axis with == works because ChartAxisPosition has only its two constants.
        return super.equals(o) && ((AttrLineSeries) o).axisPosition == axisPosition
                && ComparatorUtils.equals(((AttrLineSeries) o).markerType, markerType)
                && ((AttrLineSeries) o).lineStyle == lineStyle;
    }

    /** The values for the web chart. */
    public JSONObject toJSONObject(Repository repo) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("axisPosition", axisPosition.getAxisPosition());
        jo.put("markerType", markerType);
        jo.put("lineStyle", lineStyle);
        return jo;
    }
}
