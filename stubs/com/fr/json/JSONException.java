// Stand-in for the report platform's JSON error: a checked exception, as the callers catch it.
package com.fr.json;

/** Error while building JSON. */
public class JSONException extends Exception {

    /** An error with the given message. */
    public JSONException(String message) {
        super(message);
    }
}
