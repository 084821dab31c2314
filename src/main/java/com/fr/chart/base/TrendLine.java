package com.fr.chart.base;

import com.fr.general.ComparatorUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * A fitted trend line: the fit (equation), the polynomial degree (square), the moving-average
 * period and the line style.
 */
public class TrendLine implements XMLable, Cloneable {

    /** XML tag. */
    public static final String XML_TAG = "TrendLine";

    /** Linear fit. */
    public static final int LINEAR = 0;
    /** Polynomial fit. */
    public static final int POLYNOMIAL = 1;
    /** Logarithmic fit. */
    public static final int LOG = 2;
    /** Exponential fit. */
    public static final int EXPONENT = 3;
    /** Power fit. */
    public static final int POWER = 4;
    /** Moving average. */
    public static final int MOVE_AVERAGE = 5;

    /**
     * The fit is stored as its int constant, so the constant values must stay fixed for saved
     * files to read back as the same fit.
     */
    private int equation = LINEAR;
    /**
     * Degree and period are kept, written and compared for every fit, not only for the fit that
     * uses them.
     */
    private int square = 2;
    private int moveAverage = 2;
    private LineStyleInfo lineStyleInfo = new LineStyleInfo();

    /** Default values. */
    public TrendLine() {
    }

    /** The fit, one of LINEAR to MOVE_AVERAGE. */
    public int getEquation() {
        return equation;
    }

    /** Degree of a polynomial fit. */
    public int getSquare() {
        return square;
    }

    /** Period of a moving average. */
    public int getMoveAverage() {
        return moveAverage;
    }

    /** The line style info. */
    public LineStyleInfo getLineStyleInfo() {
        return lineStyleInfo;
    }

    /** Writes this as its own element. */
    public void writeXML(XMLPrintWriter writer) {
        // Attribute defaults in readXML match the field defaults, so a default line reads back
        // equal.
        writer.startTAG(XML_TAG).attr("equation", equation).attr("square", square).attr("moveAverage", moveAverage);
        // The line style is always written as a child LineStyleInfo element.
        lineStyleInfo.writeXML(writer);
        writer.end();
    }

    /** Reads from the TrendLine element, whether the reader is on it or offers it as a child. */
    public void readXML(XMLableReader reader) {
        String tag = reader.getTagName();
        if (reader.isAttr()) {
            equation = reader.getAttrAsInt("equation", LINEAR);
            square = reader.getAttrAsInt("square", 2);
            moveAverage = reader.getAttrAsInt("moveAverage", 2);
        } else if (XML_TAG.equals(tag)) {
            reader.readXMLObject(this);
        } else if (LineStyleInfo.XML_TAG.equals(tag)) {
            // A LineStyleInfo child replaces the default style. Without one, the default style
            // stays.
            lineStyleInfo = (LineStyleInfo) reader.readXMLObject(new LineStyleInfo());
        }
    }

    /** Deep copy. */
    public Object clone() throws CloneNotSupportedException {
        TrendLine cloned = (TrendLine) super.clone();
        // The style is copied so the clone's style can change without touching the original.
        cloned.lineStyleInfo = (LineStyleInfo) lineStyleInfo.clone();
        return cloned;
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        return o instanceof TrendLine && ((TrendLine) o).equation == equation && ((TrendLine) o).square == square
                && ((TrendLine) o).moveAverage == moveAverage
                && ComparatorUtils.equals(((TrendLine) o).lineStyleInfo, lineStyleInfo);
    }

    /** Consistent with equals. */
    public int hashCode() {
        // The moving-average period and the style are left out of the hash; equal objects still
        // share equation and square.
        return equation * 31 + square;
    }
}
