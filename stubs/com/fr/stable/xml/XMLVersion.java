// Stand-in for the report platform's XML file version: the version a document was written with.
package com.fr.stable.xml;

/** Version of an XML document, as a number such as 702 for 7.0.2. */
public class XMLVersion {

    /** Name of the root attribute that carries the version. */
    public static final String ATTR = "xmlVersion";
    /** Version written into every new document. */
    public static final int CURRENT = 800;
    /** Version from which pie charts store their data the new way. */
    private static final int V702_FOR_CHART_PIE = 702;

    private final int version;

    /** Creates a version from its number. */
    public XMLVersion(int version) {
        this.version = version;
    }

    /** True when the document is older than 7.0.2 (pie data definition changed then). */
    public boolean isBefore702_FOR_CHART_PIE() {
        return version < V702_FOR_CHART_PIE;
    }
}
