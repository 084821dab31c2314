// Stand-in for the report platform's BI chart registration: whether dynamic (canvas) charts are on.
package com.fr.base.chart;

/** Registration of the BI module's chart features. */
public class ChartRegisterForBI {

    private static volatile boolean supportDynamicChart;

    /** True when a BI module registered dynamic chart support; off by default. */
    public static boolean isSupportDynamicChart() {
        return supportDynamicChart;
    }

    /** Registers (or withdraws) dynamic chart support. */
    public static void setSupportDynamicChart(boolean support) {
        supportDynamicChart = support;
    }
}
