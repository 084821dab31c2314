// Stand-in for the report platform's formula: its text content and the last evaluated result.
package com.fr.base;

import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.stable.ColumnRow;
import com.fr.stable.FCloneable;
import com.fr.stable.script.CalculatorProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A formula: content (e.g. "=A1" or "SUM(A1:A3)") and the result of its last evaluation. */
public class Formula implements Cloneable, FCloneable {

    // a quoted string (skipped), or a cell reference with an optional range end
    private static final Pattern REF = Pattern.compile(
            "\"[^\"]*\"|'[^']*'|(?<![\\w$.])([A-Za-z]{1,3}[1-9]\\d{0,6})(?::([A-Za-z]{1,3}[1-9]\\d{0,6}))?(?![\\w(])");

    private String content = "";
    private Object result;

    /** A formula with empty content. */
    public Formula() {
    }

    /** A formula with the given content, kept as given (a leading "=" included). */
    public Formula(String content) {
        this.content = content == null ? "" : content;
    }

    /** The formula text. */
    public String getContent() {
        return content;
    }

    /** Stores the result of an evaluation. */
    public void setResult(Object result) {
        this.result = result;
    }

    /** The stored result, or null when not evaluated. */
    public Object getResult() {
        return result;
    }

    /** The names of the cells the content refers to, in order; a range A1:B2 gives A1, B1, A2, B2. */
    public String[] dependence(CalculatorProvider calculator) {
        List<String> names = new ArrayList<String>();
        Matcher m = REF.matcher(content);
        while (m.find()) {
            if (m.group(1) != null) {
                ColumnRow a = ColumnRow.valueOf(m.group(1));
                ColumnRow b = m.group(2) == null ? a : ColumnRow.valueOf(m.group(2));
                for (int r = Math.min(a.row, b.row); r <= Math.max(a.row, b.row); r++) {
                    for (int c = Math.min(a.column, b.column); c <= Math.max(a.column, b.column); c++) {
                        names.add(ColumnRow.valueOf(c, r).toString());
                    }
                }
            }
        }
        return names.toArray(new String[names.size()]);
    }

    /** Shifts the cell references of the content through the row/column change. */
    public void modColumnRow(MOD_COLUMN_ROW change) {
        Matcher m = REF.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            if (m.group(1) != null) {
                String ref = change.mod(ColumnRow.valueOf(m.group(1))).toString();
                if (m.group(2) != null) {
                    ref += ":" + change.mod(ColumnRow.valueOf(m.group(2)));
                }
                m.appendReplacement(sb, ref);
            }
        }
        m.appendTail(sb);
        content = sb.toString();
    }

    public boolean equals(Object o) {
        return o instanceof Formula && ((Formula) o).content.equals(content);
    }

    public int hashCode() {
        return content.hashCode();
    }

    /** The content. */
    public String toString() {
        return content;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
