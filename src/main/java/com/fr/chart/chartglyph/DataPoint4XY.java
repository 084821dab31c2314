package com.fr.chart.chartglyph;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

/**
 * A point of a scatter series: its x value besides the y value held as the point's value.
 */
public class DataPoint4XY extends DataPoint {
    private static final long serialVersionUID = 1183271540474591127L;

    /**
     * There is no missing marker: an x that was never set is 0.
     */
    private double x;

    public DataPoint4XY() {
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getX() {
        return x;
    }

    public String getType() {
        return "DataPoint4XY";
    }

    public boolean equals(Object o) {
        // Adds x to the comparison; the y value is compared by the superclass.
        return o instanceof DataPoint4XY && super.equals(o) && ((DataPoint4XY) o).x == x;
    }

    public JSONObject toJSONObject(Repository rep) throws JSONException {
        JSONObject jo = super.toJSONObject(rep);
        jo.put("x", x);
        return jo;
    }
}
