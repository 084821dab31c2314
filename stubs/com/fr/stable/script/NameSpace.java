// Stand-in for the report platform's formula name space: answers the value of a name.
package com.fr.stable.script;

import com.fr.script.Calculator;

/** Answers names (parameters, cells) for a Calculator. */
public abstract class NameSpace {

    /** The value of the name, or null when this name space does not know it. */
    public abstract Object getVariable(Object name, Calculator calculator);
}
