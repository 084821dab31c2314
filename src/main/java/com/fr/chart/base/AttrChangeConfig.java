package com.fr.chart.base;

import com.fr.base.chart.ChangeConfigProvider;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * Switch settings of a chart collection: whether the user can switch between its charts.
 */
public class AttrChangeConfig extends ChangeConfigProvider implements XMLable, Cloneable {

    private static final String XML_TAG = "AttrChangeConfig";

    private boolean enable = false;

    /** Default values. */
    public AttrChangeConfig() {
    }

    /** Whether enable. */
    public boolean isEnable() {
        return enable;
    }

    /** Sets the enable. */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Writes this as its own element. */
    public void writeXML(XMLPrintWriter writer) {
        // Everything is written as a single empty element whose only attribute is enable.
        writer.startTAG(XML_TAG).attr("enable", enable).end();
    }

    /** Reads the AttrChangeConfig element, on it or offered as a child; other elements are ignored. */
    public void readXML(XMLableReader reader) {
        // Only the tag's own attribute is read; child or foreign elements do nothing.
        if (XML_TAG.equals(reader.getTagName())) {
            enable = reader.getAttrAsBoolean("enable", false);
        }
    }

    /** Deep copy. */
    public Object clone() throws CloneNotSupportedException {
        // This class's only field is a boolean, so super.clone copies it fully.
        return super.clone();
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        return o instanceof AttrChangeConfig && ((AttrChangeConfig) o).enable == enable;
    }

    /** Consistent with equals. */
    public int hashCode() {
        // The result is derived from the only field equals compares.
        return enable ? 1 : 0;
    }

    /** The switch settings for the web chart. */
    public JSONObject toJSONObject(Repository repo) {
        JSONObject jo = new JSONObject();
        jo.put("enable", enable);
        return jo;
    }
}
