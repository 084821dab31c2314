// Stand-in for the report platform's cell executor: turns the expanded boxes that chart formulas give into value arrays.
package com.fr.calculate;

import com.fr.base.FRContext;
import com.fr.base.Formula;
import com.fr.base.Utils;
import com.fr.calculate.cell.BoxCEProvider;
import com.fr.general.FArray;
import com.fr.script.Calculator;
import com.fr.stable.Primitive;
import com.fr.stable.UtilEvalError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

/** Works on the boxes (BoxCEProvider) held in the List elements of an FArray. */
public class SuperExecutor {

    private static final Comparator<BoxCEProvider> BY_POSITION =
            Comparator.comparingInt(BoxCEProvider::getRow).thenComparingInt(BoxCEProvider::getColumn);

    private final Calculator calculator;

    /** An executor that evaluates value formulas with the calculator. */
    public SuperExecutor(Calculator calculator) {
        this.calculator = calculator;
    }

    /** The boxes of the List elements sorted by row then column; with filterDup each box once. */
    public BoxCEProvider[] collectAndSortAsBoxArray(FArray array, boolean filterDup) {
        Collection<Object> boxes = filterDup ? new LinkedHashSet<Object>() : new ArrayList<Object>();
        for (int i = 0, n = array == null ? 0 : array.length(); i < n; i++) {
            if (array.elementAt(i) instanceof List) {
                boxes.addAll((List<?>) array.elementAt(i));
            }
        }
        BoxCEProvider[] arr = boxes.toArray(new BoxCEProvider[boxes.size()]);
        Arrays.sort(arr, BY_POSITION);
        return arr;
    }

    /** True when every element is a List (also for an empty array). */
    public boolean checkAllBoxCE(FArray array) {
        for (int i = 0; i < array.length(); i++) {
            if (!(array.elementAt(i) instanceof List)) {
                return false;
            }
        }
        return true;
    }

    /** A Formula's cached result, else its evaluation (null on error); other values as they are. */
    public Object dealChartValueFormula(Object obj) {
        if (!(obj instanceof Formula)) {
            return obj;
        }
        Formula formula = (Formula) obj;
        try {
            return formula.getResult() != null ? formula.getResult() : calculator.evalValue(formula.getContent());
        } catch (UtilEvalError e) {
            FRContext.getLogger().error(e.getMessage(), e);
            return null;
        }
    }

    /** The box values laid out as on the sheet: one array row per sheet row, one column per sheet column. */
    public Object[][] boxCE2Array2D(FArray array) {
        BoxCEProvider[] boxes = collectAndSortAsBoxArray(array, true);
        List<Integer> rows = new ArrayList<Integer>();
        List<Integer> cols = new ArrayList<Integer>();
        for (BoxCEProvider b : boxes) {
            if (!rows.contains(b.getRow())) {
                rows.add(b.getRow());
            }
            if (!cols.contains(b.getColumn())) {
                cols.add(b.getColumn());
            }
        }
        Collections.sort(cols);
        Object[][] grid = new Object[rows.size()][cols.size()];
        for (BoxCEProvider b : boxes) {
            grid[rows.indexOf(b.getRow())][cols.indexOf(b.getColumn())] = b.getValue();
        }
        return grid;
    }

    /** One row per series box, one column per category box; each value goes to the boxes it lines up with. */
    public Object[][] boxCE2Array2D(BoxCEProvider[] series, BoxCEProvider[] categories, BoxCEProvider[] values) {
        return place(series, categories, values, false, false);
    }

    /**
     * For list layouts (name, category and value side by side): one row per distinct series name, one
     * column per distinct category name, or values in order when there are second categories.
     */
    public Object[][] boxCE2Array2D4List(BoxCEProvider[] series, BoxCEProvider[] categories, BoxCEProvider[] values,
                                         ArrayList categoryValues, ArrayList secondCategories, ArrayList thirdCategories) {
        return place(series, categories, values, true, !secondCategories.isEmpty());
    }

    // places each value at (its series key, its category key); byText keys boxes by their text
    private Object[][] place(BoxCEProvider[] series, BoxCEProvider[] categories, BoxCEProvider[] values,
                             boolean byText, boolean positional) {
        List<Object> rowKeys = keys(series, byText);
        List<Object> colKeys = keys(categories, byText);
        List<List<Object>> rows = new ArrayList<List<Object>>();
        for (int i = 0; i < rowKeys.size(); i++) {
            rows.add(new ArrayList<Object>());
        }
        for (BoxCEProvider v : values) {
            BoxCEProvider s = owner(series, v);
            int r = s == null ? -1 : rowKeys.indexOf(key(s, byText));
            if (r < 0) {
                continue;
            }
            List<Object> row = rows.get(r);
            BoxCEProvider c = owner(categories, v);
            int col = c == null || positional ? row.size() : colKeys.indexOf(key(c, byText));
            while (row.size() <= col) {
                row.add(null);
            }
            row.set(col, v.getValue());
        }
        int width = positional ? 0 : colKeys.size();
        for (List<Object> row : rows) {
            width = Math.max(width, row.size());
        }
        Object[][] out = new Object[rows.size()][width];
        for (int i = 0; i < out.length; i++) {
            rows.get(i).toArray(out[i]);
        }
        return out;
    }

    private List<Object> keys(BoxCEProvider[] boxes, boolean byText) {
        List<Object> keys = new ArrayList<Object>();
        for (BoxCEProvider b : boxes) {
            Object k = key(b, byText);
            if (!(b.getValue() instanceof Primitive) && !keys.contains(k)) {
                keys.add(k);
            }
        }
        return keys;
    }

    private Object key(BoxCEProvider box, boolean byText) {
        return byText ? Utils.objectToString(dealChartValueFormula(box.getValue())) : box;
    }

    // the box that is a parent of v, else the first whose rows or columns overlap v's
    private static BoxCEProvider owner(BoxCEProvider[] boxes, BoxCEProvider v) {
        for (BoxCEProvider b : boxes) {
            if (b == v.getLeftPE() || b == v.getUpPE()) {
                return b;
            }
        }
        for (BoxCEProvider b : boxes) {
            if (overlap(b.getRow(), b.getRowSpan(), v.getRow(), v.getRowSpan())
                    || overlap(b.getColumn(), b.getColumnSpan(), v.getColumn(), v.getColumnSpan())) {
                return b;
            }
        }
        return null;
    }

    private static boolean overlap(int a, int aSpan, int b, int bSpan) {
        return a < b + bSpan && b < a + aSpan;
    }
}
