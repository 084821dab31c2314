package com.fr.chart.base;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Series line style, a stroke code of the graph helper (0 none, 1 thin, ...).
 */
public class AttrLineStyle extends DataSeriesCondition {

    /**
     * Defaults to 1, the same as the read default in readAttributes, so an absent attribute
     * round-trips.
     */
    private int lineStyle = 1;

    /** Default values. */
    public AttrLineStyle() {
    }

    /** With the given values. */
    public AttrLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
    }

    /** The line style. */
    public int getLineStyle() {
        return lineStyle;
    }

    /** Sets the line style. */
    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
    }

    protected void writeContent(XMLPrintWriter writer) {
        writer.attr("lineStyle", lineStyle);
    }

    protected void readAttributes(XMLableReader reader) {
        // A missing lineStyle reads as 1.
        lineStyle = reader.getAttrAsInt("lineStyle", 1);
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        // The cast runs only after super.equals has returned true.
        return super.equals(o) && ((AttrLineStyle) o).lineStyle == lineStyle;
    }

    /** The values for the web chart. */
    public JSONObject toJSONObject(Repository repo) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("lineStyle", lineStyle);
        return jo;
    }
}
