// Stand-in for an in-memory table data: fixed column names and rows.
package com.fr.base;

import com.fr.general.data.DataModel;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Table data held in memory. */
public class MemoryTableData extends TableData implements XMLable {

    private String[] columnNames;
    private Object[][] rows;

    /** A table without columns or rows, filled by readXML. */
    public MemoryTableData() {
        this(new String[0], new Object[0][]);
    }

    /** Rows of values, each in the order of the column names. */
    public MemoryTableData(String[] columnNames, Object[][] rows) {
        this.columnNames = columnNames;
        this.rows = rows;
    }

    /** A view of the rows; the calculator is not needed. */
    public DataModel createDataModel(Calculator calculator) {
        return new DataModel() {
            public int getRowCount() {
                return rows.length;
            }

            public int getColumnCount() {
                return columnNames.length;
            }

            public String getColumnName(int column) {
                return columnNames[column];
            }

            public Object getValueAt(int row, int column) {
                boolean in = row >= 0 && row < rows.length && column >= 0 && column < rows[row].length;
                return in ? rows[row][column] : null;
            }
        };
    }

    /** Writes a Column element per column name, then a Row element of O values per row. */
    public void writeXML(XMLPrintWriter writer) {
        for (String name : columnNames) {
            writer.startTAG("Column").attr("name", name).end();
        }
        for (Object[] row : rows) {
            writer.startTAG("Row");
            for (Object value : row) {
                GeneralXMLTools.writeObject(writer, value);
            }
            writer.end();
        }
    }

    /** Appends the columns and rows that writeXML wrote. */
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            return;
        }
        if ("Column".equals(reader.getTagName())) {
            columnNames = Arrays.copyOf(columnNames, columnNames.length + 1);
            columnNames[columnNames.length - 1] = reader.getAttrAsString("name", null);
        } else if ("Row".equals(reader.getTagName())) {
            final List<Object> row = new ArrayList<Object>();
            reader.readXMLObject(new XMLReadable() {
                public void readXML(XMLableReader reader) {
                    if (reader.isChildNode()) {
                        row.add(GeneralXMLTools.readObject(reader));
                    }
                }
            });
            rows = Arrays.copyOf(rows, rows.length + 1);
            rows[rows.length - 1] = row.toArray();
        }
    }

    /** Equal to in-memory table data with the same column names and rows. */
    public boolean equals(Object o) {
        return o instanceof MemoryTableData && Arrays.equals(columnNames, ((MemoryTableData) o).columnNames)
                && Arrays.deepEquals(rows, ((MemoryTableData) o).rows);
    }

    public int hashCode() {
        return Arrays.deepHashCode(rows);
    }
}
