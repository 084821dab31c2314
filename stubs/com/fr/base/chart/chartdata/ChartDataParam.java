// Stand-in for the report platform's chart data parameter, passed to chart image export.
package com.fr.base.chart.chartdata;

/** Extra data given to an image export. */
public abstract class ChartDataParam {
}
