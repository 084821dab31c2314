// Stand-in for the report platform's primitive values: the marker for an evaluated null.
package com.fr.stable;

/** Primitive marker values of the formula engine. */
public final class Primitive {

    /** Result of a formula that evaluated to nothing, and the value of an empty cell. */
    public static final Primitive NULL = new Primitive();

    private Primitive() {
    }

    /** Empty text. */
    @Override
    public String toString() {
        return "";
    }
}
