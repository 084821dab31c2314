package com.fr.chart.base;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Whether a line series is drawn as a smooth curve.
 */
public class AttrCurveLine extends DataSeriesCondition {

    /**
     * False by default, which draws straight segments.
     */
    private boolean curve;

    /** Default values. */
    public AttrCurveLine() {
    }

    /** Whether curve. */
    public boolean isCurve() {
        return curve;
    }

    protected void writeContent(XMLPrintWriter writer) {
        writer.attr("curve", curve);
    }

    protected void readAttributes(XMLableReader reader) {
        // A missing attribute reads as false, matching the default.
        curve = reader.getAttrAsBoolean("curve", false);
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        // super.equals must reject other classes before this cast.
        return super.equals(o) && ((AttrCurveLine) o).curve == curve;
    }

    /** The values for the web chart. */
    public JSONObject toJSONObject(Repository repo) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("curve", curve);
        return jo;
    }
}
