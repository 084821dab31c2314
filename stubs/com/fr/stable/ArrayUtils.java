// Stand-in for the report platform's array helpers.
package com.fr.stable;

/** Null-safe array helpers. */
public class ArrayUtils {

    /** A new array holding a's elements then b's; a null array counts as empty. */
    public static int[] addAll(int[] a, int[] b) {
        int[] x = a == null ? new int[0] : a;
        int[] y = b == null ? new int[0] : b;
        int[] r = new int[x.length + y.length];
        System.arraycopy(x, 0, r, 0, x.length);
        System.arraycopy(y, 0, r, x.length, y.length);
        return r;
    }

    /** True for a null or zero-length array. */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /** True when the array (an Object[]) holds an element equal to s. */
    public static boolean contains(Object array, String s) {
        if (array != null) {
            for (Object o : (Object[]) array) {
                if (o == null ? s == null : o.equals(s)) {
                    return true;
                }
            }
        }
        return false;
    }
}
