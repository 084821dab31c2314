package com.fr.chart.chartglyph;

import com.fr.chart.chartattr.Chart;
import com.fr.general.ComparatorUtils;
import com.fr.general.NameObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds named charts (NameObject of a name and a Chart) and the index of the selected one.
 */
public abstract class AbstractChartPainter implements Cloneable {
    /**
     * Raw list; clone and equals cast every element to NameObject.
     */
    protected List nameObjectList = new ArrayList();
    private int selectedIndex;

    public AbstractChartPainter() {
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Not checked against the size of the list.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Reads the selected index from the element's attributes.
     */
    public void readXML(XMLableReader reader) {
        if (reader.isAttr()) {
            // A missing attribute gives 0.
            selectedIndex = reader.getAttrAsInt("selectedIndex", 0);
        }
    }

    /**
     * Writes the selected index as an attribute of the element just opened.
     */
    public void writeXML(XMLPrintWriter writer) {
        // Only an attribute, so it must be called right after the element is opened and before any
        // child is written.
        writer.attr("selectedIndex", selectedIndex);
    }

    /**
     * The clone holds its own list with cloned charts.
     */
    public Object clone() throws CloneNotSupportedException {
        // The clone gets its own list, so adding or removing charts on it leaves the original
        // alone. Objects that are not charts go into the new list as the same instances.
        AbstractChartPainter cloned = (AbstractChartPainter) super.clone();
        cloned.nameObjectList = new ArrayList();
        for (int i = 0; i < nameObjectList.size(); i++) {
            NameObject no = (NameObject) nameObjectList.get(i);
            Object o = no.getObject();
            cloned.nameObjectList.add(new NameObject(no.getName(), o instanceof Chart ? ((Chart) o).clone() : o));
        }
        return cloned;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof AbstractChartPainter)) {
            return false;
        }
        AbstractChartPainter other = (AbstractChartPainter) obj;
        // The selection and the charts must match in the same order.
        if (other.selectedIndex != selectedIndex || other.nameObjectList.size() != nameObjectList.size()) {
            return false;
        }
        for (int i = 0; i < nameObjectList.size(); i++) {
            NameObject a = (NameObject) nameObjectList.get(i);
            NameObject b = (NameObject) other.nameObjectList.get(i);
            if (!ComparatorUtils.equals(a.getName(), b.getName()) || !ComparatorUtils.equals(a.getObject(), b.getObject())) {
                return false;
            }
        }
        return true;
    }
}
