// Stand-in for the report platform's parameter name space: answers parameter names (case-insensitive, optional leading "$").
package com.fr.base;

import com.fr.script.Calculator;
import com.fr.stable.ParameterProvider;
import com.fr.stable.script.NameSpace;

import java.util.Map;
import java.util.TreeMap;

/** Answers names from a set of parameters. */
public class ParameterMapNameSpace extends NameSpace {

    private final Map<String, Object> values = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);

    private ParameterMapNameSpace() {
    }

    /** A name space over a ParameterProvider[] or a Map of names to values; null gives an empty one. */
    public static ParameterMapNameSpace create(Object parameters) {
        ParameterMapNameSpace ns = new ParameterMapNameSpace();
        if (parameters instanceof ParameterProvider[]) {
            for (ParameterProvider p : (ParameterProvider[]) parameters) {
                ns.values.put(p.getName(), p.getValue());
            }
        } else if (parameters instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) parameters).entrySet()) {
                ns.values.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        return ns;
    }

    public Object getVariable(Object name, Calculator calculator) {
        String key = String.valueOf(name);
        return values.get(key.startsWith("$") ? key.substring(1) : key);
    }
}
