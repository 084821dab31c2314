/*
 * Holds a series border as a style number, a colour and a rounded flag, and carries them between
 * fields, XML attributes and the web chart's JSON; a null colour is left out of both the XML and
 * the JSON.
 */
package com.fr.chart.base;

import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.StableUtils;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;

/**
 * Border of a series' shapes: line style (0 none), colour and rounded corners.
 */
public class AttrBorder extends DataSeriesCondition {

    private int borderStyle = 0;
    /**
     * Starts black, but a read without a borderColor attribute sets it to null, not back to black.
     */
    private Color borderColor = Color.black;
    private boolean roundBorder = false;

    /** Default values. */
    public AttrBorder() {
    }

    /** The border style. */
    public int getBorderStyle() {
        return borderStyle;
    }

    /** The border color. */
    public Color getBorderColor() {
        return borderColor;
    }

    /** Whether round border. */
    public boolean isRoundBorder() {
        return roundBorder;
    }

    protected void writeContent(XMLPrintWriter writer) {
        writer.attr("borderStyle", borderStyle).attr("roundBorder", roundBorder);
        if (borderColor != null) {
            // getRGB packs alpha with red, green and blue into one int; opaque black, for example,
            // is 0xFF000000, which is written as -16777216.
            writer.attr("borderColor", borderColor.getRGB());
        }
    }

    protected void readAttributes(XMLableReader reader) {
        borderStyle = reader.getAttrAsInt("borderStyle", 0);
        roundBorder = reader.getAttrAsBoolean("roundBorder", false);
        // Each attribute falls back on its own: an element with only borderStyle=2 gives style 2,
        // square corners and a null colour.
        borderColor = reader.getAttrAsColor("borderColor", null);
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        return super.equals(o) && ((AttrBorder) o).borderStyle == borderStyle
                && ((AttrBorder) o).roundBorder == roundBorder
                && ComparatorUtils.equals(((AttrBorder) o).borderColor, borderColor);
    }

    /** The values for the web chart. */
    public JSONObject toJSONObject(Repository repo) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("borderStyle", borderStyle);
        jo.put("roundBorder", roundBorder);
        if (borderColor != null) {
            jo.put("borderColor", StableUtils.javaColor2JSColorWithAlpha(borderColor));
        }
        return jo;
    }
}
