// Stand-in for the report platform's ordered set: a list that keeps only the first of equal elements.
package com.fr.stable;

import java.util.ArrayList;

/** A list in insertion order that ignores elements it already holds. */
public class ListSet extends ArrayList<Object> {

    /** An empty list set. */
    public ListSet() {
    }

    /** Appends o unless an equal element is already present. */
    @Override
    public boolean add(Object o) {
        return !contains(o) && super.add(o);
    }
}
