package com.fr.chart.chartglyph;

import com.fr.base.chart.Glyph;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.io.Serializable;

/**
 * A glyph without background or border of its own, such as a data point; its subclasses fill
 * the JSON.
 */
public abstract class SpecialGlyph extends Glyph implements Cloneable, Serializable {
    private static final long serialVersionUID = 1622213283838429357L;

    public SpecialGlyph() {
    }

    /** An empty JSON object that subclasses fill. */
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        // Returns a new object on each call, which subclasses fill with their own keys.
        return new JSONObject();
    }

    public Object clone() throws CloneNotSupportedException {
        // A shallow copy; subclasses with mutable fields must copy those themselves.
        return super.clone();
    }
}
