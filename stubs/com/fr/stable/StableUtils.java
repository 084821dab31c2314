// Stand-in for the report platform's general helpers: colours for the web, number text, cloning, formulas.
package com.fr.stable;

import java.awt.Color;
import java.lang.reflect.Method;
import java.math.BigDecimal;

/** General helpers. */
public class StableUtils {

    /** CSS colour with alpha, e.g. "rgba(255,0,0,0.5)". */
    public static String javaColor2JSColorWithAlpha(Color c) {
        return "rgba(" + c.getRed() + "," + c.getGreen() + "," + c.getBlue() + "," + Math.round(c.getAlpha() / 2.55) / 100.0 + ")";
    }

    /** CSS colour without alpha, e.g. "rgb(255,0,0)". */
    public static String javaColorToCSSColor(Color c) {
        return "rgb(" + c.getRed() + "," + c.getGreen() + "," + c.getBlue() + ")";
    }

    /** Plain (never scientific) text of a number; trailing zeros dropped when strip is set, e.g. 3.0 gives "3". */
    public static String convertNumberStringToString(double d, boolean strip) {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return String.valueOf(d);
        }
        BigDecimal b = BigDecimal.valueOf(d);
        if (strip) {
            b = b.signum() == 0 ? BigDecimal.ZERO : b.stripTrailingZeros();
        }
        return b.toPlainString();
    }

    /** A copy of o through its public clone(), or o itself when it has none. */
    public static Object cloneObject(Object o) throws CloneNotSupportedException {
        if (o instanceof FCloneable) {
            return ((FCloneable) o).clone();
        }
        if (o instanceof Cloneable) {
            try {
                Method m = o.getClass().getMethod("clone");
                m.setAccessible(true);
                return m.invoke(o);
            } catch (Exception e) {
                return o;
            }
        }
        return o;
    }

    /** The licence data; this stand-in holds no licence. */
    public static byte[] getBytes() {
        return new byte[0];
    }

    /** True for text that may be a formula, i.e. starts with "=". */
    public static boolean maybeFormula(String s) {
        return s != null && s.startsWith("=");
    }
}
