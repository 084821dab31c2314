/*
 * Models a meter (gauge) chart plot whose gauge-specific settings live in one MeterStyle, which is
 * handed to a MeterPlotGlyph when the glyph is built. Incoming chart data is converted to
 * MeterChartData, and each category becomes one data point in a single series at index 0. The
 * formula hooks, XML writing and reading, equality and cloning each run the Plot logic first and
 * then apply the same step to meterStyle when it is non-null. The support and axis queries all
 * return false, and the text-attribute accessors delegate straight to meterStyle.
 */
package com.fr.chart.chartattr;

import com.fr.base.Utils;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.base.ChartFunctionProcessor;
import com.fr.chart.base.ChartTypeValueCollection;
import com.fr.chart.base.TextAttr;
import com.fr.chart.chartdata.MeterChartData;
import com.fr.chart.chartglyph.DataPoint;
import com.fr.chart.chartglyph.DataSeries;
import com.fr.chart.chartglyph.MeterPlotGlyph;
import com.fr.chart.chartglyph.MeterStyle;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.general.ComparatorUtils;
import com.fr.general.Inter;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.script.Calculator;
import com.fr.stable.fun.FunctionProcessor;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.List;

/**
 * 仪表盘.
 */
public class MeterPlot extends Plot {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Used both as the XML element name in writeXML and as the data pane name.
     */
    public static String XML_TAG = "MeterPlot";
    
    /**
     * Replaced wholesale by setMeterStyle and readXML; the formula, XML and clone paths check it
     * for null, while the text-attribute accessors below dereference it directly, so they require
     * a non-null style.
     */
    protected MeterStyle meterStyle = new MeterStyle();//仪表盘特有属性
    
    /**
     * Built once per class, so defaultChartData hands every caller the same object: one category
     * labelled with the localized meter type name and the value "120".
     */
    private static final MeterChartData METERDATA = new MeterChartData(new String[]{Inter.getLocText("FR-Chart-Type_Meter")}, new String[]{"120"});
    
    public MeterPlot() {
        // The same reset is repeated after clearConditionAttrAndRenewLegend, so switching to this
        // plot type leaves the legend attributes in the same state as a new plot.
        resetNullLegendAttr();
    }
    
    public void setMeterStyle(MeterStyle meterStyle) {
        this.meterStyle = meterStyle;
    }
    
    public MeterStyle getMeterStyle() {
        return meterStyle;
    }

	public String getPlotName() {
		return Inter.getLocText("FR-Chart-Type_Meter");
	}

	/**
	 * Creates plot glyph.
	 * 
	 * @return the plot glyph according to the plot style.
	 */
	public PlotGlyph createPlotGlyph(ChartData chartData) {
		MeterPlotGlyph plotGlyph = new MeterPlotGlyph();
		// The base install runs before the meter style is set on the glyph.
		install4PlotGlyph(plotGlyph, chartData);		
		return plotGlyph;
	}
	
	/**
	 * install
	 * 
	 * @param plotGlyph
	 * @param chartData
	 */
	public void install4PlotGlyph(MeterPlotGlyph plotGlyph, ChartData chartData){
        super.install4PlotGlyph(plotGlyph, chartData);
		// The glyph receives this plot's MeterStyle reference, so later changes made through this
		// plot's setters reach an installed glyph too.
		plotGlyph.setMeterStyle(meterStyle);
	}
	
	protected void addSeries2PlotGlyph(PlotGlyph plotGlyph, ChartData chartData) {
		// Generic chart data is first converted to the meter-specific form, which addSeriesByIndex
		// reads by category index.
		addSeriesByIndex(plotGlyph, ChartXMLUtils.chartData4Meter(chartData));
	}
	
	/**
	 * 根据索引添加
	 * @param plotGlyph			绘图形态
	 * @param chartData			数据
	 */
	protected void addSeriesByIndex(PlotGlyph plotGlyph, MeterChartData chartData){
		// One point per category label, all in a single series with index 0; zero labels give an
		// empty series that is still added to the glyph.
		int valueCount = chartData.getCategoryLabelCount();
		DataSeries dataSeries = createDataSeries(0);
		plotGlyph.addSeries(dataSeries);

		for (int j = 0; j < valueCount; j++) {
			DataPoint dataPoint = createDataPoint();
			dataPoint.setCategoryIndex(j);
			dataPoint.setSeriesIndex(0);			
			// A missing value is stored as 0 with the null flag set, so it can be told apart from
			// a real 0 only by that flag.
			double v = 0;
			Number number = chartData.getValue(j);
			if(number != null){
				v = number.doubleValue();
			} else {
				dataPoint.setValueIsNull(true);
			}
			dataPoint.setValue(v);

			// valueCount is this same label count, so inside the loop the check holds and every
			// point gets both a display name and an original name.
			if (j < chartData.getCategoryLabelCount()) {
				dataPoint.setCategoryName(Utils.objectToString(chartData.getCategoryPresentLabel(j)));
				dataPoint.setCategoryOriginalName(Utils.objectToString(chartData.getCategoryOriginalLabel(j)));
			}
			dataSeries.addDataPoint(dataPoint);
		}

		// Labels are created only after every point has been added to the series.
		createDataPointLabel(plotGlyph);
	}

    /**
     * 是否支持系列过滤。
     */
    @Override
    public boolean isSupportSeriesFilter(){
        return false;
    }

	/**
	 * Any subclass of MeterPlot also matches.
	 */
	@Override
	public boolean matchPlotType(Plot plotType) {
		return plotType instanceof MeterPlot;
	}

	@Override
	public ChartData defaultChartData() {
		// Returns the shared static instance rather than a new object, unlike createNullChartData,
		// which builds a fresh one on each call.
		return METERDATA;
	}
	
    /**
     * 清空条件属性，并重置图例属性
     */
	@Override
    public void clearConditionAttrAndRenewLegend(Plot oldPl) {
        super.clearConditionAttrAndRenewLegend(oldPl);
        
        resetNullLegendAttr();
    }
    
    /**
     * plot对应的数据界面名字
     * @return 数据界面名字
     */
    public String getPlotDataPaneName(){
    	return XML_TAG;
    }
    
    public void dependence(CalculatorProvider cal, List<String> list) {
        super.dependence(cal , list);
        
        if(this.meterStyle != null){
        	this.meterStyle.dependence(cal , list);
        }
    }
    
    public void dealFormula(Calculator calculator){
	    super.dealFormula(calculator);
	    
	    if(this.meterStyle != null){
	    	this.meterStyle.dealFormula(calculator);
	    }
    }
    
    public void buidExecuteSequenceList(List list , Calculator c){
	    super.buidExecuteSequenceList(list , c);
	    
	    if(this.meterStyle != null){
	    	this.meterStyle.buidExecuteSequenceList(list , c);
	    }
    }
    
    public void modFormulaString(MOD_COLUMN_ROW mcr){
	    super.modFormulaString(mcr);
	    
	    if(this.meterStyle != null){
	    	this.meterStyle.modFormulaString(mcr);
	    }
    }
    
    /**
     * table conditions, data series conditions, tool tip in interactive pane, data sheet
     */
    public boolean isSupportDataSeriesCondition(){
    	return false;
    }
    
    public boolean isSupportDataLabelAttr(){
    	return false;
    }
    
    public boolean isSupportTooltipInInteractivePane(){
    	return false;
    }
    
    public boolean isHaveAxis(){
    	return false;
    }
    
    public ChartData createNullChartData(){
		// Placeholder data: one empty category label with the value "0".
		return new MeterChartData(new String[] {""}, new String[]{"0"});
	}

	public void writeXML(XMLPrintWriter writer) {		
		// Plot's own XML and then the MeterStyle element are nested inside a MeterPlot element,
		// the layout readXML expects for its child tags.
		writer.startTAG(XML_TAG);
		super.writeXML(writer);
		if(this.meterStyle != null){
			this.meterStyle.writeXML(writer);
		}
		writer.end();
	}
	
	public void readXML(XMLableReader reader) {
        // Plot reads every node first; this method only adds handling for a MeterStyle child.
        super.readXML(reader);
        if (reader.isChildNode()) {
        	String tagName = reader.getTagName();
        	// Without this tag the style built by the field initializer is kept; with it, the
        	// style is replaced by a freshly read object instead of being merged.
        	if("MeterStyle".equals(tagName)){
        		this.meterStyle = (MeterStyle)reader.readXMLObject(new MeterStyle());    		
        	}	
        }
    }

	/**
	 * 重写相等方法。
	 * @return 相等返回true.
	 */
	@Override
	public boolean equals(Object o) {
		// Two plots are equal only when the Plot-level state and the meter styles both compare
		// equal.
		return o instanceof MeterPlot
		  && super.equals(o)
		  && ComparatorUtils.equals(((MeterPlot)o).getMeterStyle(), meterStyle);
	}

	public Object clone() throws CloneNotSupportedException{
		// The copy's style is replaced with a clone so the copy and the original do not share one
		// MeterStyle; a null style stays null.
		MeterPlot mp = (MeterPlot)super.clone();
		if(this.meterStyle != null){
			mp.setMeterStyle((MeterStyle)meterStyle.clone());
		}
		
		return mp;
	}
	
	public boolean isMeterPlot(){
		return true;
	}
	
	/**
	 * 得到数据值的属性
	 * @return 值属性
	 */
	public TextAttr getValueTextAttr(){
		// Delegates to meterStyle with no null check.
		return meterStyle.getValueTextAttr();
	}

	/**
	 * 得到单位文字属性
	 * @return 单位属性
	 */	
	public TextAttr getUnitTextAttr() {
		return meterStyle.getUnitTextAttr();
	}

	/**
	 * 得到标题文字属性
	 * @return 标题属性
	 */	
    public TextAttr getCategoryNameTextAttr() {
		// The category name attribute is stored as the style's title text attribute.
		return meterStyle.getTitleTextAttr();
	}
	
	/**
	 * 设置值文字属性
	 * @param valueTextAttr 值属性
	 */
	public void setValueTextAttr(TextAttr valueTextAttr){
		meterStyle.setValueTextAttr(valueTextAttr);
	}
	
	/**
	 * 设置单位文字属性
	 * @param unitTextAttr 单位属性
	 */	
	public void setUnitTextAttr(TextAttr unitTextAttr){
		meterStyle.setUnitTextAttr(unitTextAttr);
	}

	/**
	 * 设置标题文字属性
	 * @param titleTextAttr 标题属性
	 */	
	public void setCategoryNameTextAttr(TextAttr titleTextAttr) {
		meterStyle.setTitleTextAttr(titleTextAttr);
	}
	
	/**
	 * 设置是否显示标题
	 * @param isShowCateName 是否显示
	 */
	public void setShowCateName(boolean isShowCateName) {
		meterStyle.setShowCateName(isShowCateName);
	}

	/**
	 * 是否显示标题
	 * @return 是否显示
	 */
    public boolean isShowCateName() {
		return meterStyle.isShowCateName();
	}
    
    /**
     * 获取绘图区域小图标地址
     * @return 图标地址
     */
	public String getPlotSmallIconPath() {
		// Built from the detail type, which is 0 here, giving a path ending in "meter/0"; a
		// subclass that overrides getDetailType gets a different icon.
		return "com/fr/design/images/toolbar/meter/" + getDetailType();
	}

	public ChartTypeValueCollection getPlotType(){
    	return ChartTypeValueCollection.METER;
    }
	public int getDetailType() {
		return 0;
	}
	
    /**
     * 是否支持图例
     * @return 是否支持
     */
	public boolean isSupportLegend() {
		return false;
	}
	
	public String getPlotID() {
		return "FineReportMeterChart";
	}
	
	@Override
	public FunctionProcessor getFunctionToRecord() {
		return ChartFunctionProcessor.METER_CHART;
	}
}
