package com.fr.chart.chartattr;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.chartdata.GanttChartData;
import com.fr.chart.chartdata.MeterChartData;
import com.fr.chart.chartdata.MeterReportDefinition;
import com.fr.chart.chartdata.NormalChartData;
import com.fr.chart.chartdata.NormalReportDataDefinition;
import com.fr.chart.chartdata.ScatterChartData;
import com.fr.chart.chartdata.SeriesDefinition;
import com.fr.chart.chartdata.TopDefinition;

/**
 * Conversions of chart data between plot types, and the fix-up of definitions read from 6.5 files.
 */
public class ChartXMLUtils {

    private ChartXMLUtils() {
    }

    /** Meter data as is; normal data gives one meter per category with the first series' value. */
    public static MeterChartData chartData4Meter(ChartData chartData) {
        // The same instance is returned, not a copy.
        if (chartData instanceof MeterChartData) {
            return (MeterChartData) chartData;
        }
        MeterChartData meterData = new MeterChartData();
        if (chartData instanceof NormalChartData) {
            NormalChartData data = (NormalChartData) chartData;
            Object[] names = new Object[data.getCategoryLabelCount()];
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                names[i] = data.getCategoryLabel(i);
                // Without any series, each category still gets a meter, with a null value.
                values[i] = data.getSeriesCount() > 0 ? data.getValueAt(0, i) : null;
            }
            meterData.initsData(names, values);
        }
        return meterData;
    }

    /** Scatter data as is; normal data gives one item per series, X the category and Y the value. */
    public static ScatterChartData chartData4XY(ChartData chartData) {
        if (chartData instanceof ScatterChartData) {
            return (ScatterChartData) chartData;
        }
        ScatterChartData scatterData = new ScatterChartData();
        if (chartData instanceof NormalChartData) {
            NormalChartData data = (NormalChartData) chartData;
            int count = data.getSeriesCount();
            Object[] items = new Object[count];
            // Every series gets its own row holding all category labels as X. For example, 2
            // series and 3 categories give two 2 by 3 arrays.
            Object[][] xs = new Object[count][data.getCategoryLabelCount()];
            Object[][] ys = new Object[count][data.getCategoryLabelCount()];
            for (int i = 0; i < count; i++) {
                items[i] = data.getSeriesLabel(i);
                for (int j = 0; j < xs[i].length; j++) {
                    xs[i][j] = data.getCategoryLabel(j);
                    ys[i][j] = data.getValueAt(i, j);
                }
            }
            scatterData.initsData(items, xs, ys);
        }
        return scatterData;
    }

    /** Gantt data as is; anything else gives empty Gantt data, which the plot reports as missing. */
    public static GanttChartData chartData4Gantt(ChartData chartData) {
        if (chartData instanceof GanttChartData) {
            return (GanttChartData) chartData;
        }
        // Every array is empty rather than null.
        String[][] none = new String[0][];
        return new GanttChartData(new String[0], none, none, none, none, none, new String[0]);
    }

    /**
     * 6.5 meters kept their data in a normal report definition: it becomes a meter definition
     * whose name is the category and whose value is the first series' value.
     */
    public static TopDefinition deal65XMLDefinition(Chart chart, TopDefinition definition) {
        // A null chart, a plot other than a meter, or any other kind of definition is returned
        // unchanged.
        if (chart == null || !(chart.getPlot() instanceof MeterPlot) || !(definition instanceof NormalReportDataDefinition)) {
            return definition;
        }
        NormalReportDataDefinition normal = (NormalReportDataDefinition) definition;
        MeterReportDefinition meter = new MeterReportDefinition();
        meter.setName(normal.getCategoryName());
        // An empty definition gives a meter with its name but no value set.
        if (normal.size() > 0) {
            meter.setValue(((SeriesDefinition) normal.get(0)).getValue());
        }
        return meter;
    }
}
