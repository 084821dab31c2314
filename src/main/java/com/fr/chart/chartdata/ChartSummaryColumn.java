package com.fr.chart.chartdata;

import com.fr.data.core.DataCoreXmlUtils;
import com.fr.data.util.function.DataFunction;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.FCloneable;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;

/**
 * A summed column of a multi-column definition: the column name, an optional custom series name
 * and the function that sums its values (stored by class name).
 */
public class ChartSummaryColumn implements XMLable, FCloneable, Serializable {

    private String name;
    private String customName;
    private DataFunction function;

    public ChartSummaryColumn() {
    }

    public String getName() {
        return name;
    }

    public String getCustomName() {
        return customName;
    }

    public DataFunction getFunction() {
        return function;
    }

    /**
     * Name, custom name and function class name.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("name", name);
        jo.put("customName", customName);
        // Only the class name goes out, so no gathered state of the function is written.
        jo.put("function", function == null ? null : function.getClass().getName());
        return jo;
    }

    public void writeXML(XMLPrintWriter writer) {
        // The function is stored by class name only, so readXML builds a fresh instance with
        // nothing gathered.
        writer.startTAG("ChartSummaryColumn").attr("name", name).attr("customName", customName)
                .attr("function", function == null ? null : function.getClass().getName());
        writer.end();
    }

    /**
     * Reads the attributes; a function class that cannot be built aborts with an unchecked
     * exception.
     */
    public void readXML(XMLableReader reader) {
        // Only the element's own attributes are read; child nodes are ignored.
        if (reader.isAttr()) {
            name = reader.getAttrAsString("name", null);
            customName = reader.getAttrAsString("customName", null);
            String fn = reader.getAttrAsString("function", null);
            try {
                // With no function attribute, the function stays null and no class is built.
                function = fn == null ? null : DataCoreXmlUtils.readXMLDataFunction(fn);
            } catch (Exception e) {
                // readXML declares no checked exceptions, so the failure is wrapped with the
                // original kept as cause.
                throw new RuntimeException(e.getMessage(), e);
            }
        }
    }

    /**
     * The clone gets its own function, which gathers values between addData and reset.
     */
    public Object clone() throws CloneNotSupportedException {
        ChartSummaryColumn column = (ChartSummaryColumn) super.clone();
        if (function != null) {
            column.function = (DataFunction) function.clone();
        }
        return column;
    }

    public boolean equals(Object o) {
        // This is an instanceof check, so a subclass with the same fields counts as equal.
        return o instanceof ChartSummaryColumn
                && ComparatorUtils.equals(((ChartSummaryColumn) o).name, name)
                && ComparatorUtils.equals(((ChartSummaryColumn) o).customName, customName)
                && ComparatorUtils.equals(((ChartSummaryColumn) o).function, function);
    }
}
