// Stand-in for the report platform's parameter: a named value.
package com.fr.stable;

/** A named parameter value. */
public abstract class ParameterProvider {

    /** The parameter name. */
    public abstract String getName();

    /** The parameter value. */
    public abstract Object getValue();
}
