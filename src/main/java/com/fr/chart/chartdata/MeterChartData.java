package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.ChartData;

/**
 * Meter chart data: one pointer per name, each with its value.
 */
public class MeterChartData extends ChartData {

    private Object[] names = new Object[0];
    private Object[] values = new Object[0];

    public MeterChartData() {
    }

    public MeterChartData(String[] names, String[] values) {
        initsData(names, values);
    }

    /**
     * Sets the pointer names and values.
     */
    public void initsData(Object[] names, Object[] values) {
        this.names = names == null ? new Object[0] : names;
        // Null arrays become empty, so the count and the lookups never meet null.
        this.values = values == null ? new Object[0] : values;
    }

    /**
     * Number of pointers: the longer of names and values, so a value without a name still shows.
     */
    public int getCategoryLabelCount() {
        // Example: 3 names and 5 values give 5 pointers. Pointers 3 and 4 then have a null name.
        return Math.max(names.length, values.length);
    }

    /**
     * Value of a pointer, null when missing or not numeric.
     */
    public Number getValue(int index) {
        return NormalChartData.toNumber(NormalChartData.at(values, index));
    }

    /**
     * Name shown for a pointer.
     */
    public Object getCategoryPresentLabel(int index) {
        return NormalChartData.at(names, index);
    }

    /**
     * Name of a pointer as calculated.
     */
    public Object getCategoryOriginalLabel(int index) {
        return NormalChartData.at(names, index);
    }
}
