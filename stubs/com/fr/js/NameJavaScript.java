// Stand-in for the report platform's named hyperlink.
package com.fr.js;

import com.fr.general.ComparatorUtils;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/** A hyperlink script with a name. */
public class NameJavaScript implements XMLable {

    private String name;
    private JavaScript javaScript;

    /** An unnamed link without script, filled by readXML. */
    public NameJavaScript() {
    }

    /** Names the script. */
    public NameJavaScript(String name, JavaScript javaScript) {
        this.name = name;
        this.javaScript = javaScript;
    }

    /** The name. */
    public String getName() {
        return name;
    }

    /** The script. */
    public JavaScript getJavaScript() {
        return javaScript;
    }

    /** Writes the name as an attribute of the open tag, then the script as a JavaScript element. */
    public void writeXML(XMLPrintWriter writer) {
        writer.attr("name", name);
        if (javaScript != null) {
            GeneralXMLTools.writeXMLable(writer, javaScript, "JavaScript");
        }
    }

    /** Reads what writeXML wrote. */
    public void readXML(XMLableReader reader) {
        if (reader.isAttr()) {
            name = reader.getAttrAsString("name", null);
        } else if ("JavaScript".equals(reader.getTagName())) {
            javaScript = (JavaScript) GeneralXMLTools.readXMLable(reader);
        }
    }

    /** Equal to a link of the same name and an equal script. */
    public boolean equals(Object o) {
        return o instanceof NameJavaScript && ComparatorUtils.equals(name, ((NameJavaScript) o).name)
                && ComparatorUtils.equals(javaScript, ((NameJavaScript) o).javaScript);
    }

    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
