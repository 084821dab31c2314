package com.fr.chart.charttypes;

import com.fr.base.FRContext;
import com.fr.chart.chartattr.AreaPlot;
import com.fr.chart.chartattr.Bar2DPlot;
import com.fr.chart.chartattr.Bar3DPlot;
import com.fr.chart.chartattr.Chart;
import com.fr.chart.chartattr.CustomPlot;
import com.fr.chart.chartattr.GanttPlot;
import com.fr.chart.chartattr.LinePlot;
import com.fr.chart.chartattr.MeterPlot;
import com.fr.chart.chartattr.PiePlot;
import com.fr.chart.chartattr.Plot;
import com.fr.chart.chartattr.XYScatterPlot;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registry of the chart types, by plot ID in registration order, each with its priority, the
 * front-end wrapper, the scripts it needs and its preview image.
 */
public class ChartTypeManager {

    /** Priority of the built-in charts, as Chart.getPriority gives it. */
    private static final String BUILT_IN = "-1";
    /** The wrapper a chart without a plot names. */
    private static final String DEFAULT_WRAPPER = new Chart().getWrapperName();
    /**
     * Static fields initialise in text order, and the constructor reads DEFAULT_WRAPPER. Declaring
     * INSTANCE above it would register every built-in type with a null wrapper name.
     */
    private static final ChartTypeManager INSTANCE = new ChartTypeManager();

    /**
     * Insertion order is the order getFirstChart searches. Putting an ID that is already present
     * replaces its entry but keeps its first position.
     */
    private final Map<String, ChartType> types = new LinkedHashMap<String, ChartType>();

    private ChartTypeManager() {
        // Every built-in shares the priority BUILT_IN, so the first entry here, Bar2DPlot, is what
        // getFirstChart(BUILT_IN) builds.
        Plot[] builtIn = {new Bar2DPlot(), new Bar3DPlot(), new LinePlot(), new AreaPlot(), new PiePlot(),
                new CustomPlot(), new XYScatterPlot(), new MeterPlot(), new GanttPlot()};
        for (Plot plot : builtIn) {
            // requiredJS is an empty array rather than null, so getRequiredJS gives null only for
            // an unknown ID.
            types.put(plot.getPlotID(), new ChartType(plot.getClass(), BUILT_IN, DEFAULT_WRAPPER, new String[0], ""));
        }
    }

    /** The registry. */
    public static ChartTypeManager getInstance() {
        return INSTANCE;
    }

    /** Scripts the type needs in the browser, or null for an unknown ID. */
    public String[] getRequiredJS(String plotID) {
        ChartType type = types.get(plotID);
        // This is the stored array itself, so a caller that changes it changes what later calls
        // return.
        return type == null ? null : type.requiredJS;
    }

    /** Preview image path of the type ("" when drawn live), or null for an unknown ID. */
    public String getChartImagePath(String plotID) {
        ChartType type = types.get(plotID);
        return type == null ? null : type.imagePath;
    }

    /** Front-end class that draws the type, or null for an unknown ID. */
    public String getWrapperName(String plotID) {
        ChartType type = types.get(plotID);
        return type == null ? null : type.wrapperName;
    }

    /** A new chart of the first type registered with the priority, or null if there is none. */
    public Chart getFirstChart(String priority) {
        // The first match in registration order wins, even when later types share the priority.
        for (ChartType type : types.values()) {
            if (type.priority.equals(priority)) {
                try {
                    // newInstance needs a no-argument constructor the caller can reach; each call
                    // gives a new plot and a new chart.
                    return new Chart(type.plotClass.newInstance());
                } catch (Exception e) {
                    FRContext.getLogger().error(e.getMessage(), e);
                    // A failed match ends the search with null; later types with the same priority
                    // are not tried.
                    return null;
                }
            }
        }
        return null;
    }

    private static class ChartType {
        private final Class<? extends Plot> plotClass;
        private final String priority;
        private final String wrapperName;
        private final String[] requiredJS;
        private final String imagePath;

        ChartType(Class<? extends Plot> plotClass, String priority, String wrapperName, String[] requiredJS, String imagePath) {
            this.plotClass = plotClass;
            this.priority = priority;
            this.wrapperName = wrapperName;
            this.requiredJS = requiredJS;
            this.imagePath = imagePath;
        }
    }
}
