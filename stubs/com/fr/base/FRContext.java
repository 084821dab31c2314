// Stand-in for the report platform's context: logger, locale and default values.
package com.fr.base;

import com.fr.general.FRLogger;

import java.util.Locale;

/** Access to the platform-wide logger, locale and defaults. */
public class FRContext {

    private static final DefaultValues DEFAULT_VALUES = new DefaultValues();

    /** The logger. */
    public static FRLogger getLogger() {
        return FRLogger.getLogger();
    }

    /** The JVM's default locale. */
    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /** The default values. */
    public static DefaultValues getDefaultValues() {
        return DEFAULT_VALUES;
    }
}
