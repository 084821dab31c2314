// Stand-in for the report platform's sum function.
package com.fr.data.util.function;

import com.fr.base.Utils;

/** Sums the numbers given, numeric texts included; other values are skipped. */
public class SumFunction extends DataFunction {

    private double sum;

    /** A sum of nothing yet. */
    public SumFunction() {
    }

    public void addData(Object value) {
        Number n = Utils.objectToNumber(value, true);
        if (n != null) {
            sum += n.doubleValue();
        }
    }

    public void reset() {
        sum = 0;
    }

    /** The sum as a Double. */
    public Object getResult() {
        return Double.valueOf(sum);
    }
}
