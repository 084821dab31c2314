package com.fr.chart.chartattr;

import com.fr.chart.base.ChartCustomRendererType;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chart.chartglyph.CustomAttr;

/**
 * Sets up plots for a newly chosen chart type.
 */
public class ChartFactory {

    private ChartFactory() {
    }

    /** Maps every series of the combined plot to the bar renderer, dropping per-series renderers. */
    public static void createSeriesMap4CustomPlot(CustomPlot plot) {
        ConditionCollection typeCondition = plot.getCustomTypeCondition();
        // Earlier conditions are cleared first, so no per-series entry overrides the bar renderer
        // default.
        typeCondition.clearConditionAttr();
        typeCondition.setDefaultAttr(new CustomAttr(ChartCustomRendererType.BAR_RENDERER));
    }
}
