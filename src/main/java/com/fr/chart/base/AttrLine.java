/*
 * Stores a series line style code and an optional colour, and carries them through XML attributes,
 * equality checks and a web JSON object. readAttributes uses the same attribute names and defaults
 * that writeContent writes, so a missing attribute reads back as style 1 and no colour.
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
 * Old-style series line (style and colour); reading turns it into AttrLineStyle and AttrColor.
 */
public class AttrLine extends DataSeriesCondition {

    /**
     * Defaults to 1, the same value readAttributes falls back to when the lineStyle attribute is
     * absent.
     */
    private int seriesLineStyle = 1;
    /**
     * Null means no colour: writeContent and toJSONObject then leave lineColor out.
     */
    private Color seriesLineColor;

    /** Default values. */
    public AttrLine() {
    }

    /** The series line style. */
    public int getSeriesLineStyle() {
        return seriesLineStyle;
    }

    /** The series line color. */
    public Color getSeriesLineColor() {
        return seriesLineColor;
    }

    protected void writeContent(XMLPrintWriter writer) {
        writer.attr("lineStyle", seriesLineStyle);
        if (seriesLineColor != null) {
            // Written as the packed int from getRGB, which includes the alpha bits.
            writer.attr("lineColor", seriesLineColor.getRGB());
        }
    }

    protected void readAttributes(XMLableReader reader) {
        seriesLineStyle = reader.getAttrAsInt("lineStyle", 1);
        seriesLineColor = reader.getAttrAsColor("lineColor", null);
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        return super.equals(o) && ((AttrLine) o).seriesLineStyle == seriesLineStyle
                && ComparatorUtils.equals(((AttrLine) o).seriesLineColor, seriesLineColor);
    }

    /** The values for the web chart. */
    public JSONObject toJSONObject(Repository repo) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("lineStyle", seriesLineStyle);
        if (seriesLineColor != null) {
            // For the web the colour goes through javaColor2JSColorWithAlpha instead of the raw
            // int used in XML.
            jo.put("lineColor", StableUtils.javaColor2JSColorWithAlpha(seriesLineColor));
        }
        return jo;
    }
}
