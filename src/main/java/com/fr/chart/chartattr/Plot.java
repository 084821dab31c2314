package com.fr.chart.chartattr;

import com.fr.base.FRContext;
import com.fr.base.Utils;
import com.fr.base.chart.BasePlot;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.base.chart.chartdata.model.NormalDataModel;
import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.AttrBackground;
import com.fr.chart.base.AttrContents;
import com.fr.chart.chartdata.NormalChartData;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chart.chartglyph.DataPoint;
import com.fr.chart.chartglyph.DataSeries;
import com.fr.chart.chartglyph.DataSheet;
import com.fr.chart.chartglyph.DataSheetGlyph;
import com.fr.chart.chartglyph.LegendGlyph;
import com.fr.chart.chartglyph.LegendItem;
import com.fr.chart.chartglyph.LineMarkerIcon;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.chart.chartglyph.TextGlyph;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.js.NameJavaScriptGroup;
import com.fr.script.Calculator;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.FunctionProcessor;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.util.List;

/**
 * Base of every plot: legend, data sheet, conditions, hyperlink, tooltip style, series drag and
 * data processor, and the steps that turn chart data into a plot glyph.
 */
public abstract class Plot extends BasePlot implements XMLable, Cloneable {

    /**
     * This sample data has three categories and two series. Each row of DEFAULT_VALUES holds one
     * series' three values.
     */
    private static final String[] DEFAULT_CATES = {"Category1", "Category2", "Category3"};
    private static final String[] DEFAULT_SERIES = {"Series1", "Series2"};
    private static final String[][] DEFAULT_VALUES = {{"3", "5", "4"}, {"4", "2", "6"}};

    /**
     * This is null after resetNullLegendAttr, so every use of it checks for null first.
     */
    private Legend legend = new Legend();
    private DataSheet dataSheet = new DataSheet();
    private ConditionCollection conditionCollection = new ConditionCollection();
    private NameJavaScriptGroup hotHyperLink;
    private AttrContents hotTooltipStyle = new AttrContents();
    private boolean seriesDragEnable = false;
    private DataProcessor dataProcessor = new NormalDataModel();

    public Plot() {
    }

    /** Display name of the plot type. */
    public abstract String getPlotName();

    /** ID of the plot type, the key of ChartTypeManager. */
    public abstract String getPlotID();

    /** Builds the plot glyph of this plot from the data. */
    public abstract PlotGlyph createPlotGlyph(ChartData chartData);

    /** Detail (sub) type of the plot; 0 unless a plot has several. */
    public int getDetailType() {
        return 0;
    }

    /** The type and detail type, the plot ID followed by the detail type. */
    public String getPlotDetailType() {
        // For example, "LineChart" with detail type 0 gives "LineChart0".
        return getPlotID() + getDetailType();
    }

    /** Function processor to record when the plot is added; none by default. */
    public FunctionProcessor getFunctionToRecord() {
        return null;
    }

    /** Drops the legend, for plots that show none. */
    public void resetNullLegendAttr() {
        this.legend = null;
    }

    public void setLegend(Legend legend) {
        this.legend = legend;
    }

    public DataSheet getDataSheet() {
        return dataSheet;
    }

    public ConditionCollection getConditionCollection() {
        return conditionCollection;
    }

    public void setConditionCollection(ConditionCollection conditionCollection) {
        this.conditionCollection = conditionCollection;
    }

    public NameJavaScriptGroup getHotHyperLink() {
        return hotHyperLink;
    }

    public void setHotHyperLink(NameJavaScriptGroup hotHyperLink) {
        this.hotHyperLink = hotHyperLink;
    }

    public AttrContents getHotTooltipStyle() {
        return hotTooltipStyle;
    }

    public boolean isSeriesDragEnable() {
        return seriesDragEnable;
    }

    public void setDataProcessor(DataProcessor dataProcessor) {
        this.dataProcessor = dataProcessor;
    }

    /** The data processor table data definitions compute this plot's data with. */
    public DataProcessor getDataProcessor4Definition() {
        return dataProcessor;
    }

    /** Whether series can be filtered. */
    public boolean isSupportSeriesFilter() {
        return true;
    }

    /** Whether multi-level categories are supported. */
    public boolean isSupportMoreCate() {
        return false;
    }

    /** Whether a data sheet can be shown under the plot. */
    public boolean isSupportDataSheet() {
        return false;
    }

    /** Same plot class. */
    public boolean matchPlotType(Plot plot) {
        // The classes must be exactly equal, so a subclass of this plot's class does not match.
        return plot != null && plot.getClass() == this.getClass();
    }

    /** Same type and detail type, as the type chooser compares them. */
    public boolean match4GUI(Plot plot) {
        return matchPlotType(plot) && plot.getDetailType() == getDetailType();
    }

    /** Sample data shown before the chart is bound. */
    public ChartData defaultChartData() {
        return new NormalChartData(DEFAULT_CATES, DEFAULT_SERIES, DEFAULT_VALUES);
    }

    /** Sample data with a second category level. */
    public ChartData defaultSecondMoreCate() {
        NormalChartData data = new NormalChartData(DEFAULT_CATES, DEFAULT_SERIES, DEFAULT_VALUES);
        // There is one group per category: the first two categories fall under Group1 and the
        // third under Group2.
        data.setSecondCates(new Object[]{"Group1", "Group1", "Group2"});
        return data;
    }

    /** Sample data with second and third category levels. */
    public ChartData defaultThirdMoreCate() {
        // This cast holds only while defaultSecondMoreCate returns NormalChartData.
        NormalChartData data = (NormalChartData) defaultSecondMoreCate();
        data.setThirdCates(new Object[]{"Total", "Total", "Total"});
        return data;
    }

    /** Placeholder data with one empty category, series and value. */
    public ChartData createNullChartData() {
        return new NormalChartData(new Object[]{StringUtils.EMPTY}, new Object[]{StringUtils.EMPTY},
                new Object[][]{{StringUtils.EMPTY}});
    }

    /** Clears the conditions and takes over the legend of the plot being replaced. */
    public void clearConditionAttrAndRenewLegend(Plot oldPlot) {
        if (conditionCollection != null) {
            conditionCollection.clearConditionAttr();
        }
        if (oldPlot != null && oldPlot.legend != null) {
            try {
                // The old plot's legend is cloned so the two plots never share one. If cloning
                // fails, the current legend stays and the error is only logged.
                legend = (Legend) oldPlot.legend.clone();
            } catch (CloneNotSupportedException e) {
                FRContext.getLogger().error(e.getMessage(), e);
            }
        }
    }

    /** Hands the shared settings to the glyph, then adds the series of the data. */
    public void install4PlotGlyph(PlotGlyph plotGlyph, ChartData chartData) {
        // The condition collection must be on the glyph before the series are added.
        // createDataPointLabel reads it from the glyph, not from this plot.
        plotGlyph.setConditionCollection(getConditionCollection());
        plotGlyph.setHotHyperLink(hotHyperLink);
        plotGlyph.setHotTooltipStyle(hotTooltipStyle);
        plotGlyph.setSeriesDragEnable(seriesDragEnable);
        plotGlyph.setDataProcessor(dataProcessor);
        addSeries2PlotGlyph(plotGlyph, chartData);
    }

    /** One series per series of normal chart data, one point per category. */
    protected void addSeries2PlotGlyph(PlotGlyph plotGlyph, ChartData chartData) {
        // Any other kind of chart data adds no series, so the glyph stays empty.
        if (!(chartData instanceof NormalChartData)) {
            return;
        }
        NormalChartData data = (NormalChartData) chartData;
        Object[] second = data.getSecondCates();
        Object[] third = data.getThirdCates();
        // n2 of 0 means there is no second level. n3 is at least 1, so n2 * n3 and % n3 never
        // divide by zero.
        int n2 = second == null ? 0 : second.length;
        int n3 = third == null || third.length == 0 ? 1 : third.length;
        // categories repeat once per second, then per third category: a,b,c,a,b,c under G1,G2
        int per = n2 == 0 ? 1 : Math.max(1, data.getCategoryLabelCount() / (n2 * n3));
        for (int i = 0; i < data.getSeriesCount(); i++) {
            DataSeries series = createDataSeries(i);
            // The name is converted once and used for the series and for the name and original
            // name of every point.
            String seriesName = Utils.objectToString(data.getSeriesLabel(i));
            series.setSeriesName(seriesName);
            plotGlyph.addSeries(series);
            for (int j = 0; j < data.getCategoryLabelCount(); j++) {
                DataPoint point = createDataPoint();
                point.setSeriesIndex(i);
                point.setCategoryIndex(j);
                point.setSeriesName(seriesName);
                point.setSeriesOriginalName(seriesName);
                String cate = Utils.objectToString(data.getCategoryLabel(j));
                point.setCategoryName(cate);
                point.setCategoryOriginalName(cate);
                if (n2 > 0) {
                    // Example with 12 labels, second {G1,G2} and third {T1,T2}: per = 12 / 4 = 3.
                    // For j = 7, second[7 / 3 % 2] = G1 and third[7 / 3 / 2 % 2] = T2.
                    point.setSecondCate(Utils.objectToString(second[j / per % n2]));
                    if (third != null && third.length > 0) {
                        point.setThirdCate(Utils.objectToString(third[j / per / n2 % n3]));
                    }
                }
                Number value = data.getValueAt(i, j);
                // A missing value is stored as 0, and the flag keeps it apart from a real 0.
                // Labels skip flagged points.
                point.setValue(value == null ? 0 : value.doubleValue());
                point.setValueIsNull(value == null);
                series.addDataPoint(point);
            }
        }
        // Labels are built only after every series and point exists.
        createDataPointLabel(plotGlyph);
    }

    /** A new series with the index. */
    protected DataSeries createDataSeries(int seriesIndex) {
        return new DataSeries(seriesIndex);
    }

    /** A new point of a series. */
    public DataPoint createDataPoint() {
        return new DataPoint();
    }

    /** Gives each non-null point the label its AttrContents condition formats. */
    public void createDataPointLabel(PlotGlyph plotGlyph) {
        ConditionCollection cc = plotGlyph.getConditionCollection();
        for (int i = 0; i < plotGlyph.getSeriesSize(); i++) {
            DataSeries series = plotGlyph.getSeries(i);
            for (int j = 0; j < series.getDataPointCount(); j++) {
                DataPoint point = series.getDataPoint(j);
                // No colours are passed, unlike the legend lookups.
                AttrContents contents = (AttrContents) cc.getDataSeriesCondition(AttrContents.class, point, null);
                // A null point gets no label even when a condition applies to it.
                if (contents == null || point.isValueIsNull()) {
                    continue;
                }
                String text = point.createHotTooltip(contents);
                // An empty text leaves the point without a label.
                if (StringUtils.isNotEmpty(text)) {
                    point.setDataLabel(new TextGlyph(text, contents.getTextAttr()));
                }
            }
        }
    }

    /** One legend item per series, named after it, with its marker icon. */
    public LegendItem[] createLegendItems(PlotGlyph plotGlyph) {
        // Colours are computed once and shared by every series' condition lookups.
        Color[] colors = plotGlyph.createColors4Series();
        // With no series, this is an empty array.
        LegendItem[] items = new LegendItem[plotGlyph.getSeriesSize()];
        for (int i = 0; i < items.length; i++) {
            DataSeries series = plotGlyph.getSeries(i);
            items[i] = new LegendItem(Utils.objectToString(series.getSeriesName()));
            items[i].setLineMarkerIcon(getLegendMarkerIcon(series, colors));
        }
        return items;
    }

    /** Legend icon of a series, from its background and alpha conditions. */
    protected LineMarkerIcon getLegendMarkerIcon(DataSeries series, Color[] colors) {
        LineMarkerIcon icon = new LineMarkerIcon();
        dealCondition(icon, series, colors);
        return icon;
    }

    /** Fills the icon with the series' background and alpha conditions. */
    public void dealCondition(LineMarkerIcon icon, DataSeries series, Color[] colors) {
        AttrBackground background = (AttrBackground) getConditionCollection().getDataSeriesCondition(AttrBackground.class, series, colors);
        if (background != null) {
            icon.setBackground(background.getSeriesBackground());
        }
        AttrAlpha alpha = (AttrAlpha) getConditionCollection().getDataSeriesCondition(AttrAlpha.class, series, colors);
        if (alpha != null) {
            icon.setAlpha(alpha.getAlpha());
        }
    }

    /** The legend glyph, or null without a legend or a plot glyph. */
    public LegendGlyph createLegendGlyph(PlotGlyph plotGlyph) {
        // After resetNullLegendAttr, there is never a legend glyph.
        if (legend == null || plotGlyph == null) {
            return null;
        }
        return legend.createLegendGlyph(createLegendItems(plotGlyph));
    }

    /** The data sheet glyph, or null when the sheet is hidden. */
    public DataSheetGlyph createDataSheetGlyph(PlotGlyph plotGlyph) {
        if (dataSheet == null || plotGlyph == null || !dataSheet.isVisible()) {
            return null;
        }
        return plotGlyph.createDataSheetGlyph(dataSheet, createLegendItems(plotGlyph));
    }

    /** The axes of the plot, for the formula passes; none by default. */
    protected Axis[] getAxes() {
        // With no axes, the formula passes visit only the conditions and the legend. Plots with
        // axes override this, and entries may be null.
        return new Axis[0];
    }

    /** Adds the cells the conditions, legend and axes depend on to the list. */
    public void dependence(CalculatorProvider cp, List<String> list) {
        // The four formula passes visit the same three sources in the same order and must be kept
        // in step.
        if (conditionCollection != null) {
            conditionCollection.dependence(cp, list);
        }
        if (legend != null) {
            legend.dependence(cp, list);
        }
        for (Axis axis : getAxes()) {
            if (axis != null) {
                axis.dependence(cp, list);
            }
        }
    }

    /** Evaluates the formulas of the conditions, legend and axes. */
    public void dealFormula(Calculator calculator) {
        if (conditionCollection != null) {
            conditionCollection.dealFormula(calculator);
        }
        if (legend != null) {
            legend.dealFormula(calculator);
        }
        for (Axis axis : getAxes()) {
            if (axis != null) {
                axis.dealFormula(calculator);
            }
        }
    }

    /** Adds the formulas of the conditions, legend and axes to the execution sequence. */
    public void buidExecuteSequenceList(List list, Calculator calculator) {
        if (conditionCollection != null) {
            conditionCollection.buidExecuteSequenceList(list, calculator);
        }
        if (legend != null) {
            legend.buidExecuteSequenceList(list, calculator);
        }
        for (Axis axis : getAxes()) {
            if (axis != null) {
                axis.buidExecuteSequenceList(list, calculator);
            }
        }
    }

    /** Shifts the cell references of the conditions, legend and axes. */
    public void modFormulaString(MOD_COLUMN_ROW mcr) {
        if (conditionCollection != null) {
            conditionCollection.modFormulaString(mcr);
        }
        if (legend != null) {
            legend.modFormulaString(mcr);
        }
        for (Axis axis : getAxes()) {
            if (axis != null) {
                axis.modFormulaString(mcr);
            }
        }
    }

    /** Writes the shared parts into the tag the subclass has opened. */
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("PlotAttr").attr("seriesDragEnable", seriesDragEnable).end();
        // Only non-null parts get a section. A section that is absent leaves the field at its
        // current value when read.
        if (getConditionCollection() != null) {
            writer.startTAG("ConditionCollection");
            getConditionCollection().writeXML(writer);
            writer.end();
        }
        if (legend != null) {
            legend.writeXML(writer);
        }
        if (dataSheet != null) {
            GeneralXMLTools.writeXMLable(writer, dataSheet, "DataSheet");
        }
        if (hotHyperLink != null) {
            GeneralXMLTools.writeXMLable(writer, hotHyperLink, "HotHyperLink");
        }
        if (hotTooltipStyle != null) {
            GeneralXMLTools.writeXMLable(writer, hotTooltipStyle, "HotTooltipStyle");
        }
    }

    /** Reads the shared parts; a child tag ending in "Plot" is a subclass wrapper and is entered. */
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            return;
        }
        String tagName = reader.getTagName();
        // Wrapper tags such as "LinePlot" or "PiePlot" are read again into this object, so their
        // children come back here. Any other child tag ending in "Plot" would be entered the same
        // way.
        if (tagName.endsWith("Plot")) {
            reader.readXMLObject(this);
        } else if ("PlotAttr".equals(tagName)) {
            seriesDragEnable = reader.getAttrAsBoolean("seriesDragEnable", false);
        } else if ("ConditionCollection".equals(tagName)) {
            // Reading replaces the whole object rather than filling the existing one.
            conditionCollection = (ConditionCollection) reader.readXMLObject(new ConditionCollection());
        } else if (Legend.XML_TAG.equals(tagName)) {
            legend = (Legend) reader.readXMLObject(new Legend());
        } else if ("DataSheet".equals(tagName)) {
            // These tag names must match the ones writeXML passes to writeXMLable.
            dataSheet = (DataSheet) GeneralXMLTools.readXMLable(reader);
        } else if ("HotHyperLink".equals(tagName)) {
            hotHyperLink = (NameJavaScriptGroup) GeneralXMLTools.readXMLable(reader);
        } else if ("HotTooltipStyle".equals(tagName)) {
            hotTooltipStyle = (AttrContents) GeneralXMLTools.readXMLable(reader);
        }
    }

    /** Writes an axis inside a tag naming its role. */
    protected static void writeAxis(XMLPrintWriter writer, String tag, Axis axis) {
        // A null axis writes nothing, not even the role tag.
        if (axis != null) {
            writer.startTAG(tag);
            axis.writeXML(writer);
            writer.end();
        }
    }

    public Object clone() throws CloneNotSupportedException {
        // super.clone is shallow, so each part is cloned below. dataProcessor is not cloned, so
        // the copy shares it.
        Plot plot = (Plot) super.clone();
        if (legend != null) {
            plot.legend = (Legend) legend.clone();
        }
        if (dataSheet != null) {
            plot.dataSheet = (DataSheet) dataSheet.clone();
        }
        if (conditionCollection != null) {
            plot.conditionCollection = (ConditionCollection) conditionCollection.clone();
        }
        if (hotHyperLink != null) {
            plot.hotHyperLink = (NameJavaScriptGroup) hotHyperLink.clone();
        }
        if (hotTooltipStyle != null) {
            plot.hotTooltipStyle = (AttrContents) hotTooltipStyle.clone();
        }
        return plot;
    }

    /**
     * dataProcessor plays no part in equality.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof Plot)) {
            return false;
        }
        Plot p = (Plot) obj;
        return ComparatorUtils.equals(p.legend, legend)
                && ComparatorUtils.equals(p.dataSheet, dataSheet)
                && ComparatorUtils.equals(p.conditionCollection, conditionCollection)
                && ComparatorUtils.equals(p.hotHyperLink, hotHyperLink)
                && ComparatorUtils.equals(p.hotTooltipStyle, hotTooltipStyle)
                && p.seriesDragEnable == seriesDragEnable;
    }
}
