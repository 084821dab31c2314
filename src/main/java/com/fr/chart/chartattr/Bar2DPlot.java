/*
 * Describes a 2D column chart: whether bars stack, the gap between categories and the overlap of
 * series. It builds a Bar2DPlotGlyph from these settings over the given chart data. It saves them
 * as a BarAttr element after the category plot's own content, inside its Bar2DPlot tag.
 */
package com.fr.chart.chartattr;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.chartglyph.Bar2DPlotGlyph;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.general.Inter;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * 2D bar (column) plot, side by side or stacked.
 */
public class Bar2DPlot extends CategoryPlot {

    private static final long serialVersionUID = 1L;
    public static final String XML_TAG = "Bar2DPlot";

    /**
     * The defaults here match the fallbacks in readXML, so a file that lacks an attribute reads
     * back the same as a new plot.
     */
    private boolean isStacked = false;
    private double categoryIntervalPercent = 1;
    private double seriesOverlapPercent = -0.15;
    private boolean isSimulation3D = true;

    public Bar2DPlot() {
    }

    public Bar2DPlot(boolean isStacked) {
        this.isStacked = isStacked;
    }

    public void setCategoryIntervalPercent(double categoryIntervalPercent) {
        this.categoryIntervalPercent = categoryIntervalPercent;
    }

    public void setSeriesOverlapPercent(double seriesOverlapPercent) {
        this.seriesOverlapPercent = seriesOverlapPercent;
    }

    public void setSimulation3D(boolean isSimulation3D) {
        this.isSimulation3D = isSimulation3D;
    }

    public String getPlotName() {
        return Inter.getLocText("FR-Chart-Type_Column");
    }

    public String getPlotID() {
        return "ColumnChart";
    }

    /** A Bar2DPlotGlyph with the series, axes, gap and overlap of this plot. */
    public PlotGlyph createPlotGlyph(ChartData chartData) {
        Bar2DPlotGlyph glyph = new Bar2DPlotGlyph();
        // setStacked must come before installAxisGlyph, which reads the glyph's stacked flag to
        // size the y range. For one category with values 3, -2 and 5, stacked gives a range of -2
        // to 8; side by side gives -2 to 5.
        glyph.setStacked(isStacked);
        glyph.setCategoryIntervalPercent(categoryIntervalPercent);
        glyph.setSeriesOverlapPercent(seriesOverlapPercent);
        install4PlotGlyph(glyph, chartData);
        installAxisGlyph(glyph, chartData);
        return glyph;
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        // The category plot's content goes inside the Bar2DPlot tag, ahead of the BarAttr child.
        super.writeXML(writer);
        writer.startTAG("BarAttr").attr("isStacked", isStacked).attr("categoryIntervalPercent", categoryIntervalPercent)
                .attr("seriesOverlapPercent", seriesOverlapPercent).attr("isSimulation3D", isSimulation3D).end();
        writer.end();
    }

    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        // Only the BarAttr child sets these fields; every other node is left to CategoryPlot.
        if (reader.isChildNode() && "BarAttr".equals(reader.getTagName())) {
            isStacked = reader.getAttrAsBoolean("isStacked", false);
            categoryIntervalPercent = reader.getAttrAsDouble("categoryIntervalPercent", 1);
            seriesOverlapPercent = reader.getAttrAsDouble("seriesOverlapPercent", -0.15);
            isSimulation3D = reader.getAttrAsBoolean("isSimulation3D", true);
        }
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Bar2DPlot) || !super.equals(obj)) {
            return false;
        }
        Bar2DPlot p = (Bar2DPlot) obj;
        // Two plots are equal only when their category plot parts match and all four bar settings
        // are identical.
        return p.isStacked == isStacked && p.categoryIntervalPercent == categoryIntervalPercent
                && p.seriesOverlapPercent == seriesOverlapPercent && p.isSimulation3D == isSimulation3D;
    }
}
