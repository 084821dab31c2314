// Stand-in for the report platform's licence server: this stand-in always refuses.
package com.fr.general;

/** Licensed features; this stand-in holds no licence, so none is available. */
public final class VT4FR {

    /** The map chart feature. */
    public static final VT4FR CHART_MAP = new VT4FR("CHART_MAP");

    private final String name;

    private VT4FR(String name) {
        this.name = name;
    }

    /** Whether the licence data is valid; always false here. */
    public static boolean isLicAvailable(Object licence) {
        return false;
    }

    /** Whether the licence supports this feature; always false here. */
    public boolean support() {
        return false;
    }

    @Override
    public String toString() {
        return name;
    }
}
