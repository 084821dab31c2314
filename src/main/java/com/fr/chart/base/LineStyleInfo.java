package com.fr.chart.base;

import com.fr.general.ComparatorUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;

/**
 * Style of a drawn line: colour, line style and opacity.
 */
public class LineStyleInfo implements XMLable, Cloneable {

    /** XML tag. */
    public static final String XML_TAG = "LineStyleInfo";

    private AttrColor attrLineColor = new AttrColor(Color.black);
    private AttrLineStyle attrLineStyle = new AttrLineStyle(1);
    private AttrAlpha seriesAttrAlpha = new AttrAlpha();

    /** Default values. */
    public LineStyleInfo() {
    }

    /** The attr line color. */
    public AttrColor getAttrLineColor() {
        return attrLineColor;
    }

    /** The attr line style. */
    public AttrLineStyle getAttrLineStyle() {
        return attrLineStyle;
    }

    /** The series attr alpha. */
    public AttrAlpha getSeriesAttrAlpha() {
        return seriesAttrAlpha;
    }

    /** Writes this as its own element. */
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        attrLineColor.writeXML(writer);
        attrLineStyle.writeXML(writer);
        seriesAttrAlpha.writeXML(writer);
        writer.end();
    }

    /** Reads from the LineStyleInfo element, whether the reader is on it or offers it as a child. */
    public void readXML(XMLableReader reader) {
        // Attributes are not read; all values come from child elements.
        if (!reader.isChildNode()) {
            return;
        }
        String tag = reader.getTagName();
        if (XML_TAG.equals(tag)) {
            // Re-enters so the children below are offered one by one.
            reader.readXMLObject(this);
        } else if ("AttrColor".equals(tag)) {
            // These tag names must match the elements that AttrColor, AttrLineStyle and AttrAlpha
            // write. An unmatched child is skipped and its field keeps its current value.
            attrLineColor = (AttrColor) reader.readXMLObject(new AttrColor());
        } else if ("AttrLineStyle".equals(tag)) {
            attrLineStyle = (AttrLineStyle) reader.readXMLObject(new AttrLineStyle());
        } else if ("AttrAlpha".equals(tag)) {
            seriesAttrAlpha = (AttrAlpha) reader.readXMLObject(new AttrAlpha());
        }
    }

    /** Deep copy. */
    public Object clone() throws CloneNotSupportedException {
        LineStyleInfo cloned = (LineStyleInfo) super.clone();
        // Each attribute is copied so the clone's style can change without touching the original.
        cloned.attrLineColor = (AttrColor) attrLineColor.clone();
        cloned.attrLineStyle = (AttrLineStyle) attrLineStyle.clone();
        cloned.seriesAttrAlpha = (AttrAlpha) seriesAttrAlpha.clone();
        return cloned;
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        return o instanceof LineStyleInfo && ComparatorUtils.equals(((LineStyleInfo) o).attrLineColor, attrLineColor)
                && ComparatorUtils.equals(((LineStyleInfo) o).attrLineStyle, attrLineStyle)
                && ComparatorUtils.equals(((LineStyleInfo) o).seriesAttrAlpha, seriesAttrAlpha);
    }

    /** Consistent with equals. */
    public int hashCode() {
        // Only the line style goes into the hash; equal objects share it, so it stays consistent
        // with equals.
        return attrLineStyle.getLineStyle();
    }
}
