// Stand-in for the report platform's comparison: an operator and the value compared with.
package com.fr.data.core;

import com.fr.base.Formula;
import com.fr.base.Utils;
import com.fr.script.Calculator;
import com.fr.stable.UtilEvalError;

import java.util.Objects;

/** "op value", e.g. "> 10"; numbers (numeric texts too) compare as numbers, other values as text. */
public class Compare implements Cloneable {

    /** Operators. */
    public static final int EQUALS = 0;
    public static final int NOT_EQUAL = 1;
    public static final int GREATER = 2;
    public static final int GREATER_OR_EQUAL = 3;
    public static final int LESS = 4;
    public static final int LESS_OR_EQUAL = 5;
    private static final String[] SYMBOLS = {"=", "<>", ">", ">=", "<", "<="};

    private final int op;
    private Object value;

    /** op is one of the constants; value may be a Formula. */
    public Compare(int op, Object value) {
        this.op = op;
        this.value = value;
    }

    /** The operator, one of the constants. */
    public int getOp() {
        return op;
    }

    /** The value compared with, possibly a Formula. */
    public Object getValue() {
        return value;
    }

    /**
     * Whether "left op value" holds; a Formula value counts by its result, else by its evaluation.
     * A missing (null) left value meets no comparison.
     */
    public boolean eval(Object left, Calculator calculator) {
        if (left == null) {
            return false;
        }
        Object right = value;
        if (right instanceof Formula) {
            right = ((Formula) right).getResult();
            try {
                right = right != null ? right : calculator.evalValue(((Formula) value).getContent());
            } catch (UtilEvalError e) {
                return false;
            }
        }
        Number a = Utils.objectToNumber(left, true);
        Number b = Utils.objectToNumber(right, true);
        int c = a != null && b != null ? Double.compare(a.doubleValue(), b.doubleValue())
                : Utils.objectToString(left).compareTo(Utils.objectToString(right));
        switch (op) {
            case EQUALS: return c == 0;
            case NOT_EQUAL: return c != 0;
            case GREATER: return c > 0;
            case GREATER_OR_EQUAL: return c >= 0;
            case LESS: return c < 0;
            case LESS_OR_EQUAL: return c <= 0;
            default: return false;
        }
    }

    /** E.g. "> 10" or "= 'North'". */
    public String toString() {
        return SYMBOLS[op] + " " + (value instanceof String ? "'" + value + "'" : value);
    }

    public boolean equals(Object o) {
        return o instanceof Compare && ((Compare) o).op == op && Objects.equals(((Compare) o).value, value);
    }

    public int hashCode() {
        return Objects.hash(op, value);
    }

    public Object clone() throws CloneNotSupportedException {
        Compare cloned = (Compare) super.clone();
        if (value instanceof Formula) {
            cloned.value = ((Formula) value).clone();
        }
        return cloned;
    }
}
