// Stand-in for the report platform's XML reader: parses with the JDK DOM and drives XMLReadable objects.
package com.fr.stable.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import javax.xml.parsers.DocumentBuilderFactory;
import java.awt.Color;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Reads a parsed document element by element; readXMLObject walks an element and its children. */
public class XMLableReader {

    private Element node;
    // true while a child element of the object being read is offered
    private boolean child;
    private final XMLVersion version;

    private XMLableReader(Element root) {
        this.node = root;
        String v = root.getAttribute(XMLVersion.ATTR);
        this.version = new XMLVersion(v.isEmpty() ? 0 : Integer.parseInt(v));
    }

    /** Creates a reader positioned on the root element of the given XML text. */
    public static XMLableReader create(String xml) {
        return create(new StringReader(xml));
    }

    /** Creates a reader positioned on the root element of the given character stream. */
    public static XMLableReader create(Reader in) {
        return create(new InputSource(in));
    }

    /** Creates a reader positioned on the root element of the given byte stream. */
    public static XMLableReader create(InputStream in) {
        return create(new InputSource(in));
    }

    private static XMLableReader create(InputSource in) {
        try {
            return new XMLableReader(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot parse XML", e);
        }
    }

    /**
     * Calls obj.readXML for the current element (isAttr), then once for each child element
     * (isChildNode, positioned on the child). Returns obj.
     */
    public Object readXMLObject(Object obj) {
        Element self = node;
        boolean wasChild = child;
        try {
            child = false;
            readXML(obj);
            child = true;
            for (Node n = self.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    node = (Element) n;
                    readXML(obj);
                }
            }
        } finally {
            node = self;
            child = wasChild;
        }
        return obj;
    }

    private void readXML(Object obj) {
        if (obj instanceof XMLReadable) {
            ((XMLReadable) obj).readXML(this);
            return;
        }
        // objects that have a readXML(XMLableReader) without declaring XMLReadable
        try {
            Method m = obj.getClass().getMethod("readXML", XMLableReader.class);
            m.setAccessible(true);
            m.invoke(obj, this);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new IllegalStateException(t);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(obj.getClass().getName() + " cannot read XML", e);
        }
    }

    /** True while the element itself is offered, with its attributes. */
    public boolean isAttr() {
        return !child;
    }

    /** True while a child element is offered. */
    public boolean isChildNode() {
        return child;
    }

    /** Name of the current element. */
    public String getTagName() {
        return node.getTagName();
    }

    /** Text content of the current element. */
    public String getElementValue() {
        return node.getTextContent();
    }

    /** Version of the document, from the root's xmlVersion attribute (0 when absent). */
    public XMLVersion getXMLVersion() {
        return version;
    }

    /** Attribute of the current element, or def when absent. */
    public String getAttrAsString(String name, String def) {
        return node.hasAttribute(name) ? node.getAttribute(name) : def;
    }

    /** Integer attribute, or the number def when absent. */
    public int getAttrAsInt(String name, Object def) {
        String v = getAttrAsString(name, null);
        return v == null ? ((Number) def).intValue() : Integer.parseInt(v);
    }

    /** Double attribute, or def when absent. */
    public double getAttrAsDouble(String name, double def) {
        String v = getAttrAsString(name, null);
        return v == null ? def : Double.parseDouble(v);
    }

    /** Float attribute, or def when absent. */
    public float getAttrAsFloat(String name, float def) {
        String v = getAttrAsString(name, null);
        return v == null ? def : Float.parseFloat(v);
    }

    /** Boolean attribute, or def when absent. */
    public boolean getAttrAsBoolean(String name, boolean def) {
        String v = getAttrAsString(name, null);
        return v == null ? def : Boolean.parseBoolean(v);
    }

    /** Colour attribute written as Color.getRGB() (alpha kept), or def when absent. */
    public Color getAttrAsColor(String name, Color def) {
        String v = getAttrAsString(name, null);
        return v == null ? def : new Color(Integer.parseInt(v), true);
    }
}
