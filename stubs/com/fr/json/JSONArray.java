// Stand-in for the report platform's JSON array: an org.json JSONArray.
package com.fr.json;

/** A JSON array; toString gives the JSON text. */
public class JSONArray extends org.json.JSONArray {

    /** An empty array. */
    public JSONArray() {
    }

    /** A new empty array. */
    public static JSONArray create() {
        return new JSONArray();
    }
}
