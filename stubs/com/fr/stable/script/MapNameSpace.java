// Stand-in for a report name space holding fixed values by name, e.g. the cells of a small sheet.
package com.fr.stable.script;

import com.fr.script.Calculator;

import java.util.HashMap;
import java.util.Map;

/** Answers names from a map; names like "A1" are cells. */
public class MapNameSpace extends NameSpace {

    private final Map<String, Object> values = new HashMap<String, Object>();

    /** Sets the value of a name and returns this name space. */
    public MapNameSpace put(String name, Object value) {
        values.put(name, value);
        return this;
    }

    public Object getVariable(Object name, Calculator calculator) {
        return values.get(String.valueOf(name));
    }
}
