package com.fr.chart.base;

import com.fr.data.condition.CommonCondition;
import com.fr.data.condition.Result;
import com.fr.general.data.Condition;
import com.fr.script.Calculator;

import java.util.Arrays;

/**
 * A series known only by its index, tested against a condition.
 */
public class SimpleResult implements Result {

    private final int index;

    /** The series at index (0-based). */
    public SimpleResult(int index) {
        this.index = index;
    }

    /** False without a condition. */
    public boolean evalWithCondition(Condition condition, Calculator calculator) {
        // A null condition gives false without evaluating anything.
        return condition != null && condition.eval(this, calculator);
    }

    /** The series index column gives the index 1-based, as a data point does; others the plain index. */
    public Object toResult(CommonCondition condition) {
        String column = condition.getColumnName();
        if (ChartConstants.SERIES_INDEX.equals(column) || Arrays.asList(ChartConstants.getSeriesIndexKeys()).contains(column)) {
            // Index 0 gives 1 for a series index column and 0 for any other column.
            return Integer.valueOf(index + 1);
        }
        return Integer.valueOf(index);
    }
}
