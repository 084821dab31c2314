// Stand-in for the report platform's object factory: classes registered under a mark.
package com.fr.stable.bridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Creates objects of the class registered under a mark. */
public class StableFactory {

    private static final Map<String, Class<?>> MARKED = new ConcurrentHashMap<String, Class<?>>();

    /** Registers the class to create for the mark. */
    public static void registerMarkedClass(String mark, Class<?> cls) {
        MARKED.put(mark, cls);
    }

    /** A new instance of the class registered for the mark, else of cls (public no-arg constructor). */
    public static Object getMarkedInstanceObjectFromClass(String mark, Class cls) {
        Class<?> c = MARKED.containsKey(mark) ? MARKED.get(mark) : cls;
        try {
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + c.getName(), e);
        }
    }
}
