// Stand-in for the report platform's formula evaluation error.
package com.fr.stable;

/** Thrown when a formula or name cannot be evaluated. */
public class UtilEvalError extends Exception {

    /** An error without message. */
    public UtilEvalError() {
    }

    /** An error with the given message. */
    public UtilEvalError(String message) {
        super(message);
    }
}
