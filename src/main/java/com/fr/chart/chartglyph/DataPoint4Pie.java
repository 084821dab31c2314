/*
 * A pie slice: a plain data point whose only change is the type name it reports.
 */
package com.fr.chart.chartglyph;

/**
 * A slice of a pie.
 */
public class DataPoint4Pie extends DataPoint {
    private static final long serialVersionUID = -3200569591624853478L;

    public DataPoint4Pie() {
    }

    public String getType() {
        return "DataPoint4Pie";
    }
}
