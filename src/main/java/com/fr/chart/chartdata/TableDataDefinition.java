package com.fr.chart.chartdata;

import com.fr.base.TableData;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;

/**
 * A chart data definition over table data: the rows of its TableData become chart data.
 */
public abstract class TableDataDefinition extends TopDefinition {

    private TableData tableData;

    public TableDataDefinition() {
    }

    public void setTableData(TableData tableData) {
        this.tableData = tableData;
    }

    public TableData getTableData() {
        return tableData;
    }

    /**
     * Builds the chart data from the rows of the table data.
     */
    public abstract ChartData createChartData(DataModel dataModel, DataProcessor processor);

    /**
     * Type name of the definition for the front end.
     */
    public abstract String getDataDefinitionType();

    /**
     * Chart data from the table data's rows, with the top settings applied; null without table
     * data or when no data comes out.
     */
    public ChartData calcu4ChartData(Calculator cal, DataProcessor processor) {
        // Without table data no data model is created at all.
        if (tableData == null) {
            return null;
        }
        ChartData data = createChartData(tableData.createDataModel(cal), processor);
        // Top settings are applied only to a non-null result.
        return data == null ? null : createTopChartData(data, cal);
    }

    /**
     * Adds one row per series name to target: the values of column valueCol in the rows whose
     * seriesCol value equals the name, in row order. A seriesCol of -1 gives every row.
     */
    public void addValueInColumnWithName(ArrayList seriesNames, DataModel model, ArrayList target, int seriesCol,
                                         int valueCol) throws TableDataException {
        // Every row is scanned once per series name, and duplicate names add duplicate rows.
        // Example: names [A, B], seriesCol 0, valueCol 1, rows (A,1), (B,2), (A,3) give [1, 3] and
        // [2]. With seriesCol -1 both names get [1, 2, 3]. An empty name list adds nothing.
        int rowCount = model.getRowCount();
        for (int i = 0, len = seriesNames.size(); i < len; i++) {
            ArrayList row = new ArrayList();
            for (int r = 0; r < rowCount; r++) {
                if (seriesCol == -1 || ComparatorUtils.equals(model.getValueAt(r, seriesCol), seriesNames.get(i))) {
                    row.add(model.getValueAt(r, valueCol));
                }
            }
            target.add(row);
        }
    }

    /**
     * Empty config that subclasses add their keys to.
     */
    public JSONObject createDataConfig() throws JSONException {
        return new JSONObject();
    }

    /**
     * Writes the table data, which writes itself, then the top settings.
     */
    public void writeXML(XMLPrintWriter writer) {
        // With no table data nothing is written. On read, the field then keeps its current value.
        if (tableData != null) {
            GeneralXMLTools.writeXMLable(writer, tableData, "TableData");
        }
        super.writeXML(writer);
    }

    /**
     * Reads the table data back as the class it was written from, and the top settings.
     */
    public void readXML(XMLableReader reader) {
        // The top settings see every node first, and this class takes only the TableData child.
        super.readXML(reader);
        if (reader.isChildNode() && "TableData".equals(reader.getTagName())) {
            tableData = (TableData) GeneralXMLTools.readXMLable(reader);
        }
    }

    public boolean equals(Object o) {
        // Equality also needs the top settings and the presents to match.
        return o instanceof TableDataDefinition
                && ComparatorUtils.equals(((TableDataDefinition) o).tableData, tableData)
                && super.equals(o);
    }
}
