/*
 * Holds one series name and its value, both inherited from BaseSeriesDefinition. It writes them as
 * a SeriesDefinition element whose SeriesName and SeriesValue children each wrap an O value
 * through the TopDefinition helpers. readXML runs once per child node and fills whichever field
 * the child's tag names.
 */
package com.fr.chart.chartdata;

import com.fr.general.ComparatorUtils;
import com.fr.stable.FCloneable;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;

/**
 * A series name and value pair, written as a SeriesDefinition element.
 */
public class SeriesDefinition extends BaseSeriesDefinition implements XMLable, FCloneable, Serializable {

    public SeriesDefinition() {
    }

    public void setSeriesName(Object seriesName) {
        this.seriesName = seriesName;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("SeriesDefinition");
        // A null name or value writes no child, so reading it back leaves that field as it was.
        TopDefinition.writeObject(writer, "SeriesName", seriesName);
        TopDefinition.writeObject(writer, "SeriesValue", value);
        writer.end();
    }

    public void readXML(XMLableReader reader) {
        // Attributes and children with other tags are skipped.
        if (reader.isChildNode()) {
            if ("SeriesName".equals(reader.getTagName())) {
                seriesName = TopDefinition.readObject(reader);
            } else if ("SeriesValue".equals(reader.getTagName())) {
                value = TopDefinition.readObject(reader);
            }
        }
    }

    /**
     * Name and value that are FCloneable are copied.
     */
    public Object clone() throws CloneNotSupportedException {
        // super.clone leaves the clone pointing at the same name and value; the checks below
        // replace only the FCloneable ones, and any other value is still shared with this
        // definition.
        SeriesDefinition sd = (SeriesDefinition) super.clone();
        if (seriesName instanceof FCloneable) {
            sd.seriesName = ((FCloneable) seriesName).clone();
        }
        if (value instanceof FCloneable) {
            sd.value = ((FCloneable) value).clone();
        }
        return sd;
    }

    public boolean equals(Object o) {
        return o instanceof SeriesDefinition
                && ComparatorUtils.equals(((SeriesDefinition) o).seriesName, seriesName)
                && ComparatorUtils.equals(((SeriesDefinition) o).value, value);
    }
}
