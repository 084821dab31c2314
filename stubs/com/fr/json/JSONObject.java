// Stand-in for the report platform's JSON object: an org.json JSONObject.
package com.fr.json;

/** A JSON object; toString gives the JSON text. */
public class JSONObject extends org.json.JSONObject {

    /** An empty object. */
    public JSONObject() {
    }

    /** A new empty object. */
    public static JSONObject create() {
        return new JSONObject();
    }

    /** JSON text of a string array, e.g. ["a","b"]. */
    public static String valueToString(String[] values) {
        return org.json.JSONObject.valueToString((Object) values);
    }
}
