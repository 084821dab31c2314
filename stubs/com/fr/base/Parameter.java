// Stand-in for the report platform's parameter: a plain name and value.
package com.fr.base;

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
}
