package com.fr.chart.base;

import com.fr.base.BaseXMLUtils;
import com.fr.general.ComparatorUtils;
import com.fr.general.FRFont;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.StableUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;

/**
 * Text style: font, alignment (0 horizontal, 1 vertical) and rotation in degrees.
 */
public class TextAttr implements XMLable, Cloneable {

    /** XML tag. */
    public static final String XML_TAG = "TextAttr";

    private FRFont frFont = FRFont.getInstance();
    /**
     * 0 is horizontal and 1 vertical. GlyphUtils stacks characters only for 1.
     */
    private int alignText = 0;
    private int rotation = 0;

    /** Default values. */
    public TextAttr() {
    }

    /** The font. */
    public FRFont getFRFont() {
        return frFont;
    }

    /** Sets the frfont. */
    public void setFRFont(FRFont frFont) {
        this.frFont = frFont;
    }

    /** The align text. */
    public int getAlignText() {
        return alignText;
    }

    /** Sets the align text. */
    public void setAlignText(int alignText) {
        this.alignText = alignText;
    }

    /** The rotation. */
    public int getRotation() {
        return rotation;
    }

    /** Sets the rotation. */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /** Writes this as its own element. */
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).attr("alignText", alignText).attr("rotation", rotation);
        // With a null font, no font child is written, and reading back leaves the default font in
        // place.
        if (frFont != null) {
            BaseXMLUtils.writeFRFont(writer, frFont);
        }
        writer.end();
    }

    /** Reads from the TextAttr element, whether the reader is on it or offers it as a child. */
    public void readXML(XMLableReader reader) {
        String tag = reader.getTagName();
        if (reader.isAttr()) {
            // Missing attributes read as horizontal, unrotated text.
            alignText = reader.getAttrAsInt("alignText", 0);
            rotation = reader.getAttrAsInt("rotation", 0);
        } else if (XML_TAG.equals(tag)) {
            reader.readXMLObject(this);
        } else if (BaseXMLUtils.isFRFontTagName(tag)) {
            // A font child replaces the font. Without one, the font already set is kept.
            frFont = BaseXMLUtils.readFRFont(reader);
        }
    }

    /** Deep copy. */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        return o instanceof TextAttr && ((TextAttr) o).alignText == alignText && ((TextAttr) o).rotation == rotation
                && ComparatorUtils.equals(((TextAttr) o).frFont, frFont);
    }

    /** Consistent with equals. */
    public int hashCode() {
        // The font is left out of the hash; equal objects still share alignment and rotation.
        return alignText * 31 + rotation;
    }

    /** Font, alignment and rotation for the web chart. */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("alignText", alignText);
        jo.put("rotation", rotation);
        if (frFont != null) {
            JSONObject font = new JSONObject();
            font.put("name", frFont.getName());
            font.put("style", frFont.getStyle());
            // getSize2D keeps a fractional size for the web chart.
            font.put("size", frFont.getSize2D());
            Color color = frFont.getForeground();
            if (color != null) {
                // Colour goes to the web as a CSS colour string. A missing foreground sends no
                // color key.
                font.put("color", StableUtils.javaColorToCSSColor(color));
            }
            jo.put("font", font);
        }
        return jo;
    }
}
