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
 * Series colour, used for lines and markers.
 */
public class AttrColor extends DataSeriesCondition {

    /**
     * Null by default. While it is null, XML and JSON both omit the colour.
     */
    private Color seriesColor;

    /** Default values. */
    public AttrColor() {
    }

    /** With the given values. */
    public AttrColor(Color seriesColor) {
        this.seriesColor = seriesColor;
    }

    /** The series color. */
    public Color getSeriesColor() {
        return seriesColor;
    }

    /** Sets the series color. */
    public void setSeriesColor(Color seriesColor) {
        this.seriesColor = seriesColor;
    }

    protected void writeContent(XMLPrintWriter writer) {
        // Omitting a null colour makes it read back as null, matching the null read default below.
        if (seriesColor != null) {
            writer.attr("seriesColor", seriesColor.getRGB());
        }
    }

    protected void readAttributes(XMLableReader reader) {
        seriesColor = reader.getAttrAsColor("seriesColor", null);
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        // The colour may be null on either side, so a null-safe comparison is used.
        return super.equals(o) && ComparatorUtils.equals(((AttrColor) o).seriesColor, seriesColor);
    }

    /** The values for the web chart. */
    public JSONObject toJSONObject(Repository repo) throws JSONException {
        JSONObject jo = new JSONObject();
        if (seriesColor != null) {
            jo.put("seriesColor", StableUtils.javaColor2JSColorWithAlpha(seriesColor));
        }
        return jo;
    }
}
