// Stand-in for the report platform's XML persistence interface: an object that writes and reads itself.
package com.fr.stable.xml;

/** An object that writes itself as XML and reads itself back. */
public interface XMLable extends XMLReadable, Cloneable {

    /** Writes this object to the writer. */
    void writeXML(XMLPrintWriter writer);
}
