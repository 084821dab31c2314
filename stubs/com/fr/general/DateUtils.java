// Stand-in for the report platform's date helpers.
package com.fr.general;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Date conversion helpers. */
public class DateUtils {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd", "yyyy/MM/dd"};

    /**
     * A Date from a Date, a number of milliseconds or a date text (yyyy-MM-dd or yyyy/MM/dd,
     * optionally with HH:mm:ss); anything else gives null if returnNull, else an IllegalArgumentException.
     */
    public static Date object2Date(Object o, boolean returnNull) {
        if (o instanceof Date) {
            return (Date) o;
        }
        if (o instanceof Number) {
            return new Date(((Number) o).longValue());
        }
        if (o != null) {
            String s = o.toString().trim();
            for (String p : PATTERNS) {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                ParsePosition pos = new ParsePosition(0);
                Date d = f.parse(s, pos);
                if (d != null && pos.getIndex() == s.length()) {
                    return d;
                }
            }
        }
        if (returnNull) {
            return null;
        }
        throw new IllegalArgumentException("not a date: " + o);
    }
}
