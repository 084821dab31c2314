/*
 * A mutable pair of a title and a numeric value, set and read through plain accessors.
 */
package com.fr.chart.chartdata;

/**
 * One titled value of a map area.
 */
public class BaseMapTitleValue {

    private String title;
    /**
     * Stays 0.0 until set.
     */
    private double value;

    public BaseMapTitleValue() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
