package com.fr.chart.base;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Series opacity, 0 (transparent) to 1 (opaque).
 */
public class AttrAlpha extends DataSeriesCondition {

    private float alpha = 1.0f;

    /** Default values. */
    public AttrAlpha() {
    }

    /** The alpha. */
    public float getAlpha() {
        return alpha;
    }

    /** Sets the alpha. */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    protected void writeContent(XMLPrintWriter writer) {
        writer.attr("alpha", alpha);
    }

    protected void readAttributes(XMLableReader reader) {
        // A missing attribute gives 1.0, fully opaque, the same as a new instance.
        alpha = reader.getAttrAsFloat("alpha", 1.0f);
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        // super.equals must reject other classes before this cast.
        return super.equals(o) && ((AttrAlpha) o).alpha == alpha;
    }

    /** The values for the web chart. */
    public JSONObject toJSONObject(Repository repo) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("alpha", alpha);
        return jo;
    }
}
