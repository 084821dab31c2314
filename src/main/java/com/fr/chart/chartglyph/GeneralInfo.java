/*
 * Holds the background, border and alpha settings that GeneralGlyph.setGeneralInfo copies into a
 * glyph, and saves them as XML. writeXML writes a single child tag, and readXML takes values only
 * while the reader is on that child, so the owner passes its child nodes on to it. Round border
 * has no setter here and is set only by readXML.
 */
package com.fr.chart.chartglyph;

import com.fr.base.background.ColorBackground;
import com.fr.general.Background;
import com.fr.general.ComparatorUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.io.Serializable;

/**
 * Background, border, round border and alpha of a chart or legend. They are written as a "GI"
 * child inside the owner's tag and read back from it.
 */
public abstract class GeneralInfo implements XMLable, Cloneable, Serializable {
    private static final long serialVersionUID = -5384722290744370632L;
    /** Tag of the child holding these attributes. */
    public static final String XML_TAG = "GI";

    private Background background;
    private Color borderColor;
    private int borderStyle;
    private boolean roundBorder;
    /**
     * Opaque by default, and readXML also falls back to 1 when the attribute is absent.
     */
    private float alpha = 1;

    public GeneralInfo() {
    }

    public Background getBackground() {
        return background;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    public int getBorderStyle() {
        return borderStyle;
    }

    public void setBorderStyle(int borderStyle) {
        this.borderStyle = borderStyle;
    }

    public boolean isRoundBorder() {
        return roundBorder;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** Reads the "GI" child; other nodes are left to the subclass. */
    public void readXML(XMLableReader reader) {
        // Attributes missing from the tag reset to their defaults (style 0, no colour, square
        // corners, alpha 1) rather than keeping earlier values.
        if (reader.isChildNode() && XML_TAG.equals(reader.getTagName())) {
            borderStyle = reader.getAttrAsInt("borderStyle", 0);
            borderColor = reader.getAttrAsColor("borderColor", null);
            roundBorder = reader.getAttrAsBoolean("isRoundBorder", false);
            alpha = reader.getAttrAsFloat("alpha", 1);
            Color color = reader.getAttrAsColor("background", null);
            // Only a colour is stored, so the background is rebuilt as a colour background; no
            // attribute means no background.
            background = color == null ? null : ColorBackground.getInstance(color);
        }
    }

    /** Writes the "GI" child into the tag the owner has opened. */
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).attr("borderStyle", borderStyle)
                .attr("borderColor", borderColor == null ? null : borderColor.getRGB())
                .attr("isRoundBorder", roundBorder).attr("alpha", alpha);
        // Only colour backgrounds are written, so any other kind of background is not in the XML
        // and reads back as none.
        if (background instanceof ColorBackground) {
            writer.attr("background", ((ColorBackground) background).getColor().getRGB());
        }
        writer.end();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof GeneralInfo)) {
            return false;
        }
        GeneralInfo g = (GeneralInfo) obj;
        return ComparatorUtils.equals(g.background, background) && ComparatorUtils.equals(g.borderColor, borderColor)
                && g.borderStyle == borderStyle && g.roundBorder == roundBorder && g.alpha == alpha;
    }

    public Object clone() throws CloneNotSupportedException {
        // A shallow copy; the clone shares the background and border colour objects.
        return super.clone();
    }
}
