// Stand-in for the report platform's data XML helpers: rebuilds a data function from its class name.
package com.fr.data.core;

import com.fr.data.util.function.DataFunction;

/** XML helpers for data objects. */
public class DataCoreXmlUtils {

    /** A new data function of the named class (public no-arg constructor). */
    public static DataFunction readXMLDataFunction(String className) throws ReflectiveOperationException {
        return (DataFunction) Class.forName(className).newInstance();
    }
}
