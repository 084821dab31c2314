// Stand-in for the report platform's general helpers: collects formulas to execute.
package com.fr.general;

import com.fr.base.Formula;
import com.fr.script.Calculator;

import java.util.List;

/** General helpers. */
public class GeneralUtils {

    /** Appends the formula to the execution sequence. */
    public static void dealBuidExecuteSequence(Formula formula, List list, Calculator calculator) {
        list.add(formula);
    }
}
