// Stand-in for the report platform's report-cell chart definition interface.
package com.fr.base.chart.chartdata;

import com.fr.calculate.SuperExecutor;
import com.fr.calculate.cell.BoxCEProvider;
import com.fr.script.Calculator;
import com.fr.stable.script.CalculatorKey;

/** A chart data definition over report cells. */
public interface BaseReportDefinition {

    /** Builds the chart data from the expanded cells, the chart's own box being provider. */
    ChartData executeData(SuperExecutor executor, BoxCEProvider provider, Calculator calculator, CalculatorKey key);
}
