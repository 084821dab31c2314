// Stand-in for the report platform's number format: a DecimalFormat with a given pattern.
package com.fr.base;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/** A copy of a DecimalFormat (its symbols) with the given pattern applied. */
public class CoreDecimalFormat extends Format {

    private final DecimalFormat format;

    /** Applies the pattern to a copy of the format. */
    public CoreDecimalFormat(DecimalFormat format, String pattern) {
        this.format = (DecimalFormat) format.clone();
        this.format.applyPattern(pattern);
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        return format.format(obj, toAppendTo, pos);
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        return format.parseObject(source, pos);
    }
}
