// Stand-in for the report platform's array value: a growable array of objects.
package com.fr.general;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A growable array of objects, equal to another by content. */
public class FArray {

    private final List<Object> items = new ArrayList<Object>();

    /** An empty array. */
    public FArray() {
    }

    /** An array holding the given elements. */
    public FArray(Object[] elements) {
        items.addAll(Arrays.asList(elements));
    }

    /** Number of elements. */
    public int length() {
        return items.size();
    }

    /** Element at index i; null outside the array (e.g. the first of an empty one). */
    public Object elementAt(int i) {
        return i >= 0 && i < items.size() ? items.get(i) : null;
    }

    /** Appends an element. */
    public void add(Object o) {
        items.add(o);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FArray && items.equals(((FArray) obj).items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
