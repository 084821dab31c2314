// Stand-in for the report platform's comparison helpers: null-safe equality.
package com.fr.general;

import java.util.Arrays;

/** Null-safe equality helpers. */
public class ComparatorUtils {

    /** Null-safe equality; arrays compare by content, numbers of different types by value. */
    public static boolean equals(Object a, Object b) {
        if (a instanceof Number && b instanceof Number && a.getClass() != b.getClass()) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return equals_exactly(a, b);
    }

    /** Null-safe equality of the same type; arrays compare by content. */
    public static boolean equals_exactly(Object a, Object b) {
        return Arrays.deepEquals(new Object[]{a}, new Object[]{b});
    }

    /** Table data column names match ignoring case. */
    public static boolean tableDataColumnNameEquals(String name, Object columnName) {
        return name != null && columnName != null && name.equalsIgnoreCase(columnName.toString());
    }
}
