package com.fr.chart.base;

import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.text.Format;

/**
 * Data label / tooltip contents: a label pattern such as "${VALUE}${BR}${PERCENT}", value and
 * percent formats, position, guide line and text style.
 */
public class AttrContents extends DataSeriesCondition {

    /** Line break inside label and tooltip text. */
    public static final String RelineSeparation = "<br>";

    /**
     * An empty pattern is the default, both for a new instance and when the attribute is missing.
     */
    private String seriesLabel = "";
    private Format format;
    private Format percentFormat;
    /**
     * 0 is centre; see getPosition for the other codes.
     */
    private int position = 0;
    private boolean showGuidLine = false;
    private TextAttr textAttr = new TextAttr();

    /** Default values. */
    public AttrContents() {
    }

    /** With the given label pattern. */
    public AttrContents(String seriesLabel) {
        this.seriesLabel = seriesLabel;
    }

    /** The series label. */
    public String getSeriesLabel() {
        return seriesLabel;
    }

    /** Sets the series label. */
    public void setSeriesLabel(String seriesLabel) {
        this.seriesLabel = seriesLabel;
    }

    /** The format. */
    public Format getFormat() {
        return format;
    }

    /** Sets the format. */
    public void setFormat(Format format) {
        this.format = format;
    }

    /** The percent format. */
    public Format getPercentFormat() {
        return percentFormat;
    }

    /** Sets the percent format. */
    public void setPercentFormat(Format percentFormat) {
        this.percentFormat = percentFormat;
    }

    /** Label position: 0 centre, 1 top, 2 left, 3 bottom, 4 right, 6 outside. */
    public int getPosition() {
        return position;
    }

    /** Sets the position. */
    public void setPosition(int position) {
        this.position = position;
    }

    /** Whether pie labels outside get a guide line. */
    public boolean isShowGuidLine() {
        return showGuidLine;
    }

    /** Sets the show guid line. */
    public void setShowGuidLine(boolean showGuidLine) {
        this.showGuidLine = showGuidLine;
    }

    /** The text attr. */
    public TextAttr getTextAttr() {
        return textAttr;
    }

    /** Sets the text attr. */
    public void setTextAttr(TextAttr textAttr) {
        this.textAttr = textAttr;
    }

    protected void writeContent(XMLPrintWriter writer) {
        // Attributes have to be written before the child elements below, since an attribute can
        // only go on a tag that has no children yet.
        writer.attr("seriesLabel", seriesLabel).attr("position", position).attr("showGuidLine", showGuidLine);
        writeFormat(writer, "Format", format);
        writeFormat(writer, "PercentFormat", percentFormat);
        // A null TextAttr writes no child. Reading it back keeps the field's new TextAttr, so null
        // does not survive a round trip.
        if (textAttr != null) {
            textAttr.writeXML(writer);
        }
    }

    /**
     * Only plain attributes are read here; formats and text style come as children in readChild.
     */
    protected void readAttributes(XMLableReader reader) {
        seriesLabel = reader.getAttrAsString("seriesLabel", "");
        position = reader.getAttrAsInt("position", 0);
        showGuidLine = reader.getAttrAsBoolean("showGuidLine", false);
    }

    /**
     * Children are matched by tag name, and unknown tags are skipped.
     */
    protected void readChild(XMLableReader reader) {
        String tag = reader.getTagName();
        if ("Format".equals(tag)) {
            format = readFormat(reader);
        } else if ("PercentFormat".equals(tag)) {
            percentFormat = readFormat(reader);
        } else if (TextAttr.XML_TAG.equals(tag)) {
            // The read TextAttr replaces the current one rather than being merged into it.
            textAttr = (TextAttr) reader.readXMLObject(new TextAttr());
        }
    }

    /** Deep copy. */
    public Object clone() throws CloneNotSupportedException {
        AttrContents cloned = (AttrContents) super.clone();
        // Format objects are mutable, so the copy gets its own formats instead of sharing them.
        cloned.format = cloneFormat(format);
        cloned.percentFormat = cloneFormat(percentFormat);
        // A null TextAttr stays null in the copy, carried over by super.clone.
        if (textAttr != null) {
            cloned.textAttr = (TextAttr) textAttr.clone();
        }
        return cloned;
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        AttrContents c = (AttrContents) o;
        return ComparatorUtils.equals(c.seriesLabel, seriesLabel) && formatEquals(c.format, format)
                && formatEquals(c.percentFormat, percentFormat) && c.position == position
                && c.showGuidLine == showGuidLine && ComparatorUtils.equals(c.textAttr, textAttr);
    }

    /** The values for the web chart. */
    public JSONObject toJSONObject(Repository repo) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("seriesLabel", seriesLabel);
        jo.put("position", position);
        jo.put("showGuidLine", showGuidLine);
        // Formats go to the web chart as their pattern text.
        jo.put("format", formatPattern(format));
        jo.put("percentFormat", formatPattern(percentFormat));
        if (textAttr != null) {
            jo.put("textAttr", textAttr.toJSONObject());
        }
        return jo;
    }
}
