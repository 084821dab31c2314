package com.fr.chart.base;

import com.fr.general.ComparatorUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * A trend line of a series with its forecast: periods forward and backward beyond the data.
 */
public class ConditionTrendLine implements XMLable, Cloneable {

    /** XML tag. */
    public static final String XML_TAG = "ConditionTrendLine";

    /**
     * A new object has a default line, but readXML clears it, so a file without a TrendLine child
     * reads back with none.
     */
    private TrendLine line = new TrendLine();
    private int forward = 0;
    private int backward = 0;

    /** Default values. */
    public ConditionTrendLine() {
    }

    /** The trend line; null for none. */
    public TrendLine getLine() {
        return line;
    }

    /** Periods forecast forward. */
    public int getForward() {
        return forward;
    }

    /** Periods forecast backward. */
    public int getBackward() {
        return backward;
    }

    /** Writes this as its own element. */
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).attr("forward", forward).attr("backward", backward);
        // With no line, no TrendLine child is written, and readXML then leaves the line null, so
        // "none" reads back as none.
        if (line != null) {
            line.writeXML(writer);
        }
        writer.end();
    }

    /** Reads from the ConditionTrendLine element; a file without a TrendLine child has no line. */
    public void readXML(XMLableReader reader) {
        String tag = reader.getTagName();
        if (reader.isAttr()) {
            forward = reader.getAttrAsInt("forward", 0);
            backward = reader.getAttrAsInt("backward", 0);
            // Attributes come before child elements, so the line is cleared here and a following
            // TrendLine child sets it again.
            line = null;
        } else if (XML_TAG.equals(tag)) {
            reader.readXMLObject(this);
        } else if (TrendLine.XML_TAG.equals(tag)) {
            line = (TrendLine) reader.readXMLObject(new TrendLine());
        }
    }

    /** Deep copy. */
    public Object clone() throws CloneNotSupportedException {
        ConditionTrendLine cloned = (ConditionTrendLine) super.clone();
        if (line != null) {
            // The line is copied so that editing the clone's line leaves this one unchanged.
            cloned.line = (TrendLine) line.clone();
        }
        return cloned;
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        return o instanceof ConditionTrendLine && ((ConditionTrendLine) o).forward == forward
                && ((ConditionTrendLine) o).backward == backward
                && ComparatorUtils.equals(((ConditionTrendLine) o).line, line);
    }

    /** Consistent with equals. */
    public int hashCode() {
        // The line is left out of the hash; equal objects still hash alike because they share
        // forward and backward.
        return forward * 31 + backward;
    }
}
