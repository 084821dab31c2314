// Stand-in for the report platform's calculator attribute key: a named key compared by identity.
package com.fr.stable.script;

/** A key for Calculator attributes. */
public class CalculatorKey {

    private final String name;

    /** A key; the name only shows in toString. */
    public CalculatorKey(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
