// Stand-in for the report platform's iterator chain: iterates several iterators one after another.
package com.fr.stable.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates the given iterators in turn. */
public class IteratorChain implements Iterator {

    private final Iterator[] iterators;
    private int current;

    /** A chain of the given iterators. */
    public IteratorChain(Iterator[] iterators) {
        this.iterators = iterators;
    }

    /** True while any remaining iterator has an element. */
    public boolean hasNext() {
        while (current < iterators.length) {
            if (iterators[current].hasNext()) {
                return true;
            }
            current++;
        }
        return false;
    }

    /** The next element of the current iterator. */
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return iterators[current].next();
    }
}
