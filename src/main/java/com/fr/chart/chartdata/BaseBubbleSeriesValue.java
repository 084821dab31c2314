package com.fr.chart.chartdata;

/**
 * One bubble series: its name and its X, Y and size values, each a literal or a formula.
 */
public abstract class BaseBubbleSeriesValue {

    /**
     * BubbleSeriesValue sets these four and writes them as SeriesName, SeriesX, SeriesY and
     * SeriesSize elements.
     */
    protected Object bubbleSereisName;
    protected Object bubbleSeriesX;
    protected Object bubbleSeriesY;
    protected Object bubbleSeriesSize;

    public Object getBubbleSereisName() {
        return bubbleSereisName;
    }

    public Object getBubbleSeriesX() {
        return bubbleSeriesX;
    }

    public Object getBubbleSeriesY() {
        return bubbleSeriesY;
    }

    public Object getBubbleSeriesSize() {
        return bubbleSeriesSize;
    }
}
