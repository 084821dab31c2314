package com.fr.chart.chartdata;

/**
 * One series of a report definition: its name and its values, each a literal or a formula.
 */
public abstract class BaseSeriesDefinition {

    /**
     * Both held as given; this class does no conversion or null check.
     */
    protected Object seriesName;
    protected Object value;

    public Object getSeriesName() {
        return seriesName;
    }

    public Object getValue() {
        return value;
    }
}
