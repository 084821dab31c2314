// Stand-in for an in-memory table data: fixed column names and rows.
package com.fr.base;

import com.fr.general.data.DataModel;
import com.fr.script.Calculator;

import java.util.Arrays;

/** Table data held in memory. */
public class MemoryTableData extends TableData {

    private final String[] columnNames;
    private final Object[][] rows;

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

    /** Equal to in-memory table data with the same column names and rows. */
    public boolean equals(Object o) {
        return o instanceof MemoryTableData && Arrays.equals(columnNames, ((MemoryTableData) o).columnNames)
                && Arrays.deepEquals(rows, ((MemoryTableData) o).rows);
    }

    public int hashCode() {
        return Arrays.deepHashCode(rows);
    }
}
