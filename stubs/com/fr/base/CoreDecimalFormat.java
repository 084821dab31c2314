// Stand-in for the report platform's number format: a DecimalFormat with a given pattern.
package com.fr.base;

import java.text.DecimalFormat;

/** A DecimalFormat with the given pattern and the symbols of another format. */
public class CoreDecimalFormat extends DecimalFormat {

    /** The pattern with the symbols of format. */
    public CoreDecimalFormat(DecimalFormat format, String pattern) {
        super(pattern, format.getDecimalFormatSymbols());
    }
}
