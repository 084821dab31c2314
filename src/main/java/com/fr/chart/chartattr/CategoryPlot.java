package com.fr.chart.chartattr;

import com.fr.base.Utils;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.base.AttrFillStyle;
import com.fr.chart.base.ChartTypeValueCollection;
import com.fr.chart.chartdata.NormalChartData;
import com.fr.chart.chartglyph.AxisGlyph;
import com.fr.chart.chartglyph.CategoryAxisGlyph;
import com.fr.chart.chartglyph.CategoryPlotGlyph;
import com.fr.chart.chartglyph.DateAxisGlyph;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.chart.chartglyph.RectanglePlotGlyph;
import com.fr.general.ComparatorUtils;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.List;

/**
 * Plot of values by category: a category x axis, a value y axis and an optional second value axis.
 */
public abstract class CategoryPlot extends Plot {

    private Axis xAxis = new CategoryAxis(AxisGlyph.BOTTOM);
    private Axis yAxis = new ValueAxis(AxisGlyph.LEFT);
    /**
     * The second axis is null until set or read. readXML creates it on the right side when the
     * file has one.
     */
    private Axis secondAxis;
    private AttrFillStyle plotFillStyle;
    private int plotStyle = 0;

    public CategoryPlot() {
    }

    public Axis getxAxis() {
        return xAxis;
    }

    public void setxAxis(CategoryAxis xAxis) {
        this.xAxis = xAxis;
    }

    public Axis getyAxis() {
        return yAxis;
    }

    public void setyAxis(ValueAxis yAxis) {
        this.yAxis = yAxis;
    }

    public Axis getSecondAxis() {
        return secondAxis;
    }

    public void setSecondAxis(ValueAxis secondAxis) {
        this.secondAxis = secondAxis;
    }

    public AttrFillStyle getPlotFillStyle() {
        return plotFillStyle;
    }

    public int getPlotStyle() {
        return plotStyle;
    }

    /** Whether the category axis can be zoomed. */
    public boolean isSupportZoomCategoryAxis() {
        return false;
    }

    /** Whether data labels can be set. */
    public boolean isSupportDataLabelAttr() {
        return true;
    }

    /** Whether the axes can be reversed. */
    public boolean isSupportAxisReverse() {
        return true;
    }

    /** Category plots support multi-level categories. */
    public boolean isSupportMoreCate() {
        return true;
    }

    /** Category plots can show a data sheet. */
    public boolean isSupportDataSheet() {
        return true;
    }

    /** Category sub-plots are renderers of the combined chart, so they report its type. */
    public ChartTypeValueCollection getPlotType() {
        return ChartTypeValueCollection.COMB;
    }

    /** Icon path in the type chooser, ending in the detail type. */
    public String getPlotSmallIconPath() {
        return "com/fr/design/images/toolbar/custom/" + getDetailType();
    }

    protected Axis[] getAxes() {
        // The array may hold a null second axis.
        return new Axis[]{xAxis, yAxis, secondAxis};
    }

    /** Hands the fill and plot style to the glyph, then the shared settings and series. */
    public void install4PlotGlyph(PlotGlyph plotGlyph, ChartData chartData) {
        plotGlyph.setPlotFillStyle(plotFillStyle);
        plotGlyph.setPlotStyle(plotStyle);
        super.install4PlotGlyph(plotGlyph, chartData);
    }

    /** Gives the glyph x and y axis glyphs; the y range spans 0 and every value of normal data. */
    protected void installAxisGlyph(RectanglePlotGlyph plotGlyph, ChartData chartData) {
        AxisGlyph xAxisGlyph = xAxis.createAxisGlyph(chartData);
        xAxisGlyph.setAxisType(PlotGlyph.X_AXIS);
        xAxisGlyph.setDrawBetweenTick(true);
        plotGlyph.setxAxisGlyph(xAxisGlyph);
        AxisGlyph yAxisGlyph = yAxis.createAxisGlyph(chartData);
        yAxisGlyph.setAxisType(PlotGlyph.Y_AXIS);
        plotGlyph.setyAxisGlyph(yAxisGlyph);
        // The range starts at 0 on both sides, so the y axis always includes zero.
        double min = 0;
        double max = 0;
        if (chartData instanceof NormalChartData) {
            NormalChartData data = (NormalChartData) chartData;
            // stacked bars pile up: positive and negative values are summed apart per category
            boolean stacked = plotGlyph instanceof CategoryPlotGlyph && ((CategoryPlotGlyph) plotGlyph).isStacked();
            for (int j = 0; j < data.getCategoryLabelCount(); j++) {
                double up = 0;
                double down = 0;
                for (int i = 0; i < data.getSeriesCount(); i++) {
                    Number v = data.getValueAt(i, j);
                    if (v != null) {
                        double d = v.doubleValue();
                        // For values 5, -3 and 2, stacked gives up 7 and down -3, while side by
                        // side gives up 5 and down -3. Null values are skipped.
                        up = stacked ? up + Math.max(d, 0) : Math.max(up, d);
                        down = stacked ? down + Math.min(d, 0) : Math.min(down, d);
                    }
                }
                min = Math.min(min, down);
                max = Math.max(max, up);
            }
        }
        // Because min is at most 0 and max at least 0, they are equal only when every value is 0
        // or missing. The range is then 0 to 10, so the axis has a span.
        yAxisGlyph.initMinMaxValue(min, max == min ? min + 10 : max);
    }

    /**
     * Whether the category is among those the category axis shows, between its minimum and maximum
     * index. Date axes show every category.
     */
    public boolean isInCategoryField(AxisGlyph axisGlyph, String categoryName) {
        if (!(axisGlyph instanceof CategoryAxisGlyph) || axisGlyph instanceof DateAxisGlyph) {
            return true;
        }
        List labels = ((CategoryAxisGlyph) axisGlyph).getCategoryLabelList();
        // The indexes run from the truncated minimum up to the ceiling of the maximum, clamped to
        // the list. For example, min 1.5 and max 3.2 check indexes 1, 2 and 3.
        int end = Math.min(labels.size(), (int) Math.ceil(axisGlyph.getMaxValue()));
        for (int i = Math.max(0, (int) axisGlyph.getMinValue()); i < end; i++) {
            // Labels are compared as strings, so a non-string label matches its string form.
            if (ComparatorUtils.equals(Utils.objectToString(labels.get(i)), categoryName)) {
                return true;
            }
        }
        return false;
    }

    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        writer.startTAG("CategoryPlotAttr").attr("plotStyle", plotStyle).end();
        // The fill style is written only when set; a file without it leaves it null on read.
        if (plotFillStyle != null) {
            GeneralXMLTools.writeXMLable(writer, plotFillStyle, "AttrFillStyle");
        }
        writeAxis(writer, "xAxis", xAxis);
        writeAxis(writer, "yAxis", yAxis);
        writeAxis(writer, "secondAxis", secondAxis);
    }

    /** Axes are read into the ones the plot already has, so their classes stay. */
    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        // The reader also calls this for the element's own attributes; only child nodes carry
        // these settings.
        if (!reader.isChildNode()) {
            return;
        }
        String tagName = reader.getTagName();
        if ("CategoryPlotAttr".equals(tagName)) {
            plotStyle = reader.getAttrAsInt("plotStyle", 0);
        } else if ("AttrFillStyle".equals(tagName)) {
            plotFillStyle = (AttrFillStyle) GeneralXMLTools.readXMLable(reader);
        } else if ("xAxis".equals(tagName)) {
            reader.readXMLObject(xAxis);
        } else if ("yAxis".equals(tagName)) {
            reader.readXMLObject(yAxis);
        } else if ("secondAxis".equals(tagName)) {
            if (secondAxis == null) {
                secondAxis = new ValueAxis(AxisGlyph.RIGHT);
            }
            reader.readXMLObject(secondAxis);
        }
    }

    public Object clone() throws CloneNotSupportedException {
        CategoryPlot plot = (CategoryPlot) super.clone();
        // Each axis is cloned, so edits to the copy's axes do not reach this plot.
        plot.xAxis = (Axis) xAxis.clone();
        plot.yAxis = (Axis) yAxis.clone();
        if (secondAxis != null) {
            plot.secondAxis = (Axis) secondAxis.clone();
        }
        return plot;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof CategoryPlot) || !super.equals(obj)) {
            return false;
        }
        CategoryPlot p = (CategoryPlot) obj;
        return ComparatorUtils.equals(p.xAxis, xAxis) && ComparatorUtils.equals(p.yAxis, yAxis)
                && ComparatorUtils.equals(p.secondAxis, secondAxis) && p.plotStyle == plotStyle
                && ComparatorUtils.equals(p.plotFillStyle, plotFillStyle);
    }
}
