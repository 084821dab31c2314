package com.fr.chart.chartdata;

import com.fr.base.Utils;
import com.fr.base.chart.chartdata.ChartData;

/**
 * Category chart data: category labels, series names and a value table [series][category], with
 * optional second and third category levels.
 */
public class NormalChartData extends ChartData {

    private Object[] categoryLabels = new Object[0];
    private Object[] seriesLabels = new Object[0];
    private Object[][] values = new Object[0][];
    /**
     * These stay null until set to an array, and their getters return null rather than empty.
     */
    private Object[] secondCates;
    private Object[] thirdCates;

    public NormalChartData() {
    }

    public NormalChartData(Object[] categoryLabels, Object[] seriesLabels, Object[][] values) {
        initsData(categoryLabels, seriesLabels, values);
    }

    /**
     * Sets categories, series names and the values, one row per series.
     */
    public void initsData(Object[] categoryLabels, Object[] seriesLabels, Object[][] values) {
        this.categoryLabels = categoryLabels == null ? new Object[0] : categoryLabels;
        this.seriesLabels = seriesLabels == null ? new Object[0] : seriesLabels;
        // Rows may differ in length or be null; a lookup past a row's end gives null.
        this.values = values == null ? new Object[0][] : values;
    }

    /**
     * Second category level; anything but an array clears it.
     */
    public void setSecondCates(Object cates) {
        this.secondCates = cates instanceof Object[] ? (Object[]) cates : null;
    }

    /**
     * Third category level; anything but an array clears it.
     */
    public void setThirdCates(Object cates) {
        this.thirdCates = cates instanceof Object[] ? (Object[]) cates : null;
    }

    public Object[] getSecondCates() {
        return secondCates;
    }

    public Object[] getThirdCates() {
        return thirdCates;
    }

    public int getCategoryLabelCount() {
        return categoryLabels.length;
    }

    /**
     * Category label at index, null when out of range.
     */
    public Object getCategoryLabel(int index) {
        return at(categoryLabels, index);
    }

    public int getSeriesCount() {
        return seriesLabels.length;
    }

    /**
     * Series name at index, null when out of range.
     */
    public Object getSeriesLabel(int index) {
        return at(seriesLabels, index);
    }

    /**
     * Value of a series at a category as a number; null when missing or not numeric.
     */
    public Number getValueAt(int series, int category) {
        return toNumber(at(values, series, category));
    }

    // raw value of a series at a category, null when out of range
    Object getRawValueAt(int series, int category) {
        return at(values, series, category);
    }

    static Object at(Object[] array, int index) {
        // A null array or an index that is negative or past the end gives null instead of an
        // exception.
        return array != null && index >= 0 && index < array.length ? array[index] : null;
    }

    static Object at(Object[][] array, int row, int col) {
        // A missing row gives null, and at(null, col) then gives null too.
        Object[] line = (Object[]) at(array, row);
        return at(line, col);
    }

    /**
     * A number as is, a numeric string parsed; anything else gives null.
     */
    static Number toNumber(Object value) {
        return Utils.objectToNumber(value, true);
    }

    /**
     * Length of the longest row.
     */
    static int maxRowLength(Object[][] array) {
        int max = 0;
        // A null table gives 0, and null rows count as length 0. Example: rows of 2, null and 4
        // give 4.
        for (int i = 0; array != null && i < array.length; i++) {
            max = Math.max(max, array[i] == null ? 0 : array[i].length);
        }
        return max;
    }
}
