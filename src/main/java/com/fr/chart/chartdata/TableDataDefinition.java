package com.fr.chart.chartdata;

import com.fr.base.FRContext;
import com.fr.base.MemoryTableData;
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
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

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
        if (tableData == null) {
            return null;
        }
        ChartData data = createChartData(tableData.createDataModel(cal), processor);
        return data == null ? null : createTopChartData(data, cal);
    }

    /**
     * Adds one row per series name to target: the values of column valueCol in the rows whose
     * seriesCol value equals the name, in row order. A seriesCol of -1 gives every row.
     */
    public void addValueInColumnWithName(ArrayList seriesNames, DataModel model, ArrayList target, int seriesCol,
                                         int valueCol) throws TableDataException {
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
     * Writes the table data as its columns and rows, then the top settings.
     */
    public void writeXML(XMLPrintWriter writer) {
        if (tableData != null) {
            try {
                DataModel model = tableData.createDataModel(Calculator.createCalculator());
                int cols = model.getColumnCount();
                int rows = model.getRowCount();
                String[] names = new String[cols];
                Object[][] values = new Object[rows][cols];
                for (int c = 0; c < cols; c++) {
                    names[c] = model.getColumnName(c);
                    for (int r = 0; r < rows; r++) {
                        values[r][c] = model.getValueAt(r, c);
                    }
                }
                writer.startTAG("TableData");
                for (int c = 0; c < cols; c++) {
                    writer.startTAG("Column").attr("name", names[c]).end();
                }
                for (int r = 0; r < rows; r++) {
                    writer.startTAG("Row");
                    for (int c = 0; c < cols; c++) {
                        GeneralXMLTools.writeObject(writer, values[r][c]);
                    }
                    writer.end();
                }
                writer.end();
            } catch (TableDataException e) {
                FRContext.getLogger().error(e.getMessage(), e);
            }
        }
        super.writeXML(writer);
    }

    /**
     * Reads the table data back as in-memory table data, and the top settings.
     */
    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        if (reader.isChildNode() && "TableData".equals(reader.getTagName())) {
            final List<String> names = new ArrayList<String>();
            final List<Object[]> rows = new ArrayList<Object[]>();
            reader.readXMLObject(new XMLReadable() {
                public void readXML(XMLableReader reader) {
                    if (!reader.isChildNode()) {
                        return;
                    }
                    if ("Column".equals(reader.getTagName())) {
                        names.add(reader.getAttrAsString("name", null));
                    } else if ("Row".equals(reader.getTagName())) {
                        final List<Object> row = new ArrayList<Object>();
                        reader.readXMLObject(new XMLReadable() {
                            public void readXML(XMLableReader reader) {
                                if (reader.isChildNode()) {
                                    row.add(GeneralXMLTools.readObject(reader));
                                }
                            }
                        });
                        rows.add(row.toArray());
                    }
                }
            });
            tableData = new MemoryTableData(names.toArray(new String[names.size()]), rows.toArray(new Object[rows.size()][]));
        }
    }

    public boolean equals(Object o) {
        return o instanceof TableDataDefinition
                && ComparatorUtils.equals(((TableDataDefinition) o).tableData, tableData)
                && super.equals(o);
    }
}
