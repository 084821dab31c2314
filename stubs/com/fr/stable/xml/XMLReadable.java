// Stand-in for the report platform's XML reading interface: an object that reads itself from an XMLableReader.
package com.fr.stable.xml;

/** An object that reads its state from the element the reader is on. */
public interface XMLReadable {

    /** Called for the element itself (isAttr) and then once for each child element (isChildNode). */
    void readXML(XMLableReader reader);
}
