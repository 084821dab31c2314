/*
 * Stores a scatter series' name, X and Y as untyped objects and carries them through XML and
 * equality. writeXML nests one child per field under a ScatterSeriesValue tag, and readXML maps
 * the same child names back, so both sides must keep matching names.
 */
package com.fr.chart.chartdata;

import com.fr.general.ComparatorUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;

/**
 * A scatter series written as a ScatterSeriesValue element.
 */
public class ScatterSeriesValue extends BaseScatterSereisValue implements XMLable, Serializable {

    public ScatterSeriesValue() {
    }

    public void setScatterSeriesName(Object name) {
        this.scatterSeriesName = name;
    }

    public void setScatterSeriesX(Object x) {
        this.scatterSeriesX = x;
    }

    public void setScatterSeriesY(Object y) {
        this.scatterSeriesY = y;
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("ScatterSeriesValue");
        TopDefinition.writeObject(writer, "SeriesName", scatterSeriesName);
        TopDefinition.writeObject(writer, "SeriesX", scatterSeriesX);
        TopDefinition.writeObject(writer, "SeriesY", scatterSeriesY);
        writer.end();
    }

    public void readXML(XMLableReader reader) {
        // Only child nodes carry data; other reader passes return without any change.
        if (!reader.isChildNode()) {
            return;
        }
        // Unknown tags are skipped, and a field whose tag never appears keeps its earlier value.
        String tag = reader.getTagName();
        if ("SeriesName".equals(tag)) {
            scatterSeriesName = TopDefinition.readObject(reader);
        } else if ("SeriesX".equals(tag)) {
            scatterSeriesX = TopDefinition.readObject(reader);
        } else if ("SeriesY".equals(tag)) {
            scatterSeriesY = TopDefinition.readObject(reader);
        }
    }

    public boolean equals(Object o) {
        // Null and objects that are not ScatterSeriesValue never match; otherwise all three fields
        // must compare equal.
        return o instanceof ScatterSeriesValue
                && ComparatorUtils.equals(((ScatterSeriesValue) o).scatterSeriesName, scatterSeriesName)
                && ComparatorUtils.equals(((ScatterSeriesValue) o).scatterSeriesX, scatterSeriesX)
                && ComparatorUtils.equals(((ScatterSeriesValue) o).scatterSeriesY, scatterSeriesY);
    }
}
