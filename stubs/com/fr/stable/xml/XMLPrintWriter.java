// Stand-in for the report platform's XML writer: writes well-formed, escaped XML.
package com.fr.stable.xml;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

/** Fluent XML writer: startTAG/attr/end nest; the root tag gets the current XMLVersion. */
public class XMLPrintWriter {

    private final PrintWriter out;
    private final Deque<String> open = new ArrayDeque<String>();
    // true while the innermost start tag still takes attributes
    private boolean inStartTag;

    private XMLPrintWriter(Writer out) {
        this.out = new PrintWriter(out);
    }

    /** Creates a writer over a character stream. */
    public static XMLPrintWriter create(Writer out) {
        return new XMLPrintWriter(out);
    }

    /** Creates a UTF-8 writer over a byte stream. */
    public static XMLPrintWriter create(OutputStream out) {
        return new XMLPrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
    }

    /** Opens a tag inside the current one. */
    public XMLPrintWriter startTAG(String name) {
        closeStartTag();
        out.print('<');
        out.print(name);
        inStartTag = true;
        boolean root = open.isEmpty();
        open.push(name);
        return root ? attr(XMLVersion.ATTR, XMLVersion.CURRENT) : this;
    }

    /** Adds an attribute to the tag just opened; a null value is left out. */
    public XMLPrintWriter attr(String name, Object value) {
        if (value != null) {
            out.print(' ');
            out.print(name);
            out.print("=\"");
            out.print(escape(String.valueOf(value), true));
            out.print('"');
        }
        return this;
    }

    /** Writes escaped text content into the current tag. */
    public XMLPrintWriter textNode(String text) {
        closeStartTag();
        out.print(escape(text, false));
        return this;
    }

    /** Closes the innermost open tag; flushes once the root is closed. */
    public void end() {
        String name = open.pop();
        if (inStartTag) {
            out.print("/>");
            inStartTag = false;
        } else {
            out.print("</" + name + ">");
        }
        if (open.isEmpty()) {
            out.flush();
        }
    }

    /** Flushes the underlying stream. */
    public void flush() {
        out.flush();
    }

    /** Closes the underlying stream. */
    public void close() {
        out.close();
    }

    private void closeStartTag() {
        if (inStartTag) {
            out.print('>');
            inStartTag = false;
        }
    }

    private static String escape(String s, boolean inAttr) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append(inAttr ? "&quot;" : "\""); break;
                // keep line breaks and tabs in attributes, which parsers would turn into spaces
                case '\n': case '\t':
                    sb.append(inAttr ? "&#" + (int) c + ";" : String.valueOf(c)); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
