package com.fr.chart.base;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * The value axis (left or right) of a series.
 */
public class AttrAxisPosition extends DataSeriesCondition {

    /** XML tag, also the type name. */
    public static final String XML_TAG = "AttrAxisPosition";

    /**
     * Left is the default, both for a new instance and for the constructors.
     */
    private ChartAxisPosition axisPosition = ChartAxisPosition.AXIS_LEFT;

    /** Default values. */
    public AttrAxisPosition() {
    }

    /** With the given values. */
    public AttrAxisPosition(ChartAxisPosition axisPosition) {
        this.axisPosition = axisPosition;
    }

    /** From a stored name, "left" or "right". */
    public AttrAxisPosition(String axisPosition) {
        // This goes through parse so stored names map to the same constants the XML reader uses.
        this(ChartAxisPosition.parse(axisPosition));
    }

    /** The axis position. */
    public ChartAxisPosition getAxisPosition() {
        return axisPosition;
    }

    protected void writeContent(XMLPrintWriter writer) {
        writer.attr("axisPosition", axisPosition.getAxisPosition());
    }

    protected void readAttributes(XMLableReader reader) {
        // The name written by writeContent is parsed back here.
        axisPosition = ChartAxisPosition.parse(reader.getAttrAsString("axisPosition", null));
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        // Comparing with == relies on parse returning the shared constants.
        return super.equals(o) && ((AttrAxisPosition) o).axisPosition == axisPosition;
    }

    /** The values for the web chart. */
    public JSONObject toJSONObject(Repository repo) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("axisPosition", axisPosition.getAxisPosition());
        return jo;
    }
}
