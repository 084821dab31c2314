package com.fr.chart.chartglyph;

import com.fr.general.ComparatorUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.Graphics;

/**
 * A stock point: volume, open, high, low and close (NaN when missing), drawn as a body with a
 * high-low line and a volume bar.
 */
public class DataPoint4Stock extends DataPoint {
    private static final long serialVersionUID = 6907154245883282651L;

    // volume, open, high, low, close
    private double[] stockValues = new double[]{Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN};
    private FoldLine highLowLine;
    private ShapeGlyph volumeGlyph;

    public DataPoint4Stock() {
    }

    /** Volume, open, high, low and close. */
    public double[] getStockValues() {
        // The live array is returned, so writing into it changes this point.
        return stockValues;
    }

    /**
     * Expects five values in the order volume, open, high, low, close. The array is kept, not
     * copied.
     */
    public void setStockValues(double[] stockValues) {
        this.stockValues = stockValues;
    }

    public void setHighLowLine(FoldLine highLowLine) {
        this.highLowLine = highLowLine;
    }

    public void setVolumeGlyph(ShapeGlyph volumeGlyph) {
        this.volumeGlyph = volumeGlyph;
    }

    /** Volume bar first, then the high-low line, then the body. */
    public void draw(Graphics g, int resolution) {
        // The volume bar goes first so that the line and the body are drawn over it.
        if (volumeGlyph != null) {
            volumeGlyph.draw(g, resolution);
        }
        if (highLowLine != null) {
            highLowLine.draw(g, resolution);
        }
        super.draw(g, resolution);
    }

    public String getType() {
        return "DataPoint4Stock";
    }

    public boolean equals(Object o) {
        return o instanceof DataPoint4Stock && super.equals(o)
                && ComparatorUtils.equals(((DataPoint4Stock) o).stockValues, stockValues);
    }

    public Object clone() throws CloneNotSupportedException {
        DataPoint4Stock cloned = (DataPoint4Stock) super.clone();
        // The values array is copied so the clone's values can change apart from the original's.
        cloned.stockValues = stockValues.clone();
        if (highLowLine != null) {
            cloned.highLowLine = (FoldLine) highLowLine.clone();
        }
        if (volumeGlyph != null) {
            cloned.volumeGlyph = (ShapeGlyph) volumeGlyph.clone();
        }
        return cloned;
    }

    public JSONObject toJSONObject(Repository rep) throws JSONException {
        JSONObject jo = super.toJSONObject(rep);
        // a missing value is written as null
        JSONArray values = new JSONArray();
        for (double v : stockValues) {
            // JSON has no NaN, so a missing value has to become null.
            values.put(Double.isNaN(v) ? JSONObject.NULL : (Object) v);
        }
        jo.put("stockValues", values);
        return jo;
    }
}
