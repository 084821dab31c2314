package com.fr.chart.chartattr;

/**
 * Map plot. Only its type is held here: Chart refuses to read one without a map licence.
 */
public abstract class MapPlot extends Plot {
}
