/*
 * Holds a label text style plus a value format and a percent format, all kept as child elements
 * rather than attributes. writeContent emits Format, PercentFormat and then the TextAttr element,
 * and readChild dispatches on those same tag names. clone replaces each part with a copy from
 * cloneFormat or TextAttr.clone, and toJSONObject sends the two format patterns and the text style
 * to the web chart.
 */
package com.fr.chart.base;

import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.text.Format;

/**
 * Old-style label text style and formats; reading merges it into an AttrContents.
 */
public class AttrStyle extends DataSeriesCondition {

    /**
     * Starts as a default TextAttr, but writeContent, clone and toJSONObject still check it for
     * null before use.
     */
    private TextAttr textAttr = new TextAttr();
    /**
     * Both formats start null and are passed unchanged to writeFormat, cloneFormat, formatEquals
     * and formatPattern.
     */
    private Format format;
    private Format percentFormat;

    /** Default values. */
    public AttrStyle() {
    }

    /** The text attr. */
    public TextAttr getTextAttr() {
        return textAttr;
    }

    /** The format. */
    public Format getFormat() {
        return format;
    }

    /** The percent format. */
    public Format getPercentFormat() {
        return percentFormat;
    }

    protected void writeContent(XMLPrintWriter writer) {
        writeFormat(writer, "Format", format);
        writeFormat(writer, "PercentFormat", percentFormat);
        if (textAttr != null) {
            textAttr.writeXML(writer);
        }
    }

    /**
     * All state lives in child elements, so there are no attributes to read.
     */
    protected void readAttributes(XMLableReader reader) {
    }

    protected void readChild(XMLableReader reader) {
        String tag = reader.getTagName();
        // Any tag other than these three is ignored, and the matching field keeps its current
        // value.
        if ("Format".equals(tag)) {
            format = readFormat(reader);
        } else if ("PercentFormat".equals(tag)) {
            percentFormat = readFormat(reader);
        } else if (TextAttr.XML_TAG.equals(tag)) {
            textAttr = (TextAttr) reader.readXMLObject(new TextAttr());
        }
    }

    /** Deep copy. */
    public Object clone() throws CloneNotSupportedException {
        // super.clone leaves the copy sharing this object's formats and TextAttr; the lines below
        // give it its own copies. When textAttr is null, the copy keeps the null it already has.
        AttrStyle cloned = (AttrStyle) super.clone();
        cloned.format = cloneFormat(format);
        cloned.percentFormat = cloneFormat(percentFormat);
        if (textAttr != null) {
            cloned.textAttr = (TextAttr) textAttr.clone();
        }
        return cloned;
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        // Formats are compared through formatEquals; the text style goes through ComparatorUtils.
        return super.equals(o) && ComparatorUtils.equals(((AttrStyle) o).textAttr, textAttr)
                && formatEquals(((AttrStyle) o).format, format)
                && formatEquals(((AttrStyle) o).percentFormat, percentFormat);
    }

    /** The values for the web chart. */
    public JSONObject toJSONObject(Repository repo) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("format", formatPattern(format));
        jo.put("percentFormat", formatPattern(percentFormat));
        if (textAttr != null) {
            jo.put("textAttr", textAttr.toJSONObject());
        }
        return jo;
    }
}
