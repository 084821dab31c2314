package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.ChartData;

/**
 * X/Y chart data: one item (series) per row of x and y values; a category is a point position.
 */
public class ScatterChartData extends ChartData {

    private Object[] items = new Object[0];
    private Object[][] xValues = new Object[0][];
    private Object[][] yValues = new Object[0][];

    public ScatterChartData() {
    }

    public ScatterChartData(String[] items, String[][] xValues, String[][] yValues) {
        initsData(items, xValues, yValues);
    }

    /**
     * Sets the series names and their x and y rows.
     */
    public void initsData(Object[] items, Object[][] xValues, Object[][] yValues) {
        this.items = items == null ? new Object[0] : items;
        this.xValues = xValues == null ? new Object[0][] : xValues;
        // Null tables become empty, so the counts are 0 instead of throwing.
        this.yValues = yValues == null ? new Object[0][] : yValues;
    }

    /**
     * Number of series: the larger of the x and y row counts.
     */
    public int getItemCount() {
        // Example: 3 x rows and 2 y rows give 3 series, and getY on the third series gives null.
        return Math.max(xValues.length, yValues.length);
    }

    /**
     * Points per series: the longest x or y row.
     */
    public int getCategoryLabelCount() {
        // Example: x rows of 4 and 2 points and a y row of 5 give 5. Shorter rows give null past
        // their end.
        return Math.max(NormalChartData.maxRowLength(xValues), NormalChartData.maxRowLength(yValues));
    }

    /**
     * Series name shown for an item, null past the names.
     */
    public Object getPresentItem(int index) {
        return NormalChartData.at(items, index);
    }

    /**
     * Series name as calculated, null past the names.
     */
    public Object getOriginalItem(int index) {
        return NormalChartData.at(items, index);
    }

    /**
     * X of a point, null when missing or not numeric.
     */
    public Number getX(int series, int index) {
        return NormalChartData.toNumber(NormalChartData.at(xValues, series, index));
    }

    /**
     * Y of a point, null when missing or not numeric.
     */
    public Number getY(int series, int index) {
        return NormalChartData.toNumber(NormalChartData.at(yValues, series, index));
    }
}
