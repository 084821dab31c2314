// Stand-in for the report platform's value utilities: text/number conversion and formula evaluation.
package com.fr.base;

import com.fr.script.Calculator;
import com.fr.stable.Primitive;
import com.fr.stable.UtilEvalError;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/** Conversions between values, text and numbers. */
public class Utils {

    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?");

    /** The text of a value: "" for null, 3.0 as "3", a Formula as its content. */
    public static String objectToString(Object o) {
        if (o == null || o == Primitive.NULL) {
            return "";
        }
        if (o instanceof Double || o instanceof Float) {
            return doubleToString(((Number) o).doubleValue());
        }
        return o.toString();
    }

    /** A double as plain text without exponent or trailing zeros: 3.0 gives "3", 0.25 gives "0.25". */
    public static String doubleToString(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return Double.toString(d);
        }
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    /** A Number, or the number a numeric text stands for; otherwise null if returnNull, else 0. */
    public static Number objectToNumber(Object o, boolean returnNull) {
        Number n = o instanceof Number ? (Number) o : string2Number(objectToString(o));
        return n != null || returnNull ? n : Integer.valueOf(0);
    }

    /** Parses a decimal number: up to 9 digits give an Integer, others a Double; null when not a number. */
    public static Number string2Number(String s) {
        if (s == null || !NUMBER.matcher(s = s.trim()).matches()) {
            return null;
        }
        return s.matches("-?\\d{1,9}") ? (Number) Integer.valueOf(s) : Double.valueOf(s);
    }

    /** Evaluates the formula's content and stores the result; an evaluation error is logged and stores null. */
    public static void dealFormulaValue(Formula formula, Calculator calculator) {
        try {
            formula.setResult(calculator.eval(formula.getContent()));
        } catch (UtilEvalError e) {
            formula.setResult(null);
            FRContext.getLogger().error(e.getMessage(), e);
        }
    }
}
