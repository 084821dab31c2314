/*
 * A stacked area series that differs from DataSeries only in the type name it reports.
 */
package com.fr.chart.chartglyph;

/**
 * A series of a stacked area.
 */
public class DataSeries4Area extends DataSeries {
    private static final long serialVersionUID = 2895116478262651637L;

    public DataSeries4Area(int seriesIndex) {
        super(seriesIndex);
    }

    public String getType() {
        return "DataSeries4Area";
    }
}
