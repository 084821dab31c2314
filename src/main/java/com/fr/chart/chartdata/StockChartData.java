package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.ChartData;

/**
 * Stock chart data: per category the open, high, low and close prices and the volume, with the
 * labels of those five fields.
 */
public class StockChartData extends ChartData {

    /**
     * Empty arrays rather than null, so the count and the getters work before initsData is called.
     */
    private Object[] categories = new Object[0];
    private Object[] open = new Object[0];
    private Object[] high = new Object[0];
    private Object[] low = new Object[0];
    private Object[] close = new Object[0];
    private Object[] volume = new Object[0];
    private StockLabel stockLabel;

    public StockChartData() {
    }

    /**
     * Sets categories, then open, high, low, close and volume.
     */
    public void initsData(Object[] categories, Object[] open, Object[] high, Object[] low, Object[] close, Object[] volume) {
        // The arrays are stored as passed, not copied, and their lengths are not checked against
        // the categories. Each getter indexes its own array.
        this.categories = categories;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
    }

    /**
     * Sets the labels of the five fields.
     */
    public void initLabels(StockLabel stockLabel) {
        this.stockLabel = stockLabel;
    }

    /**
     * Null until initLabels is called.
     */
    public StockLabel getStockLabel() {
        return stockLabel;
    }

    /**
     * The count comes from the categories alone. A price array may be shorter or longer.
     */
    public int getCategoryLabelCount() {
        return categories.length;
    }

    public Object getCategoryLabel(int index) {
        return NormalChartData.at(categories, index);
    }

    /** Opening price of a category, null when missing or not numeric. */
    public Number getOpen(int index) {
        return NormalChartData.toNumber(NormalChartData.at(open, index));
    }

    /** Highest price of a category, null when missing or not numeric. */
    public Number getHigh(int index) {
        return NormalChartData.toNumber(NormalChartData.at(high, index));
    }

    /** Lowest price of a category, null when missing or not numeric. */
    public Number getLow(int index) {
        return NormalChartData.toNumber(NormalChartData.at(low, index));
    }

    /** Closing price of a category, null when missing or not numeric. */
    public Number getClose(int index) {
        return NormalChartData.toNumber(NormalChartData.at(close, index));
    }

    /** Volume of a category, null when missing or not numeric. */
    public Number getVolume(int index) {
        return NormalChartData.toNumber(NormalChartData.at(volume, index));
    }
}
