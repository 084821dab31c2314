// Stand-in for the report platform's named hyperlink.
package com.fr.js;

/** A hyperlink script with a name. */
public class NameJavaScript {

    private final String name;
    private final JavaScript javaScript;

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
}
