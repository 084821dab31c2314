package com.fr.chart.base;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Whether a null value breaks the line of a series.
 */
public class AttrNullValueBreak extends DataSeriesCondition {

    /**
     * Defaults to true, the same as the read default, so a file without the attribute breaks lines
     * at null values.
     */
    private boolean nullValueBreak = true;

    /** Default values. */
    public AttrNullValueBreak() {
    }

    /** Whether null value break. */
    public boolean isNullValueBreak() {
        return nullValueBreak;
    }

    protected void writeContent(XMLPrintWriter writer) {
        // Always written, even when it holds the default.
        writer.attr("nullValueBreak", nullValueBreak);
    }

    protected void readAttributes(XMLableReader reader) {
        nullValueBreak = reader.getAttrAsBoolean("nullValueBreak", true);
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        return super.equals(o) && ((AttrNullValueBreak) o).nullValueBreak == nullValueBreak;
    }

    /** The values for the web chart. */
    public JSONObject toJSONObject(Repository repo) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("nullValueBreak", nullValueBreak);
        return jo;
    }
}
