/*
 * Keeps an ordered list of trend lines for one series, each stored as its own ConditionTrendLine
 * child element. writeContent writes the lines in list order, and readChild appends each matching
 * child as it arrives, so the order survives a write and read. Reading does not clear the list, so
 * reading into an object that already has lines adds to them. clone copies every line, and
 * toJSONObject flattens each line into a trendLines array.
 */
package com.fr.chart.base;

import com.fr.general.ComparatorUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

/**
 * The trend lines of a series.
 */
public class AttrTrendLine extends DataSeriesCondition {

    /**
     * Assigned only here and in clone, so it is never null; its order is the order used in XML and
     * JSON.
     */
    private List<ConditionTrendLine> lines = new ArrayList<ConditionTrendLine>();

    /** Default values. */
    public AttrTrendLine() {
    }

    /** Number of trend lines. */
    public int size() {
        return lines.size();
    }

    /** The trend line at index. */
    public ConditionTrendLine get(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size() - 1.
        return lines.get(index);
    }

    protected void writeContent(XMLPrintWriter writer) {
        for (ConditionTrendLine line : lines) {
            line.writeXML(writer);
        }
    }

    protected void readAttributes(XMLableReader reader) {
    }

    protected void readChild(XMLableReader reader) {
        // Child elements with any other tag are skipped.
        if (ConditionTrendLine.XML_TAG.equals(reader.getTagName())) {
            lines.add((ConditionTrendLine) reader.readXMLObject(new ConditionTrendLine()));
        }
    }

    /** Deep copy. */
    public Object clone() throws CloneNotSupportedException {
        AttrTrendLine cloned = (AttrTrendLine) super.clone();
        // A fresh list is needed because super.clone leaves the copy pointing at this object's
        // list; each line is then cloned into it.
        cloned.lines = new ArrayList<ConditionTrendLine>();
        for (ConditionTrendLine line : lines) {
            cloned.lines.add((ConditionTrendLine) line.clone());
        }
        return cloned;
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        return super.equals(o) && ComparatorUtils.equals(((AttrTrendLine) o).lines, lines);
    }

    /** The values for the web chart. */
    public JSONObject toJSONObject(Repository repo) throws JSONException {
        JSONArray arr = new JSONArray();
        for (ConditionTrendLine line : lines) {
            JSONObject jo = new JSONObject();
            jo.put("forward", line.getForward());
            jo.put("backward", line.getBackward());
            // A line without a line object still gets an entry, holding only forward and backward.
            if (line.getLine() != null) {
                jo.put("equation", line.getLine().getEquation());
                jo.put("square", line.getLine().getSquare());
                jo.put("moveAverage", line.getLine().getMoveAverage());
            }
            arr.put(jo);
        }
        // An empty list gives an object holding an empty trendLines array.
        JSONObject jo = new JSONObject();
        jo.put("trendLines", arr);
        return jo;
    }
}
