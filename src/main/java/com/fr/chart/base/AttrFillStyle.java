package com.fr.chart.base;

import com.fr.general.ComparatorUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.StableUtils;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The colours given to series and categories in turn. A custom style is the plot's own; otherwise
 * the server's style applies.
 */
public class AttrFillStyle implements XMLable, Cloneable {

    private static final String XML_TAG = "AttrFillStyle";

    /**
     * These ten colours are shared by all instances. Each instance copies them into its own list,
     * so editing a list never changes this array.
     */
    private static final Color[] DEFAULT_COLORS = {
            new Color(99, 178, 238), new Color(118, 218, 145), new Color(248, 203, 127), new Color(248, 149, 136),
            new Color(124, 214, 207), new Color(145, 146, 171), new Color(120, 152, 225), new Color(239, 166, 102),
            new Color(237, 221, 134), new Color(153, 135, 206)
    };

    private boolean customFillStyle = false;
    /**
     * New and uncustomised styles start with the ten default colours.
     */
    private List<Color> colorList = new ArrayList<Color>(Arrays.asList(DEFAULT_COLORS));

    /** Default values. */
    public AttrFillStyle() {
    }

    /** Whether custom fill style. */
    public boolean isCustomFillStyle() {
        return customFillStyle;
    }

    /** The colours, in the order series take them. */
    public Color[] getColors() {
        // A new array is returned each time, so changing it does not change this style.
        return colorList.toArray(new Color[colorList.size()]);
    }

    /** Writes this as its own element. */
    public void writeXML(XMLPrintWriter writer) {
        // The custom flag goes on the parent tag, and each colour becomes one FillColor child, in
        // list order.
        writer.startTAG(XML_TAG).attr("custom", customFillStyle);
        for (Color color : colorList) {
            writer.startTAG("FillColor").attr("color", color.getRGB()).end();
        }
        writer.end();
    }

    /** Reads from the AttrFillStyle element, whether the reader is on it or offers it as a child. */
    public void readXML(XMLableReader reader) {
        String tag = reader.getTagName();
        if (reader.isAttr()) {
            customFillStyle = reader.getAttrAsBoolean("custom", false);
            // Clearing here makes the read colours replace the defaults instead of being appended
            // after them. An element with no FillColor children leaves the list empty.
            colorList.clear();
        } else if (XML_TAG.equals(tag)) {
            // When offered as a child, this re-enters with the reader on the element, which calls
            // back for its attributes and FillColor children.
            reader.readXMLObject(this);
        } else if ("FillColor".equals(tag)) {
            // A FillColor without a colour attribute adds black.
            colorList.add(reader.getAttrAsColor("color", Color.black));
        }
    }

    /** Deep copy. */
    public Object clone() throws CloneNotSupportedException {
        AttrFillStyle cloned = (AttrFillStyle) super.clone();
        // The list is copied so the clone can change its colours independently. Color is immutable
        // and stays shared.
        cloned.colorList = new ArrayList<Color>(colorList);
        return cloned;
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        // List equality is order-sensitive, so the same colours in another order count as
        // different.
        return o instanceof AttrFillStyle && ((AttrFillStyle) o).customFillStyle == customFillStyle
                && ComparatorUtils.equals(((AttrFillStyle) o).colorList, colorList);
    }

    /** Consistent with equals. */
    public int hashCode() {
        // The custom flag is left out, which still agrees with equals.
        return colorList.hashCode();
    }

    /** Custom flag and colours for the web chart. */
    public JSONObject toJSONObject(Repository repo) throws JSONException {
        JSONArray colors = new JSONArray();
        for (Color color : colorList) {
            colors.put(StableUtils.javaColor2JSColorWithAlpha(color));
        }
        JSONObject jo = new JSONObject();
        jo.put("custom", customFillStyle);
        jo.put("colors", colors);
        return jo;
    }
}
