/*
 * Holds the data table's settings and round-trips them through XML as an Attr element with the
 * visible flag and an optional decimal pattern, followed by a font element. readXML is called once
 * per child node and fills whichever field the tag names. clone gives the copy its own format,
 * while the font stays shared.
 */
package com.fr.chart.chartglyph;

import com.fr.base.BaseXMLUtils;
import com.fr.general.ComparatorUtils;
import com.fr.general.FRFont;
import com.fr.stable.StringUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.text.DecimalFormat;
import java.text.Format;

/**
 * Settings of the data table drawn under a plot: visibility, font and value format.
 */
public class DataSheet implements XMLable, Cloneable {
    /**
     * The table is hidden by default, and readXML also falls back to false when the attribute is
     * absent.
     */
    private boolean visible = false;
    private FRFont font = FRFont.getInstance();
    /**
     * Null means no format; only a DecimalFormat survives writeXML, and any other Format is lost
     * from the XML.
     */
    private Format format;

    public DataSheet() {
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setFont(FRFont font) {
        this.font = font;
    }

    public FRFont getFont() {
        return font;
    }

    public void setFormat(Format format) {
        this.format = format;
    }

    public Format getFormat() {
        return format;
    }

    /**
     * Reads the Attr child (visible, decimal format pattern) and the font.
     */
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if ("Attr".equals(tagName)) {
                visible = reader.getAttrAsBoolean("visible", false);
                String pattern = reader.getAttrAsString("format", null);
                // A missing or empty pattern reads back as null; a pattern DecimalFormat rejects
                // throws IllegalArgumentException from here.
                format = StringUtils.isEmpty(pattern) ? null : new DecimalFormat(pattern);
            } else if (BaseXMLUtils.isFRFontTagName(tagName)) {
                // Any other tag is ignored.
                font = BaseXMLUtils.readFRFont(reader);
            }
        }
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("Attr").attr("visible", visible);
        // With no DecimalFormat, the format attribute is left out, and readXML then restores
        // format as null.
        if (format instanceof DecimalFormat) {
            writer.attr("format", ((DecimalFormat) format).toPattern());
        }
        writer.end();
        if (font != null) {
            BaseXMLUtils.writeFRFont(writer, font);
        }
    }

    public Object clone() throws CloneNotSupportedException {
        DataSheet cloned = (DataSheet) super.clone();
        if (format != null) {
            // Only the format is copied, so the original and the clone share one font object.
            cloned.format = (Format) format.clone();
        }
        return cloned;
    }

    public boolean equals(Object obj) {
        return obj instanceof DataSheet && ((DataSheet) obj).visible == visible
                && ComparatorUtils.equals(((DataSheet) obj).font, font)
                && ComparatorUtils.equals(((DataSheet) obj).format, format);
    }
}
