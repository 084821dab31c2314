// Stand-in for the report platform's chart data definition base: the category and series presents.
package com.fr.base.chart.chartdata;

import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.stable.FCloneable;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.util.Objects;

/** Base of the chart data definitions; holds how categories and series are presented. */
public abstract class TopDefinitionProvider implements XMLable, Cloneable {

    private Object categoryPresent;
    private Object seriesPresent;

    /** The number of extra category levels; none here. */
    public int getMoreCateSize() {
        return 0;
    }

    /** The cells this definition depends on; none here. */
    public String[] dependence(CalculatorProvider calculator) {
        return new String[0];
    }

    /** Shifts the cell references of this definition; it has none here. */
    public void modDefinitionFormulaString(MOD_COLUMN_ROW change) {
    }

    /** How category values are presented, or null. */
    public Object getCategoryPresent() {
        return categoryPresent;
    }

    /** Sets how category values are presented. */
    public void setCategoryPresent(Object present) {
        this.categoryPresent = present;
    }

    /** How series values are presented, or null. */
    public Object getSeriesPresent() {
        return seriesPresent;
    }

    /** Sets how series values are presented. */
    public void setSeriesPresent(Object present) {
        this.seriesPresent = present;
    }

    /** Writes the presents that are set, each as a CategoryPresent/SeriesPresent element. */
    public void writeXML(XMLPrintWriter writer) {
        writePresent(writer, "CategoryPresent", categoryPresent);
        writePresent(writer, "SeriesPresent", seriesPresent);
    }

    private static void writePresent(XMLPrintWriter writer, String tag, Object present) {
        if (present != null) {
            writer.startTAG(tag);
            GeneralXMLTools.writeObject(writer, present);
            writer.end();
        }
    }

    /** Reads the presents written by writeXML. */
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode()) {
            final boolean category = "CategoryPresent".equals(reader.getTagName());
            if (category || "SeriesPresent".equals(reader.getTagName())) {
                reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader r) {
                        if (r.isChildNode() && "O".equals(r.getTagName())) {
                            if (category) {
                                categoryPresent = GeneralXMLTools.readObject(r);
                            } else {
                                seriesPresent = GeneralXMLTools.readObject(r);
                            }
                        }
                    }
                });
            }
        }
    }

    public Object clone() throws CloneNotSupportedException {
        TopDefinitionProvider cloned = (TopDefinitionProvider) super.clone();
        if (categoryPresent instanceof FCloneable) {
            cloned.categoryPresent = ((FCloneable) categoryPresent).clone();
        }
        if (seriesPresent instanceof FCloneable) {
            cloned.seriesPresent = ((FCloneable) seriesPresent).clone();
        }
        return cloned;
    }

    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass()
                && Objects.equals(((TopDefinitionProvider) o).categoryPresent, categoryPresent)
                && Objects.equals(((TopDefinitionProvider) o).seriesPresent, seriesPresent);
    }

    public int hashCode() {
        return Objects.hash(categoryPresent, seriesPresent);
    }
}
