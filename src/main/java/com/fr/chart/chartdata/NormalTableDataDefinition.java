package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.data.core.DataCoreUtils;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.StringUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.List;

/**
 * Table data definition with a category column: its distinct values are the categories.
 */
public abstract class NormalTableDataDefinition extends TableDataDefinition {

    private String categoryName;
    /**
     * When the category column exists, getCategoryIndex reads this, so initAllCateLabels must run
     * first.
     */
    protected String[] categoryLabels;
    protected Object secondLabels;
    protected Object thirdLabels;

    public NormalTableDataDefinition() {
    }

    /**
     * Name of the category column.
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Sets the category labels: the distinct values of the category column, or without that
     * column one label, the category name (null when empty). Table data has no further levels.
     */
    public void initAllCateLabels(DataModel model, DataProcessor processor) throws TableDataException {
        int col = DataCoreUtils.getColumnIndexByName(model, categoryName);
        if (col == -1) {
            // Without the column all rows share one category, which matches getCategoryIndex
            // returning 0 for every row.
            categoryLabels = new String[]{StringUtils.isEmpty(categoryName) ? null : categoryName};
        } else {
            // Labels are stored as strings so getCategoryIndex can compare them with the row's
            // value in the same form.
            categoryLabels = toStrings(processor.getDistinctValues(model, col));
        }
        // These are cleared on every call, since table data has only one category level.
        secondLabels = null;
        thirdLabels = null;
    }

    /**
     * Index in categoryLabels of the row's category; 0 without a category column, -1 when not
     * found.
     */
    public int getCategoryIndex(DataModel model, int row) throws TableDataException {
        int col = DataCoreUtils.getColumnIndexByName(model, categoryName);
        if (col == -1) {
            return 0;
        }
        // The value is compared as a string against each label in turn. The first matching label
        // wins, and the cost grows with the category count.
        String value = toString(model.getValueAt(row, col));
        for (int i = 0; i < categoryLabels.length; i++) {
            if (ComparatorUtils.equals(categoryLabels[i], value)) {
                return i;
            }
        }
        // -1 means the row's value is not among the labels, so callers must check before indexing
        // with it.
        return -1;
    }

    /**
     * Adds the distinct values of the named column to list and returns the column index; a
     * missing column adds one null and returns -1.
     */
    public int add2ColumnListWithName(DataModel model, List list, String columnName, DataProcessor processor)
            throws TableDataException {
        int col = DataCoreUtils.getColumnIndexByName(model, columnName);
        if (col == -1) {
            // The null entry marks the missing column in list, and the -1 return tells the caller.
            list.add(null);
        } else {
            Object[] values = processor.getDistinctValues(model, col);
            for (int i = 0; i < values.length; i++) {
                list.add(values[i]);
            }
        }
        return col;
    }

    /**
     * Config with the category column name.
     */
    public JSONObject createDataConfig() throws JSONException {
        JSONObject config = super.createDataConfig();
        config.put("categoryName", categoryName);
        return config;
    }

    /**
     * Writes the category column name, then the table data and top settings.
     */
    public void writeXML(XMLPrintWriter writer) {
        // The tag is omitted when the name is null, so reading such a file leaves categoryName as
        // it was.
        if (categoryName != null) {
            writer.startTAG("CategoryName").attr("value", categoryName).end();
        }
        super.writeXML(writer);
    }

    public void readXML(XMLableReader reader) {
        // Every child node goes to the parent as well; only a CategoryName child is read here.
        super.readXML(reader);
        if (reader.isChildNode() && "CategoryName".equals(reader.getTagName())) {
            categoryName = reader.getAttrAsString("value", null);
        }
    }

    public boolean equals(Object o) {
        // This is an instanceof check, so any subclass with the same category name and parent
        // fields counts as equal.
        return o instanceof NormalTableDataDefinition
                && ComparatorUtils.equals(((NormalTableDataDefinition) o).categoryName, categoryName)
                && super.equals(o);
    }

    private static String[] toStrings(Object[] values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = toString(values[i]);
        }
        return result;
    }

    private static String toString(Object value) {
        return value == null ? null : value.toString();
    }
}
