// Stand-in for the report platform's summary function: gathers values and gives one result.
package com.fr.data.util.function;

/** Gathers values with addData and gives their summary; functions of the same class are equal. */
public abstract class DataFunction implements Cloneable {

    /** Gathers one value. */
    public abstract void addData(Object value);

    /** Clears the gathered values. */
    public abstract void reset();

    /** The summary of the gathered values. */
    public abstract Object getResult();

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    public int hashCode() {
        return getClass().hashCode();
    }
}
