package com.fr.chart.chartattr;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.general.Inter;

/**
 * Map plot. Only its type is held here: Chart refuses to read one without a map licence.
 */
public class MapPlot extends Plot {

    private static final long serialVersionUID = 1L;

    public String getPlotName() {
        return Inter.getLocText("FR-Chart-Type_Map");
    }

    public String getPlotID() {
        return "MapChart";
    }

    /** Map drawing is not held here, so there is no glyph. */
    public PlotGlyph createPlotGlyph(ChartData chartData) {
        // With no glyph, createLegendGlyph and createDataSheetGlyph in Plot also return null for a
        // map plot.
        return null;
    }
}
