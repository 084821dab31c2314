// Stand-in for the report platform's function-use recorder (a plugin hook).
package com.fr.stable.fun;

/** Records which functions are used. */
public interface FunctionProcessor {

    /** Records the use of the given function. */
    void recordFunction(FunctionProcessor function);
}
