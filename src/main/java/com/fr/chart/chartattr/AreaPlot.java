/*
 * Area chart plot: a category plot with one extra setting, whether the area edges are curved.
 * createPlotGlyph copies that flag onto a new AreaPlotGlyph before the inherited code fills in
 * series and axes. In XML the flag goes in an AreaAttr child written after the category plot's
 * content. readXML passes each node to the superclass first and then picks up AreaAttr.
 */
package com.fr.chart.chartattr;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.chartglyph.AreaPlotGlyph;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.general.Inter;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Area plot, with straight or curved edges.
 */
public class AreaPlot extends CategoryPlot {

    private static final long serialVersionUID = 1L;
    public static final String XML_TAG = "AreaPlot";

    private boolean isCurve = false;

    public AreaPlot() {
    }

    /** Whether the edges are curved. */
    public void setCurve(boolean isCurve) {
        this.isCurve = isCurve;
    }

    public String getPlotName() {
        return Inter.getLocText("FR-Chart-Type_Area");
    }

    public String getPlotID() {
        return "AreaChart";
    }

    /** An AreaPlotGlyph with the series, axes and curve setting of this plot. */
    public PlotGlyph createPlotGlyph(ChartData chartData) {
        AreaPlotGlyph glyph = new AreaPlotGlyph();
        // The flag is set before the glyph is filled, so the series and axes are laid out on an
        // already configured glyph.
        glyph.setCurve(isCurve);
        install4PlotGlyph(glyph, chartData);
        installAxisGlyph(glyph, chartData);
        return glyph;
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        super.writeXML(writer);
        // AreaAttr sits inside the AreaPlot element, after everything CategoryPlot writes.
        writer.startTAG("AreaAttr").attr("isCurve", isCurve).end();
        writer.end();
    }

    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        if (reader.isChildNode() && "AreaAttr".equals(reader.getTagName())) {
            // A missing attribute falls back to straight edges.
            isCurve = reader.getAttrAsBoolean("isCurve", false);
        }
    }

    public boolean equals(Object obj) {
        // The inherited comparison covers the category settings; only the curve flag is checked
        // here.
        return obj instanceof AreaPlot && super.equals(obj) && ((AreaPlot) obj).isCurve == isCurve;
    }
}
