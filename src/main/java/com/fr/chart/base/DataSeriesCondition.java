package com.fr.chart.base;

import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;

/**
 * A series attribute that a condition can apply. Each one is written as an element named after
 * its condition type, with its values as attributes and child elements.
 */
public abstract class DataSeriesCondition implements XMLable, Cloneable {

    /** The type name, also the XML tag: the simple class name. */
    public String getConditionType() {
        // The tag is the simple class name, so renaming a subclass changes its element name, and
        // elements under the old name are no longer read into it.
        return getClass().getSimpleName();
    }

    /** Writes this attribute as its own element. */
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(getConditionType());
        writeContent(writer);
        writer.end();
    }

    /** Writes the attributes, then any child elements, of the open element. */
    protected abstract void writeContent(XMLPrintWriter writer);

    /**
     * Reads from the own element, whether the reader is on it (isAttr) or offers it as a child of
     * a wrapper element such as the Attr element of a ConditionAttr.
     */
    public void readXML(XMLableReader reader) {
        // The own element offered as a child is re-entered through readXMLObject, which calls back
        // with isAttr on it and then with its children.
        if (reader.isChildNode() && getConditionType().equals(reader.getTagName())) {
            reader.readXMLObject(this);
        } else if (reader.isAttr()) {
            // Attributes of any other element, such as a wrapper, are ignored.
            if (getConditionType().equals(reader.getTagName())) {
                readAttributes(reader);
            }
        } else {
            // Every other child element goes to the subclass.
            readChild(reader);
        }
    }

    /** Reads the attributes of the own element. */
    protected abstract void readAttributes(XMLableReader reader);

    /** Reads one child element of the own element; none by default. */
    protected void readChild(XMLableReader reader) {
    }

    /** Deep copy. */
    public Object clone() throws CloneNotSupportedException {
        // This is only a field-by-field copy. A subclass holding a Format or another mutable
        // object copies it itself, for example with cloneFormat.
        return super.clone();
    }

    /** Same class; subclasses compare their values. */
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    /** Consistent with equals. */
    public int hashCode() {
        return getConditionType().hashCode();
    }

    /** The values for the web chart. */
    public abstract JSONObject toJSONObject(Repository repo) throws JSONException;

    /** Writes a decimal or date format as an element with its pattern; other formats are skipped. */
    protected static void writeFormat(XMLPrintWriter writer, String tag, Format format) {
        if (format instanceof DecimalFormat) {
            // Only decimal and date formats have a pattern to write. Any other format writes no
            // element at all.
            writer.startTAG(tag).attr("type", "decimal").attr("pattern", ((DecimalFormat) format).toPattern()).end();
        } else if (format instanceof SimpleDateFormat) {
            writer.startTAG(tag).attr("type", "date").attr("pattern", ((SimpleDateFormat) format).toPattern()).end();
        }
    }

    /** Reads a format written by writeFormat from the current element. */
    protected static Format readFormat(XMLableReader reader) {
        String pattern = reader.getAttrAsString("pattern", "");
        // Any type but "date", including a missing one, reads as a decimal format.
        if (ComparatorUtils.equals(reader.getAttrAsString("type", null), "date")) {
            return new SimpleDateFormat(pattern);
        }
        return new DecimalFormat(pattern);
    }

    /** Copy of a format, which is mutable. */
    protected static Format cloneFormat(Format format) {
        // Each owner needs its own copy, because a shared Format lets one owner's pattern change
        // show up in the other.
        return format == null ? null : (Format) format.clone();
    }

    /** Equal as written by writeFormat: same kind and pattern (other formats by equals). */
    protected static boolean formatEquals(Format a, Format b) {
        String pattern = formatPattern(a);
        // DecimalFormat("0.00") equals another DecimalFormat("0.00"). A DecimalFormat and a
        // SimpleDateFormat with the same pattern string are not equal.
        return pattern == null ? ComparatorUtils.equals(a, b)
                : pattern.equals(formatPattern(b)) && a instanceof DecimalFormat == b instanceof DecimalFormat;
    }

    /** Pattern of a decimal or date format for the web, or null. */
    protected static String formatPattern(Format format) {
        if (format instanceof DecimalFormat) {
            return ((DecimalFormat) format).toPattern();
        }
        return format instanceof SimpleDateFormat ? ((SimpleDateFormat) format).toPattern() : null;
    }
}
