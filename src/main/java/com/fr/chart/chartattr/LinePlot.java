/*
 * Describes a line chart and turns chart data into a LinePlotGlyph. createPlotGlyph copies the two
 * line flags onto the glyph, then the inherited steps add the shared settings, the series and the
 * axes. The flags are saved as a LineAttr child inside the LinePlot tag and read back from it,
 * with the same defaults as the fields.
 */
package com.fr.chart.chartattr;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.chartglyph.LinePlotGlyph;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.general.Inter;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Line plot: straight or curved lines, broken at null values or not.
 */
public class LinePlot extends CategoryPlot {

    private static final long serialVersionUID = 1L;
    public static final String XML_TAG = "LinePlot";

    private boolean isCurve = false;
    /**
     * True by default, and readXML falls back to the same value when the attribute is absent.
     */
    private boolean isNullValueBreak = true;

    public LinePlot() {
    }

    /** Whether the lines are curved. */
    public void setCurve(boolean isCurve) {
        this.isCurve = isCurve;
    }

    /** Whether a null value breaks the line. */
    public void setNullValueBreak(boolean isNullValueBreak) {
        this.isNullValueBreak = isNullValueBreak;
    }

    public String getPlotName() {
        return Inter.getLocText("FR-Chart-Type_Line");
    }

    public String getPlotID() {
        return "LineChart";
    }

    /** A LinePlotGlyph with the series, axes, curve and null-break settings of this plot. */
    public PlotGlyph createPlotGlyph(ChartData chartData) {
        LinePlotGlyph glyph = new LinePlotGlyph();
        glyph.setCurve(isCurve);
        glyph.setIsNullValueBreak(isNullValueBreak);
        install4PlotGlyph(glyph, chartData);
        installAxisGlyph(glyph, chartData);
        return glyph;
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        super.writeXML(writer);
        // Written after the shared parts; readXML calls super.readXML on each child first and
        // picks out LineAttr only afterwards.
        writer.startTAG("LineAttr").attr("isCurve", isCurve).attr("isNullValueBreak", isNullValueBreak).end();
        writer.end();
    }

    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        if (reader.isChildNode() && "LineAttr".equals(reader.getTagName())) {
            isCurve = reader.getAttrAsBoolean("isCurve", false);
            isNullValueBreak = reader.getAttrAsBoolean("isNullValueBreak", true);
        }
    }

    public boolean equals(Object obj) {
        // Both flags count, so plots that differ only in the curve or null-break setting are
        // unequal.
        return obj instanceof LinePlot && super.equals(obj) && ((LinePlot) obj).isCurve == isCurve
                && ((LinePlot) obj).isNullValueBreak == isNullValueBreak;
    }
}
