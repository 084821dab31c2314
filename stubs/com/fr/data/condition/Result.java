// Stand-in for the report platform's condition subject: something a condition can be tested on.
package com.fr.data.condition;

import com.fr.general.data.Condition;
import com.fr.script.Calculator;

/** Something a Condition is tested on. */
public interface Result {

    /** Whether this meets the condition. */
    boolean evalWithCondition(Condition condition, Calculator calculator);

    /** The value a CommonCondition compares, named by its column; by default this result itself. */
    default Object toResult(CommonCondition condition) {
        return this;
    }
}
