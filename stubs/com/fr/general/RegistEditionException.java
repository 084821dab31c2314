// Stand-in for the report platform's licence refusal: thrown when a feature is not licensed.
package com.fr.general;

/** A feature is not covered by the licence. */
public class RegistEditionException extends RuntimeException {

    /** Refusal of the given feature. */
    public RegistEditionException(Object feature) {
        super("not licensed: " + feature);
    }
}
