/*
 * Describes a 3D column chart whose only setting of its own is whether bars stack. It builds a
 * Bar3DPlotGlyph over the chart data and stores the flag as a Bar3DAttr element after the category
 * plot content, inside its Bar3DPlot tag.
 */
package com.fr.chart.chartattr;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.chartglyph.Bar3DPlotGlyph;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.general.Inter;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * 3D bar (column) plot, side by side or stacked.
 */
public class Bar3DPlot extends CategoryPlot {

    private static final long serialVersionUID = 1L;
    public static final String XML_TAG = "Bar3DPlot";

    private boolean isStacked = false;

    public Bar3DPlot() {
    }

    public Bar3DPlot(boolean isStacked) {
        this.isStacked = isStacked;
    }

    public String getPlotName() {
        return Inter.getLocText("FR-Chart-Type_Column3D");
    }

    public String getPlotID() {
        return "Column3DChart";
    }

    /** A Bar3DPlotGlyph with the series and axes of this plot. */
    public PlotGlyph createPlotGlyph(ChartData chartData) {
        Bar3DPlotGlyph glyph = new Bar3DPlotGlyph();
        // Must be set before installAxisGlyph, which sizes the y range from per-category sums of
        // positive and negative values when stacked, and from their extremes otherwise.
        glyph.setStacked(isStacked);
        install4PlotGlyph(glyph, chartData);
        installAxisGlyph(glyph, chartData);
        return glyph;
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        super.writeXML(writer);
        writer.startTAG("Bar3DAttr").attr("isStacked", isStacked).end();
        writer.end();
    }

    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        // Other child nodes go to CategoryPlot; a missing attribute leaves the plot unstacked, as
        // a new plot is.
        if (reader.isChildNode() && "Bar3DAttr".equals(reader.getTagName())) {
            isStacked = reader.getAttrAsBoolean("isStacked", false);
        }
    }

    public boolean equals(Object obj) {
        return obj instanceof Bar3DPlot && super.equals(obj) && ((Bar3DPlot) obj).isStacked == isStacked;
    }
}
