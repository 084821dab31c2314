// Stand-in for the report platform's plot base: the cloneable plot of a chart.
package com.fr.base.chart;

/** Base of chart plots. */
public abstract class BasePlot implements Cloneable {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
