// Stand-in for the report platform's hyperlink script: script text with parameters.
package com.fr.js;

import com.fr.base.Formula;
import com.fr.base.Parameter;
import com.fr.general.ComparatorUtils;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.ParameterProvider;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.util.Arrays;

/** A hyperlink script: its text and the parameters handed to it. */
public class JavaScript implements XMLable {

    private String content;
    private ParameterProvider[] parameters;

    /** An empty script without parameters, filled by readXML. */
    public JavaScript() {
        this("", new ParameterProvider[0]);
    }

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

    /** Writes the text as an attribute of the open tag, then a Parameter element per parameter holding its value. */
    public void writeXML(XMLPrintWriter writer) {
        writer.attr("content", content);
        for (ParameterProvider p : parameters) {
            writer.startTAG("Parameter").attr("name", p.getName());
            GeneralXMLTools.writeObject(writer, p.getValue());
            writer.end();
        }
    }

    /** Reads what writeXML wrote; each parameter comes back as a Parameter. */
    public void readXML(XMLableReader reader) {
        if (reader.isAttr()) {
            content = reader.getAttrAsString("content", "");
        } else if ("Parameter".equals(reader.getTagName())) {
            final Object[] value = new Object[1];
            reader.readXMLObject(new XMLReadable() {
                public void readXML(XMLableReader reader) {
                    if (reader.isChildNode()) {
                        value[0] = GeneralXMLTools.readObject(reader);
                    }
                }
            });
            parameters = Arrays.copyOf(parameters, parameters.length + 1);
            parameters[parameters.length - 1] = new Parameter(reader.getAttrAsString("name", null), value[0]);
        }
    }

    /** Equal to a script of the same text and equal parameters in the same order. */
    public boolean equals(Object o) {
        return o instanceof JavaScript && ComparatorUtils.equals(content, ((JavaScript) o).content)
                && Arrays.equals(parameters, ((JavaScript) o).parameters);
    }

    public int hashCode() {
        return content == null ? 0 : content.hashCode();
    }
}
