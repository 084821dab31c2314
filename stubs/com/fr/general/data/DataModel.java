// Stand-in for the report platform's data model: the rows and named columns of a table.
package com.fr.general.data;

/** Rows of values under named columns. */
public interface DataModel {

    /** The number of rows. */
    int getRowCount() throws TableDataException;

    /** The number of columns. */
    int getColumnCount() throws TableDataException;

    /** The name of a 0-based column. */
    String getColumnName(int column) throws TableDataException;

    /** The value at a 0-based row and column; null outside the table. */
    Object getValueAt(int row, int column) throws TableDataException;
}
