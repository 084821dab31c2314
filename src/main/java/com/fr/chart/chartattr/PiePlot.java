/*
 * Describes a pie chart. createPlotGlyph builds a PiePlotGlyph and lets install4PlotGlyph pass on
 * the shared settings and add the series, with no axes installed. writeXML wraps the shared parts
 * in a PiePlot tag, which Plot.readXML enters because the tag name ends in Plot.
 */
package com.fr.chart.chartattr;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.chartglyph.PiePlotGlyph;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.general.Inter;
import com.fr.stable.xml.XMLPrintWriter;

/**
 * Pie plot: one slice per series value.
 */
public class PiePlot extends Plot {

    private static final long serialVersionUID = 1L;
    public static final String XML_TAG = "PiePlot";

    public PiePlot() {
    }

    public String getPlotName() {
        return Inter.getLocText("FR-Chart-Type_Pie");
    }

    public String getPlotID() {
        return "PieChart";
    }

    /** A PiePlotGlyph with the series of this plot. */
    public PlotGlyph createPlotGlyph(ChartData chartData) {
        PiePlotGlyph glyph = new PiePlotGlyph();
        install4PlotGlyph(glyph, chartData);
        return glyph;
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        super.writeXML(writer);
        writer.end();
    }

    public boolean equals(Object obj) {
        // Only the class and the shared Plot parts are compared.
        return obj instanceof PiePlot && super.equals(obj);
    }
}
