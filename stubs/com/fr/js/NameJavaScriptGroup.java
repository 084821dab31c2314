// Stand-in for the report platform's hyperlink group: the named hyperlinks of an element.
package com.fr.js;

import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.util.Arrays;

/** An ordered group of named hyperlinks. */
public class NameJavaScriptGroup implements XMLable {

    private NameJavaScript[] links;

    /** An empty group, filled by readXML. */
    public NameJavaScriptGroup() {
        this(new NameJavaScript[0]);
    }

    /** A group of the given hyperlinks. */
    public NameJavaScriptGroup(NameJavaScript[] links) {
        this.links = links;
    }

    /** Number of hyperlinks. */
    public int size() {
        return links.length;
    }

    /** The hyperlink at index i. */
    public NameJavaScript getNameHyperlink(int i) {
        return links[i];
    }

    /** Writes a NameJavaScript element per hyperlink. */
    public void writeXML(XMLPrintWriter writer) {
        for (NameJavaScript link : links) {
            writer.startTAG("NameJavaScript");
            link.writeXML(writer);
            writer.end();
        }
    }

    /** Appends the hyperlink of each NameJavaScript element. */
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "NameJavaScript".equals(reader.getTagName())) {
            links = Arrays.copyOf(links, links.length + 1);
            links[links.length - 1] = (NameJavaScript) reader.readXMLObject(new NameJavaScript());
        }
    }

    /** Equal to a group of equal hyperlinks in the same order. */
    public boolean equals(Object o) {
        return o instanceof NameJavaScriptGroup && Arrays.equals(links, ((NameJavaScriptGroup) o).links);
    }

    public int hashCode() {
        return Arrays.hashCode(links);
    }

    /** A copy with its own array of the same hyperlinks. */
    @Override
    public Object clone() throws CloneNotSupportedException {
        NameJavaScriptGroup g = (NameJavaScriptGroup) super.clone();
        g.links = links.clone();
        return g;
    }
}
