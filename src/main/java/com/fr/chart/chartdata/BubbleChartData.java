package com.fr.chart.chartdata;

/**
 * Bubble chart data: X/Y series plus a bubble size per point.
 */
public class BubbleChartData extends ScatterChartData {

    /**
     * Size rows run parallel to the x and y rows, indexed sizes[series][index].
     */
    private Object[][] sizes = new Object[0][];

    public BubbleChartData() {
    }

    public BubbleChartData(Object[] items, Object[][] xValues, Object[][] yValues, Object[][] sizes) {
        initsData(items, xValues, yValues, sizes);
    }

    /**
     * Sets the series names and their x, y and size rows.
     */
    public void initsData(Object[] items, Object[][] xValues, Object[][] yValues, Object[][] sizes) {
        initsData(items, xValues, yValues);
        // A null table becomes empty, so getSize gives null instead of throwing.
        this.sizes = sizes == null ? new Object[0][] : sizes;
    }

    /**
     * Bubble size of a point, null when missing or not numeric.
     */
    public Number getSize(int series, int index) {
        return NormalChartData.toNumber(NormalChartData.at(sizes, series, index));
    }
}
