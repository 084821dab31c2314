// Stand-in for the report platform's plugin registry: the registered function processor, if any.
package com.fr.plugin;

import com.fr.stable.fun.FunctionProcessor;

/** Holds the classes plugins provide. */
public class ExtraClassManager {

    private static final ExtraClassManager INSTANCE = new ExtraClassManager();

    private ExtraClassManager() {
    }

    /** The shared registry. */
    public static ExtraClassManager getInstance() {
        return INSTANCE;
    }

    /** The function processor a plugin registered; null, as this host runs no plugins. */
    public FunctionProcessor getFunctionProcessor() {
        return null;
    }
}
