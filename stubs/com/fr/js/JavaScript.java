// Stand-in for the report platform's hyperlink script: script text with parameters.
package com.fr.js;

import com.fr.base.Formula;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.ParameterProvider;
import com.fr.stable.web.Repository;

/** A hyperlink script: its text and the parameters handed to it. */
public class JavaScript {

    private final String content;
    private final ParameterProvider[] parameters;

    /** A script with the given text and parameters. */
    public JavaScript(String content, ParameterProvider[] parameters) {
        this.content = content;
        this.parameters = parameters;
    }

    /** The parameters; a Formula value carries its evaluated result once computed. */
    public ParameterProvider[] getParameters() {
        return parameters;
    }

    /** {"content": text, "parameters": {name: value}}, a Formula given by its result. */
    public JSONObject createJSONObject(Repository repository) throws JSONException {
        try {
            JSONObject jo = new JSONObject();
            jo.put("content", content);
            JSONObject paras = new JSONObject();
            for (ParameterProvider p : parameters) {
                Object v = p.getValue();
                paras.put(p.getName(), v instanceof Formula ? ((Formula) v).getResult() : v);
            }
            jo.put("parameters", paras);
            return jo;
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
