// Stand-in for the report platform's BI chart registration: whether dynamic (canvas) charts are on.
package com.fr.base.chart;

/** Registration of the BI module's chart features. */
public class ChartRegisterForBI {

    /** Whether a BI module registered dynamic chart support; no BI module runs in this host. */
    public static boolean isSupportDynamicChart() {
        return false;
    }
}
