// Stand-in for the report platform's HTML tag builder.
package com.fr.stable.html;

import java.util.LinkedHashMap;
import java.util.Map;

/** An HTML tag with attributes; toString gives its HTML, "" for a tag without name. */
public class Tag {

    private final String name;
    private final Map<String, String> attrs = new LinkedHashMap<String, String>();

    /** An empty tag, written as nothing. */
    public Tag() {
        this(null);
    }

    /** A tag of the given name. */
    public Tag(String name) {
        this.name = name;
    }

    /** Sets an attribute. */
    public void attr(String key, String value) {
        attrs.put(key, value);
    }

    @Override
    public String toString() {
        if (name == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder("<").append(name);
        for (Map.Entry<String, String> e : attrs.entrySet()) {
            sb.append(' ').append(e.getKey()).append("=\"")
                    .append(e.getValue().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")).append('"');
        }
        return sb.append("/>").toString();
    }
}
