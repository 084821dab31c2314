// Stand-in for the report platform's condition base: handles the formulas a condition compares with.
package com.fr.data.condition;

import com.fr.base.Formula;
import com.fr.base.Utils;
import com.fr.general.GeneralUtils;
import com.fr.general.data.Condition;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.script.Calculator;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A condition that can be written as XML and whose compared values may be formulas. */
public abstract class AbstractCondition extends Condition implements XMLable {

    /** The formulas among the values this condition compares with. */
    protected abstract List<Formula> formulas();

    /** The cells its formulas refer to. */
    public String[] dependence(CalculatorProvider calculator) {
        List<String> names = new ArrayList<String>();
        for (Formula f : formulas()) {
            names.addAll(Arrays.asList(f.dependence(calculator)));
        }
        return names.toArray(new String[names.size()]);
    }

    /** Evaluates its formulas and keeps their results. */
    public void formula2Value(Calculator calculator) {
        for (Formula f : formulas()) {
            Utils.dealFormulaValue(f, calculator);
        }
    }

    /** Adds its formulas to the evaluation sequence. */
    public void buildExecuteSequenceList(List list, Calculator calculator) {
        for (Formula f : formulas()) {
            GeneralUtils.dealBuidExecuteSequence(f, list, calculator);
        }
    }

    /** Shifts the cell references of its formulas. */
    public void modColumnRow(MOD_COLUMN_ROW change) {
        for (Formula f : formulas()) {
            f.modColumnRow(change);
        }
    }
}
