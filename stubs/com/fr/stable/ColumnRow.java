// Stand-in for the report platform's cell address: a 0-based column and row, written like "B3".
package com.fr.stable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A cell address: 0-based column and row; "B3" is column 1, row 2. */
public final class ColumnRow {

    private static final Pattern CELL = Pattern.compile("([A-Za-z]{1,3})([1-9]\\d{0,6})");

    /** 0-based column. */
    public final int column;
    /** 0-based row. */
    public final int row;

    private ColumnRow(int column, int row) {
        this.column = column;
        this.row = row;
    }

    /** The address of the given 0-based column and row. */
    public static ColumnRow valueOf(int column, int row) {
        return new ColumnRow(column, row);
    }

    /** Parses a cell name such as "B3" (1-3 letters, case-insensitive); null when it is not one. */
    public static ColumnRow valueOf(String name) {
        Matcher m = name == null ? null : CELL.matcher(name.trim());
        if (m == null || !m.matches()) {
            return null;
        }
        int col = 0;
        for (char c : m.group(1).toUpperCase().toCharArray()) {
            col = col * 26 + (c - 'A' + 1);
        }
        return new ColumnRow(col - 1, Integer.parseInt(m.group(2)) - 1);
    }

    /** 0-based column. */
    public int getColumn() {
        return column;
    }

    /** 0-based row. */
    public int getRow() {
        return row;
    }

    /** The cell name, e.g. "B3". */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int c = column + 1; c > 0; c = (c - 1) / 26) {
            sb.insert(0, (char) ('A' + (c - 1) % 26));
        }
        return sb.append(row + 1).toString();
    }

    public boolean equals(Object o) {
        return o instanceof ColumnRow && ((ColumnRow) o).column == column && ((ColumnRow) o).row == row;
    }

    public int hashCode() {
        return column * 31 + row;
    }
}
