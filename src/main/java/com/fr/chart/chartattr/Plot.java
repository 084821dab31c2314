package com.fr.chart.chartattr;

import com.fr.base.Formula;
import com.fr.base.chart.BasePlot;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.chart.base.AttrContents;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chart.chartglyph.DataPoint;
import com.fr.chart.chartglyph.DataSeries;
import com.fr.chart.chartglyph.DataSheet;
import com.fr.chart.chartglyph.DataSheetGlyph;
import com.fr.chart.chartglyph.LegendGlyph;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.js.NameJavaScriptGroup;
import com.fr.script.Calculator;
import com.fr.stable.fun.FunctionProcessor;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class Plot extends BasePlot {

    public Plot() {}
    public void resetNullLegendAttr() { }
    public void install4PlotGlyph(Object a0, ChartData a1) { }
    protected DataSeries createDataSeries(int a0) { return null; }
    public DataPoint createDataPoint() { return null; }
    public void createDataPointLabel(PlotGlyph a0) { }
    public boolean isSupportSeriesFilter() { return false; }
    public boolean matchPlotType(Plot a0) { return false; }
    public ChartData defaultChartData() { return null; }
    public void clearConditionAttrAndRenewLegend(Plot a0) { }
    public void dependence(CalculatorProvider a0, List<String> a1) { }
    public void dealFormula(Calculator a0) { }
    public void buidExecuteSequenceList(List a0, Calculator a1) { }
    public void modFormulaString(MOD_COLUMN_ROW a0) { }
    public void writeXML(XMLPrintWriter a0) { }
    public void readXML(XMLableReader a0) { }
    public FunctionProcessor getFunctionToRecord() { return null; }
    public void setDataProcessor(DataProcessor a0) { }
    public DataProcessor getDataProcessor4Definition() { return null; }
    public String getPlotName() { return null; }
    public AttrContents getHotTooltipStyle() { return null; }
    public String getPlotID() { return null; }
    public ChartData createNullChartData() { return null; }
    public LegendGlyph createLegendGlyph(PlotGlyph a0) { return null; }
    public PlotGlyph createPlotGlyph(ChartData a0) { return null; }
    public void setLegend(Object a0) { }
    public DataSheet getDataSheet() { return null; }
    public boolean isSupportMoreCate() { return false; }
    public ChartData defaultSecondMoreCate() { return null; }
    public ChartData defaultThirdMoreCate() { return null; }
    public boolean isSupportDataSheet() { return false; }
    public DataSheetGlyph createDataSheetGlyph(PlotGlyph a0) { return null; }
    public boolean match4GUI(Plot a0) { return false; }
    public NameJavaScriptGroup getHotHyperLink() { return null; }
    public void setHotHyperLink(NameJavaScriptGroup a0) { }
    public ConditionCollection getConditionCollection() { return null; }
    public String getPlotDetailType() { return null; }
    public boolean isSeriesDragEnable() { return false; }
}
