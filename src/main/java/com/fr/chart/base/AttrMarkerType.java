package com.fr.chart.base;

import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Marker type name of a series, as MarkerFactory names it (e.g. "NullMarker").
 */
public class AttrMarkerType extends DataSeriesCondition {

    /**
     * "NullMarker" is both the field default and the read default, so an absent attribute reads
     * back as the default.
     */
    private String markerType = "NullMarker";

    /** Default values. */
    public AttrMarkerType() {
    }

    /** With the given values. */
    public AttrMarkerType(String markerType) {
        this.markerType = markerType;
    }

    /** The marker type. */
    public String getMarkerType() {
        return markerType;
    }

    protected void writeContent(XMLPrintWriter writer) {
        writer.attr("markerType", markerType);
    }

    protected void readAttributes(XMLableReader reader) {
        // A missing markerType reads as "NullMarker".
        markerType = reader.getAttrAsString("markerType", "NullMarker");
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        // The cast runs only after super.equals has returned true.
        return super.equals(o) && ComparatorUtils.equals(((AttrMarkerType) o).markerType, markerType);
    }

    /** The values for the web chart. */
    public JSONObject toJSONObject(Repository repo) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("markerType", markerType);
        return jo;
    }
}
