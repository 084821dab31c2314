/*
 * Stores a bubble series' name, X, Y and size, each held as an untyped object, and carries them
 * through XML, cloning, equality and row or column shifts. writeXML writes one child per field
 * under a BubbleSeriesValue tag. readXML is fed one node at a time and maps those same child tag
 * names back onto the fields, so the two methods must change together.
 */
package com.fr.chart.chartdata;

import com.fr.general.ComparatorUtils;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.stable.FCloneable;
import com.fr.stable.StableUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;

/**
 * A bubble series written as a BubbleSeriesValue element.
 */
public class BubbleSeriesValue extends BaseBubbleSeriesValue implements XMLable, FCloneable, Serializable {

    public BubbleSeriesValue() {
    }

    public void setBubbleSereisName(Object name) {
        this.bubbleSereisName = name;
    }

    public void setBubbleSeriesX(Object x) {
        this.bubbleSeriesX = x;
    }

    public void setBubbleSeriesY(Object y) {
        this.bubbleSeriesY = y;
    }

    public void setBubbleSeriesSize(Object size) {
        this.bubbleSeriesSize = size;
    }

    /**
     * Shifts the cell references of the four formulas for an inserted or removed row or column.
     */
    public void modDefinitionFormulaString(MOD_COLUMN_ROW change) {
        // Each field is replaced by what mod_object returns, so the result has to be stored back;
        // the four fields are handled independently of one another.
        bubbleSereisName = change.mod_object(bubbleSereisName);
        bubbleSeriesX = change.mod_object(bubbleSeriesX);
        bubbleSeriesY = change.mod_object(bubbleSeriesY);
        bubbleSeriesSize = change.mod_object(bubbleSeriesSize);
    }

    /**
     * The four values are copied too, so shifting a copied formula leaves this one as it is.
     */
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies only the references, and the next four lines replace them.
        BubbleSeriesValue value = (BubbleSeriesValue) super.clone();
        value.bubbleSereisName = StableUtils.cloneObject(bubbleSereisName);
        value.bubbleSeriesX = StableUtils.cloneObject(bubbleSeriesX);
        value.bubbleSeriesY = StableUtils.cloneObject(bubbleSeriesY);
        value.bubbleSeriesSize = StableUtils.cloneObject(bubbleSeriesSize);
        return value;
    }

    public void writeXML(XMLPrintWriter writer) {
        // The child tag names written here must match the ones readXML checks; otherwise a saved
        // series reads back with those fields left null on a new object.
        writer.startTAG("BubbleSeriesValue");
        TopDefinition.writeObject(writer, "SeriesName", bubbleSereisName);
        TopDefinition.writeObject(writer, "SeriesX", bubbleSeriesX);
        TopDefinition.writeObject(writer, "SeriesY", bubbleSeriesY);
        TopDefinition.writeObject(writer, "SeriesSize", bubbleSeriesSize);
        writer.end();
    }

    public void readXML(XMLableReader reader) {
        // Attribute passes and other non-child nodes leave every field untouched.
        if (!reader.isChildNode()) {
            return;
        }
        // An unrecognised tag is ignored, and a tag absent from the XML leaves its field as it
        // was.
        String tag = reader.getTagName();
        if ("SeriesName".equals(tag)) {
            bubbleSereisName = TopDefinition.readObject(reader);
        } else if ("SeriesX".equals(tag)) {
            bubbleSeriesX = TopDefinition.readObject(reader);
        } else if ("SeriesY".equals(tag)) {
            bubbleSeriesY = TopDefinition.readObject(reader);
        } else if ("SeriesSize".equals(tag)) {
            bubbleSeriesSize = TopDefinition.readObject(reader);
        }
    }

    public boolean equals(Object o) {
        // Two series are equal only when all four fields match pairwise; null or any object that
        // is not a BubbleSeriesValue never matches.
        return o instanceof BubbleSeriesValue
                && ComparatorUtils.equals(((BubbleSeriesValue) o).bubbleSereisName, bubbleSereisName)
                && ComparatorUtils.equals(((BubbleSeriesValue) o).bubbleSeriesX, bubbleSeriesX)
                && ComparatorUtils.equals(((BubbleSeriesValue) o).bubbleSeriesY, bubbleSeriesY)
                && ComparatorUtils.equals(((BubbleSeriesValue) o).bubbleSeriesSize, bubbleSeriesSize);
    }
}
