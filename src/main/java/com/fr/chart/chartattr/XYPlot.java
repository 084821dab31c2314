/*
 * Base of plots whose points sit at an X and a Y value, with one value axis for each. Subclasses
 * supply the data range through the abstract getters. installAxisGlyph turns that range into axis
 * glyphs on an XYScatterPlotGlyph: X runs from 0 to the largest X, and Y covers the left-axis
 * series. The two axes are created once, filled in place by readXML and copied by clone, so they
 * are never null. getLegendMarkerIcon4Line builds a series' legend icon from its conditions.
 */
package com.fr.chart.chartattr;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.AttrBackground;
import com.fr.chart.base.AttrLineStyle;
import com.fr.chart.base.AttrMarkerType;
import com.fr.chart.base.ChartAxisPosition;
import com.fr.chart.base.ChartTypeValueCollection;
import com.fr.chart.chartglyph.AxisGlyph;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chart.chartglyph.DataSeries;
import com.fr.chart.chartglyph.LineMarkerIcon;
import com.fr.chart.chartglyph.Marker;
import com.fr.chart.chartglyph.MarkerFactory;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.chart.chartglyph.XYScatterPlotGlyph;
import com.fr.general.ComparatorUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;

/**
 * Plot of points placed by an X and a Y value, on two value axes.
 */
public abstract class XYPlot extends Plot {

    /**
     * Bottom and left are only starting values; readXML fills these same instances rather than
     * replacing them.
     */
    private ValueAxis xAxis = new ValueAxis(AxisGlyph.BOTTOM);
    private ValueAxis yAxis = new ValueAxis(AxisGlyph.LEFT);

    public XYPlot() {
    }

    /** Path of the small icon in the type chooser. */
    public abstract String getPlotSmallIconPath();

    /** Type of the plot. */
    public abstract ChartTypeValueCollection getPlotType();

    /** Largest X value of the data, at least 0. */
    protected abstract double getMaxValue4XValue(ChartData chartData);

    /** Smallest Y value of the data; with positiveOnly the smallest one between 0 and 1. */
    public abstract double getMinValueFromData(ChartData chartData, boolean positiveOnly, ChartAxisPosition position);

    /** Largest Y value of the series on the given axis. */
    public abstract double getMaxValueFromData(ChartData chartData, ChartAxisPosition position);

    protected Axis[] getAxes() {
        return new Axis[]{xAxis, yAxis};
    }

    /** X axis from 0 to the largest X, Y axis over the Y values of the left-axis series. */
    public void installAxisGlyph(XYScatterPlotGlyph plotGlyph, ChartData chartData) {
        AxisGlyph xAxisGlyph = xAxis.createAxisGlyph(chartData);
        xAxisGlyph.setAxisType(PlotGlyph.X_AXIS);
        double maxX = getMaxValue4XValue(chartData);
        // A largest X of 0 would give a 0 to 0 axis, so it becomes the range 0 to 10; a maxX of 25
        // gives 0 to 25.
        xAxisGlyph.initMinMaxValue(0, maxX == 0 ? 10 : maxX);
        plotGlyph.setxAxisGlyph(xAxisGlyph);
        AxisGlyph yAxisGlyph = yAxis.createAxisGlyph(chartData);
        yAxisGlyph.setAxisType(PlotGlyph.Y_AXIS);
        // isLog is read from the glyph built from yAxis, and a log axis asks for a positive-only
        // minimum because a log scale cannot place zero or negative values. Only series on the
        // left axis set the range.
        yAxisGlyph.initMinMaxValue(getMinValueFromData(chartData, yAxisGlyph.isLog(), ChartAxisPosition.AXIS_LEFT),
                getMaxValueFromData(chartData, ChartAxisPosition.AXIS_LEFT));
        plotGlyph.setyAxisGlyph(yAxisGlyph);
    }

    /** Legend icon of a line series: its line style, colour, alpha and marker. */
    public LineMarkerIcon getLegendMarkerIcon4Line(DataSeries series, Color[] colors) {
        ConditionCollection cc = getConditionCollection();
        LineMarkerIcon icon = new LineMarkerIcon();
        AttrBackground background = (AttrBackground) cc.getDataSeriesCondition(AttrBackground.class, series, colors);
        AttrLineStyle lineStyle = (AttrLineStyle) cc.getDataSeriesCondition(AttrLineStyle.class, series, colors);
        AttrAlpha alpha = (AttrAlpha) cc.getDataSeriesCondition(AttrAlpha.class, series, colors);
        // All four conditions are looked up first because the marker below also needs the
        // background.
        AttrMarkerType markerType = (AttrMarkerType) cc.getDataSeriesCondition(AttrMarkerType.class, series, colors);
        if (lineStyle != null) {
            icon.setLineStyle(lineStyle.getLineStyle());
        }
        if (background != null) {
            icon.setBackground(background.getSeriesBackground());
        }
        if (alpha != null) {
            icon.setAlpha(alpha.getAlpha());
        }
        if (markerType != null) {
            Marker marker = MarkerFactory.createMarker(markerType.getMarkerType());
            if (background != null) {
                // The marker takes the series background too, so the icon and the marker share one
                // colour; without a background condition the marker stays as MarkerFactory made
                // it.
                marker.setBackground(background.getSeriesBackground());
            }
            icon.setMarker(marker);
        }
        return icon;
    }

    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        // Tagged by role, not by axis kind, since both axes are always ValueAxis; readXML matches
        // these two tags.
        writeAxis(writer, "xAxis", xAxis);
        writeAxis(writer, "yAxis", yAxis);
    }

    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        if (reader.isChildNode()) {
            if ("xAxis".equals(reader.getTagName())) {
                // The returned object is ignored because the existing axis is filled in place, so
                // the default axis stays when its tag is absent.
                reader.readXMLObject(xAxis);
            } else if ("yAxis".equals(reader.getTagName())) {
                reader.readXMLObject(yAxis);
            }
        }
    }

    public Object clone() throws CloneNotSupportedException {
        XYPlot plot = (XYPlot) super.clone();
        // No null checks are needed, because both axes are set at construction and never
        // reassigned outside clone.
        plot.xAxis = (ValueAxis) xAxis.clone();
        plot.yAxis = (ValueAxis) yAxis.clone();
        return plot;
    }

    public boolean equals(Object obj) {
        return obj instanceof XYPlot && super.equals(obj) && ComparatorUtils.equals(((XYPlot) obj).xAxis, xAxis)
                && ComparatorUtils.equals(((XYPlot) obj).yAxis, yAxis);
    }
}
