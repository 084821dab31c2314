// Stand-in for the report platform's plugin registry: the registered function processor, if any.
package com.fr.plugin;

import com.fr.stable.fun.FunctionProcessor;

/** Holds the classes plugins provide. */
public class ExtraClassManager {

    private static final ExtraClassManager INSTANCE = new ExtraClassManager();
    private FunctionProcessor functionProcessor;

    private ExtraClassManager() {
    }

    /** The shared registry. */
    public static ExtraClassManager getInstance() {
        return INSTANCE;
    }

    /** The function processor a plugin registered, or null. */
    public FunctionProcessor getFunctionProcessor() {
        return functionProcessor;
    }

    /** Registers the function processor (null removes it). */
    public void setFunctionProcessor(FunctionProcessor functionProcessor) {
        this.functionProcessor = functionProcessor;
    }
}
