// Stand-in for the report platform's XML object helpers: writes and reads back values and XMLables.
package com.fr.general.xml;

import com.fr.base.FRContext;
import com.fr.base.Formula;
import com.fr.general.FArray;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

/**
 * Values are written as an element O: {@code <O/>} for null, {@code <O t="type">text</O>} for
 * strings, numbers, booleans (t = Java class name), Date (millis), Color (RGB with alpha) and
 * Formula (content), {@code <O t="FArray"><O .../>...</O>} for arrays, and
 * {@code <O class="name">...</O>} for any other object, written by its own writeXML.
 */
public class GeneralXMLTools {

    /** Writes a value as an O element. */
    public static void writeObject(XMLPrintWriter writer, Object o) {
        if (o == null) {
            writer.startTAG("O").end();
        } else if (o instanceof String || o instanceof Number || o instanceof Boolean) {
            writer.startTAG("O").attr("t", o.getClass().getName()).textNode(o.toString()).end();
        } else if (o instanceof Formula) {
            writer.startTAG("O").attr("t", "Formula").textNode(((Formula) o).getContent()).end();
        } else if (o instanceof Date) {
            writer.startTAG("O").attr("t", "Date").textNode(String.valueOf(((Date) o).getTime())).end();
        } else if (o instanceof Color) {
            writer.startTAG("O").attr("t", "Color").textNode(String.valueOf(((Color) o).getRGB())).end();
        } else if (o instanceof FArray) {
            FArray a = (FArray) o;
            writer.startTAG("O").attr("t", "FArray");
            for (int i = 0; i < a.length(); i++) {
                writeObject(writer, a.elementAt(i));
            }
            writer.end();
        } else {
            writeXMLable(writer, o, "O");
        }
    }

    /** Reads the value of the O element the reader is on, as written by writeObject. */
    public static Object readObject(XMLableReader reader) {
        String t = reader.getAttrAsString("t", null);
        if (t == null) {
            return reader.getAttrAsString("class", null) == null ? null : readXMLable(reader);
        }
        String text = reader.getElementValue();
        if ("Formula".equals(t)) {
            return new Formula(text);
        } else if ("Date".equals(t)) {
            return new Date(Long.parseLong(text));
        } else if ("Color".equals(t)) {
            return new Color(Integer.parseInt(text), true);
        } else if ("FArray".equals(t)) {
            final FArray a = new FArray();
            reader.readXMLObject(new XMLReadable() {
                public void readXML(XMLableReader reader) {
                    if (reader.isChildNode()) {
                        a.add(readObject(reader));
                    }
                }
            });
            return a;
        }
        try {
            // String, boxed numbers, Boolean, BigDecimal and BigInteger all take their text form
            return Class.forName(t).getConstructor(String.class).newInstance(text);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read value of type " + t, e);
        }
    }

    /** Writes {@code <tag class="...">}, the object's own writeXML, then the end tag. */
    public static void writeXMLable(XMLPrintWriter writer, Object o, String tag) {
        writer.startTAG(tag).attr("class", o.getClass().getName());
        if (o instanceof XMLable) {
            ((XMLable) o).writeXML(writer);
        } else {
            // objects with a writeXML(XMLPrintWriter) that do not declare XMLable
            try {
                Method m = o.getClass().getMethod("writeXML", XMLPrintWriter.class);
                m.setAccessible(true);
                m.invoke(o, writer);
            } catch (InvocationTargetException e) {
                Throwable c = e.getCause();
                throw c instanceof RuntimeException ? (RuntimeException) c : new IllegalStateException(c);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(o.getClass().getName() + " cannot write XML", e);
            }
        }
        writer.end();
    }

    /** Creates the object named by the class attribute (no-arg constructor) and reads it; null if that fails. */
    public static Object readXMLable(XMLableReader reader) {
        String cls = reader.getAttrAsString("class", null);
        Object o;
        try {
            o = Class.forName(cls).newInstance();
        } catch (Exception e) {
            FRContext.getLogger().error("cannot create " + cls, e);
            return null;
        }
        return reader.readXMLObject(o);
    }
}
