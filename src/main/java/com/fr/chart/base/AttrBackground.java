/*
 * Holds a series fill but serialises only its colour: getColor extracts it when the fill is a
 * ColorBackground, and both the XML writer and the JSON export use it, so other fill kinds emit
 * nothing.
 */
package com.fr.chart.base;

import com.fr.base.background.ColorBackground;
import com.fr.general.Background;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.StableUtils;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;

/**
 * Fill of a series' shapes. Colour backgrounds are saved with their colour.
 */
public class AttrBackground extends DataSeriesCondition {

    /**
     * Any Background may be held here, but only a ColorBackground passes through writeContent and
     * readAttributes; null means no fill.
     */
    private Background seriesBackground;

    /** Default values. */
    public AttrBackground() {
    }

    /** With the given values. */
    public AttrBackground(ColorBackground seriesBackground) {
        this.seriesBackground = seriesBackground;
    }

    /** The series background. */
    public Background getSeriesBackground() {
        return seriesBackground;
    }

    /**
     * Returns null for a null fill or any non-colour Background, which is the case the writer and
     * JSON export test before emitting a colour.
     */
    private Color getColor() {
        return seriesBackground instanceof ColorBackground ? ((ColorBackground) seriesBackground).getColor() : null;
    }

    protected void writeContent(XMLPrintWriter writer) {
        if (getColor() != null) {
            writer.attr("color", getColor().getRGB());
        }
    }

    protected void readAttributes(XMLableReader reader) {
        Color color = reader.getAttrAsColor("color", null);
        // A missing color attribute leaves the fill null rather than a default colour, so an
        // element written for a non-colour fill reads back with no fill.
        seriesBackground = color == null ? null : ColorBackground.getInstance(color);
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        return super.equals(o) && ComparatorUtils.equals(((AttrBackground) o).seriesBackground, seriesBackground);
    }

    /** The values for the web chart. */
    public JSONObject toJSONObject(Repository repo) throws JSONException {
        JSONObject jo = new JSONObject();
        if (getColor() != null) {
            jo.put("color", StableUtils.javaColor2JSColorWithAlpha(getColor()));
        }
        return jo;
    }
}
