// Stand-in for the report platform's parameter: a plain name and value.
package com.fr.base;

import com.fr.general.ComparatorUtils;
import com.fr.stable.ParameterProvider;

/** A parameter with a fixed name and value. */
public class Parameter extends ParameterProvider {

    private final String name;
    private final Object value;

    /** A parameter of that name and value. */
    public Parameter(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    /** Equal to a parameter of the same name and value. */
    public boolean equals(Object o) {
        return o instanceof Parameter && ComparatorUtils.equals(name, ((Parameter) o).name)
                && ComparatorUtils.equals(value, ((Parameter) o).value);
    }

    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
