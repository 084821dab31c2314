package com.fr.chart.base;

import com.fr.stable.fun.FunctionProcessor;

/**
 * The chart functions whose use is recorded, one per plot type.
 */
public class ChartFunctionProcessor implements FunctionProcessor {

    /** Combined chart. */
    public static final FunctionProcessor CUSTOM_CHART = new ChartFunctionProcessor("CustomChart");
    /** Gantt chart. */
    public static final FunctionProcessor GANTT_CHART = new ChartFunctionProcessor("GanttChart");
    /** Meter chart. */
    public static final FunctionProcessor METER_CHART = new ChartFunctionProcessor("MeterChart");
    /** Scatter chart. */
    public static final FunctionProcessor XY_SCATTER_CHART = new ChartFunctionProcessor("XYScatterChart");

    /**
     * The name is the only state. It is what toString returns.
     */
    private final String name;

    /**
     * The constructor is private, so the four constants are the only instances.
     */
    private ChartFunctionProcessor(String name) {
        this.name = name;
    }

    /** A chart function is what gets recorded; it records nothing itself. */
    public void recordFunction(FunctionProcessor function) {
    }

    /** The name. */
    public String toString() {
        return name;
    }
}
