// Stand-in for the report platform's hyperlink group: the named hyperlinks of an element.
package com.fr.js;

/** An ordered group of named hyperlinks. */
public class NameJavaScriptGroup implements Cloneable {

    private NameJavaScript[] links;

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

    /** A copy with its own array of the same hyperlinks. */
    @Override
    public Object clone() throws CloneNotSupportedException {
        NameJavaScriptGroup g = (NameJavaScriptGroup) super.clone();
        g.links = links.clone();
        return g;
    }
}
