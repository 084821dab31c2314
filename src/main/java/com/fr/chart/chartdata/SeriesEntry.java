package com.fr.chart.chartdata;

import com.fr.chart.base.ChartUtils;
import com.fr.stable.xml.XMLableReader;

/**
 * A series of the old SeriesList format: name and value attributes, read as formula strings.
 */
public class SeriesEntry extends SeriesDefinition {

    public SeriesEntry() {
    }

    /**
     * Only attributes are read. A missing name or value attribute leaves that field unchanged, and
     * each present one goes through string2FormulaStr.
     */
    public void readXML(XMLableReader reader) {
        if (reader.isAttr()) {
            String name = reader.getAttrAsString("name", null);
            if (name != null) {
                setSeriesName(ChartUtils.string2FormulaStr(name));
            }
            String value = reader.getAttrAsString("value", null);
            if (value != null) {
                setValue(ChartUtils.string2FormulaStr(value));
            }
        }
    }
}
