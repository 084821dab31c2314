// Stand-in for the report platform's cloneable interface: clone() made public.
package com.fr.stable;

/** An object with a public clone(). */
public interface FCloneable extends Cloneable {

    /** A copy of this object. */
    Object clone() throws CloneNotSupportedException;
}
