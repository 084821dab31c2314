package com.fr.chart.base;

/**
 * Plot types; the constants are compared with ==.
 */
public final class ChartTypeValueCollection {

    /** Combined chart. */
    public static final ChartTypeValueCollection COMB = new ChartTypeValueCollection("Comb");
    /** Gantt chart. */
    public static final ChartTypeValueCollection GANTT = new ChartTypeValueCollection("Gantt");
    /** Meter chart. */
    public static final ChartTypeValueCollection METER = new ChartTypeValueCollection("Meter");
    /** Scatter chart. */
    public static final ChartTypeValueCollection XYSCATTER = new ChartTypeValueCollection("XYScatter");

    private final String name;

    /**
     * The constructor is private, so the four constants are the only instances and == comparison
     * is valid.
     */
    private ChartTypeValueCollection(String name) {
        this.name = name;
    }

    /** The name. */
    public String toString() {
        // There is no parse method. The name is for display only.
        return name;
    }
}
