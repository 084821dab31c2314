// Stand-in for the report platform's primitive values: the marker for an evaluated null.
package com.fr.stable;

/** Primitive marker values of the formula engine. */
public final class Primitive {

    /** Result of a formula that evaluated to nothing. */
    public static final Object NULL = new Object() {
        @Override
        public String toString() {
            return "";
        }
    };

    private Primitive() {
    }
}
