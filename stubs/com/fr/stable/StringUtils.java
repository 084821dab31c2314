// Stand-in for the report platform's string helpers.
package com.fr.stable;

/** Null-safe string helpers. */
public class StringUtils {

    /** The empty string. */
    public static final String EMPTY = "";

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** True for a string of at least one character. */
    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** True for null or whitespace only. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** True when there is a non-whitespace character. */
    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /** s without the given suffix, or s itself when it does not end with it. */
    public static String cutStringEndWith(String s, String suffix) {
        return s != null && suffix != null && s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) : s;
    }
}
