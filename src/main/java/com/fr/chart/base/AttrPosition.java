package com.fr.chart.base;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Old-style label position; reading merges it into an AttrContents.
 */
public class AttrPosition extends DataSeriesCondition {

    /**
     * Defaults to 0, the same as the read default, so an absent attribute round-trips.
     */
    private int position = 0;

    /** Default values. */
    public AttrPosition() {
    }

    /** The position. */
    public int getPosition() {
        return position;
    }

    protected void writeContent(XMLPrintWriter writer) {
        writer.attr("position", position);
    }

    protected void readAttributes(XMLableReader reader) {
        // A missing position reads as 0.
        position = reader.getAttrAsInt("position", 0);
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        return super.equals(o) && ((AttrPosition) o).position == position;
    }

    /** The values for the web chart. */
    public JSONObject toJSONObject(Repository repo) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("position", position);
        return jo;
    }
}
