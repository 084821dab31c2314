package com.fr.chart.base;

import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.List;

/**
 * Stacked area settings of a combined chart: value axis and marker type.
 */
public class AttrAreaSeries extends DataSeriesCondition {

    private ChartAxisPosition axisPosition = ChartAxisPosition.AXIS_LEFT;
    /**
     * The same default is used when the attribute is missing on read.
     */
    private String markerType = "NullMarker";

    /** Default values. */
    public AttrAreaSeries() {
    }

    /** The axis position. */
    public ChartAxisPosition getAxisPosition() {
        return axisPosition;
    }

    /** Sets the axis position. */
    public void setAxisPosition(ChartAxisPosition axisPosition) {
        this.axisPosition = axisPosition;
    }

    /** Sets the marker type. */
    public void setMarkerType(String markerType) {
        this.markerType = markerType;
    }

    /** Adds these settings to list as the plain attributes an area plot reads. */
    public void addNormalAttrConditions(List list) {
        // The combined setting is split into the two separate conditions, axis first, then marker.
        list.add(new AttrAxisPosition(axisPosition));
        list.add(new AttrMarkerType(markerType));
    }

    protected void writeContent(XMLPrintWriter writer) {
        // The position is written as the name parse reads back.
        writer.attr("axisPosition", axisPosition.getAxisPosition()).attr("markerType", markerType);
    }

    protected void readAttributes(XMLableReader reader) {
        axisPosition = ChartAxisPosition.parse(reader.getAttrAsString("axisPosition", null));
        markerType = reader.getAttrAsString("markerType", "NullMarker");
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        // Comparing with == holds only while parse returns the shared ChartAxisPosition constants.
        return super.equals(o) && ((AttrAreaSeries) o).axisPosition == axisPosition
                && ComparatorUtils.equals(((AttrAreaSeries) o).markerType, markerType);
    }

    /** The values for the web chart. */
    public JSONObject toJSONObject(Repository repo) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("axisPosition", axisPosition.getAxisPosition());
        jo.put("markerType", markerType);
        return jo;
    }
}
