// Stand-in for the report platform's object factory: creates the class a module registered under a mark.
package com.fr.stable.bridge;

/** Creates objects of the class registered under a mark. */
public class StableFactory {

    /**
     * A new instance of the class a module registered for the mark; no module registers one in
     * this host, so of cls (public no-arg constructor).
     */
    public static Object getMarkedInstanceObjectFromClass(String mark, Class cls) {
        try {
            return cls.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }
}
