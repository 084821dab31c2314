// Stand-in for the report platform's condition: a test on a result such as a chart data point.
package com.fr.general.data;

import com.fr.script.Calculator;

/** A test on a result. */
public abstract class Condition implements Cloneable {

    /** Whether the result (a Result such as a chart DataPoint, or a plain value) meets this condition. */
    public abstract boolean eval(Object result, Calculator calculator);

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
