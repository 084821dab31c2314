// Stand-in for the report platform's formula engine: evaluates literals, and names resolved through pushed name spaces.
package com.fr.script;

import com.fr.base.Utils;
import com.fr.general.FArray;
import com.fr.stable.ColumnRow;
import com.fr.stable.UtilEvalError;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.script.NameSpace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Evaluates a formula's content (leading "=" optional): a number, a quoted string, a name (parameter
 * or cell such as A1), or a cell range such as A1:B2 giving an FArray of the cell values row by row.
 */
public class Calculator extends CalculatorProvider {

    private static final Pattern RANGE = Pattern.compile("([A-Za-z]{1,3}[1-9]\\d{0,6}):([A-Za-z]{1,3}[1-9]\\d{0,6})");

    private final List<NameSpace> nameSpaces = new ArrayList<NameSpace>();
    private final Map<Object, Object> attributes = new HashMap<Object, Object>();
    private ColumnRow current;

    /** A new calculator with no name spaces. */
    public static Calculator createCalculator() {
        return new Calculator();
    }

    /** Adds a name space; names are asked of the name spaces in the order they were pushed. */
    public void pushNameSpace(NameSpace nameSpace) {
        if (nameSpace != null) {
            nameSpaces.add(nameSpace);
        }
    }

    /** Removes a pushed name space. */
    public void removeNameSpace(NameSpace nameSpace) {
        nameSpaces.remove(nameSpace);
    }

    /** Same as eval. */
    public Object evalValue(String content) throws UtilEvalError {
        return eval(content);
    }

    /** Evaluates the content; null for empty content; an unknown name throws UtilEvalError. */
    public Object eval(String content) throws UtilEvalError {
        // Operators and function calls, which the platform's formula engine computes, are not
        // parsed in this stub; only literals, names and cell ranges are.
        String s = content == null ? "" : content.trim();
        if (s.startsWith("=")) {
            s = s.substring(1).trim();
        }
        if (s.isEmpty()) {
            return null;
        }
        char q = s.charAt(0);
        if (s.length() > 1 && (q == '"' || q == '\'') && s.charAt(s.length() - 1) == q) {
            return s.substring(1, s.length() - 1);
        }
        Number n = Utils.string2Number(s);
        if (n != null) {
            return n;
        }
        Matcher m = RANGE.matcher(s);
        if (m.matches()) {
            return range(ColumnRow.valueOf(m.group(1)), ColumnRow.valueOf(m.group(2)));
        }
        ColumnRow cr = ColumnRow.valueOf(s);
        Object v = resolve(cr == null ? s : cr.toString());
        if (v == null) {
            throw new UtilEvalError("Unknown name: " + s);
        }
        return v;
    }

    // values of the cells of a range, row by row; unknown cells give null
    private FArray range(ColumnRow a, ColumnRow b) {
        FArray array = new FArray();
        for (int r = Math.min(a.row, b.row); r <= Math.max(a.row, b.row); r++) {
            for (int c = Math.min(a.column, b.column); c <= Math.max(a.column, b.column); c++) {
                array.add(resolve(ColumnRow.valueOf(c, r).toString()));
            }
        }
        return array;
    }

    private Object resolve(String name) {
        for (NameSpace ns : nameSpaces) {
            Object v = ns.getVariable(name, this);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The attribute stored under the key, or null. */
    public Object getAttribute(Object key) {
        return attributes.get(key);
    }

    /** Stores an attribute under the key. */
    public void setAttribute(Object key, Object value) {
        attributes.put(key, value);
    }

    /** The cell being calculated, or null. */
    public ColumnRow getCurrentFromColumnRow() {
        return current;
    }

    /** Sets the cell being calculated (null for none). */
    public void setCurrentFromColumnRow(ColumnRow columnRow) {
        this.current = columnRow;
    }
}
