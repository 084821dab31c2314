// Stand-in for the report platform's row/column change: an insert or removal of rows or columns that shifts cell references.
package com.fr.general.data;

import com.fr.base.Formula;
import com.fr.stable.ColumnRow;

/** An insert or removal of count rows or columns at a 0-based index. */
public class MOD_COLUMN_ROW {

    /** Change types. */
    public static final int INSERT_ROW = 0;
    public static final int REMOVE_ROW = 1;
    public static final int INSERT_COLUMN = 2;
    public static final int REMOVE_COLUMN = 3;

    private final int type;
    private final int index;
    private final int count;

    /** A change of the given type: count rows or columns inserted or removed at index. */
    public MOD_COLUMN_ROW(int type, int index, int count) {
        this.type = type;
        this.index = index;
        this.count = count;
    }

    /** The address after the change; an address inside a removed block moves to its first index. */
    public ColumnRow mod(ColumnRow cr) {
        boolean rows = type == INSERT_ROW || type == REMOVE_ROW;
        int v = rows ? cr.row : cr.column;
        if (type == INSERT_ROW || type == INSERT_COLUMN) {
            v = v >= index ? v + count : v;
        } else {
            v = v >= index + count ? v - count : Math.min(v, index);
        }
        return rows ? ColumnRow.valueOf(cr.column, v) : ColumnRow.valueOf(v, cr.row);
    }

    /**
     * Applies the change: a Formula is changed in place; a formula string ("=...") or a ColumnRow
     * is returned changed; anything else is returned as is.
     */
    public Object mod_object(Object o) {
        if (o instanceof Formula) {
            ((Formula) o).modColumnRow(this);
        } else if (o instanceof String && ((String) o).startsWith("=")) {
            Formula f = new Formula((String) o);
            f.modColumnRow(this);
            return f.getContent();
        } else if (o instanceof ColumnRow) {
            return mod((ColumnRow) o);
        }
        return o;
    }
}
