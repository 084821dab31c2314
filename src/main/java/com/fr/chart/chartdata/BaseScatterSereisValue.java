package com.fr.chart.chartdata;

/**
 * One scatter series: its name and its X and Y values, each a literal or a formula.
 */
public abstract class BaseScatterSereisValue {

    /**
     * Held as given. ScatterSeriesValue writes them as SeriesName, SeriesX and SeriesY elements.
     */
    protected Object scatterSeriesName;
    protected Object scatterSeriesX;
    protected Object scatterSeriesY;

    public Object getScatterSeriesName() {
        return scatterSeriesName;
    }

    public Object getScatterSeriesX() {
        return scatterSeriesX;
    }

    public Object getScatterSeriesY() {
        return scatterSeriesY;
    }
}
