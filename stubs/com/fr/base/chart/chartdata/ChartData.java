// Stand-in for the report platform's chart data base class.
package com.fr.base.chart.chartdata;

/** The computed data of a chart. */
public abstract class ChartData {

    /** The number of categories; data without categories has none. */
    public int getCategoryLabelCount() {
        return 0;
    }
}
