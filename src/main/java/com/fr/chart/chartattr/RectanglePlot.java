package com.fr.chart.chartattr;

import com.fr.chart.base.ChartTypeValueCollection;
import com.fr.general.ComparatorUtils;
import com.fr.stable.xml.XMLPrintWriter;

/**
 * Plot drawn in a rectangle between an x and a y axis.
 */
public abstract class RectanglePlot extends Plot {

    /**
     * The axes are null until set. getAxes, writeXML and clone all accept null.
     */
    private Axis xAxis;
    private Axis yAxis;

    public RectanglePlot() {
    }

    public Axis getxAxis() {
        return xAxis;
    }

    public void setxAxis(Axis xAxis) {
        this.xAxis = xAxis;
    }

    public Axis getyAxis() {
        return yAxis;
    }

    public void setyAxis(Axis yAxis) {
        this.yAxis = yAxis;
    }

    /** Whether data series settings can be set. */
    public boolean isSupportDataSeriesAttr() {
        return true;
    }

    /** Whether data labels can be set. */
    public boolean isSupportDataLabelAttr() {
        return true;
    }

    /** Whether the interactive tooltip can be set. */
    public boolean isSupportTooltipInInteractivePane() {
        return true;
    }

    /** Path of the small icon in the type chooser. */
    public abstract String getPlotSmallIconPath();

    /** Type of the plot. */
    public abstract ChartTypeValueCollection getPlotType();

    protected Axis[] getAxes() {
        // An entry may be null. The loops in Plot skip null axes.
        return new Axis[]{xAxis, yAxis};
    }

    /** Axes are written under their kind, "DateAxis", "CategoryAxis" or "ValueAxis", which subclasses read back. */
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        // The tag names the axis kind, not its role, so two value axes are both written as
        // "ValueAxis".
        writeAxis(writer, axisTag(xAxis), xAxis);
        writeAxis(writer, axisTag(yAxis), yAxis);
    }

    private static String axisTag(Axis axis) {
        if (axis instanceof CategoryAxis) {
            // The date check must come before the plain category case, because a date axis is also
            // a CategoryAxis.
            return ((CategoryAxis) axis).isDate() ? "DateAxis" : "CategoryAxis";
        }
        // Every non-category axis is tagged "ValueAxis". A null axis never reaches the writer.
        return "ValueAxis";
    }

    public Object clone() throws CloneNotSupportedException {
        // Each axis is cloned, so the copy never shares an axis with this plot.
        RectanglePlot plot = (RectanglePlot) super.clone();
        if (xAxis != null) {
            plot.xAxis = (Axis) xAxis.clone();
        }
        if (yAxis != null) {
            plot.yAxis = (Axis) yAxis.clone();
        }
        return plot;
    }

    public boolean equals(Object obj) {
        return obj instanceof RectanglePlot && super.equals(obj)
                && ComparatorUtils.equals(((RectanglePlot) obj).xAxis, xAxis)
                && ComparatorUtils.equals(((RectanglePlot) obj).yAxis, yAxis);
    }
}
