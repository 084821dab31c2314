/*
 * Builds the Gantt chart type: it turns Gantt chart data into one data series per ID, with one
 * point per step (category), and sets up a category y axis and a date x axis whose range comes
 * from the data. createPlotGlyph first attaches an error tip when required data is missing, then
 * installs the axes, then fills the glyph through the inherited install step, which ends in
 * addSeries2PlotGlyph. Legend items are built later from the filled glyph, up to four per series.
 * Axis settings are saved to and loaded from XML under the GanttPlot tag.
 */
package com.fr.chart.chartattr;

import com.fr.base.BaseUtils;
import com.fr.base.Utils;
import com.fr.base.background.ColorBackground;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.AttrColor;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.chart.base.ChartFunctionProcessor;
import com.fr.chart.base.ChartTypeValueCollection;
import com.fr.chart.chartdata.GanttChartData;
import com.fr.chart.chartglyph.AxisGlyph;
import com.fr.chart.chartglyph.CategoryAxisGlyph;
import com.fr.chart.chartglyph.DataPoint4Gantt;
import com.fr.chart.chartglyph.DataSeries;
import com.fr.chart.chartglyph.DateAxisGlyph;
import com.fr.chart.chartglyph.DiamondFilledMarker;
import com.fr.chart.chartglyph.GanttPlotGlyph;
import com.fr.chart.chartglyph.LegendItem;
import com.fr.chart.chartglyph.LineMarkerIcon;
import com.fr.chart.chartglyph.Marker;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.chart.chartglyph.SquareFilledMarker;
import com.fr.chart.chartglyph.TriangleFilledMarker;
import com.fr.general.Inter;
import com.fr.stable.fun.FunctionProcessor;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.util.ArrayList;

public class GanttPlot extends RectanglePlot{
	
	private static final long serialVersionUID = 3888739478450011607L;
	public static final String XML_TAG = "GanttPlot";
	public static final String NONE = Inter.getLocText("FR-Chart-Data_None");
	private static final int DEFAULT_ID_COUNT = 1;
	/**
	 * Padding added to the time-axis maximum when every date value is the same, so the axis never
	 * has a zero-width range.
	 */
	private static final double MORETHANMIN = 10.0;
	private static final String[] GANTT_CATEGORIES = new String[]{Inter.getLocText("FR-Chart-Gantt_Step")+"1", Inter.getLocText("FR-Chart-Gantt_Step")+"2", Inter.getLocText("FR-Chart-Gantt_Step")+"3"};
	private static final String[][] PLANSTART = new String[][]{new String[]{"2009/01/01", "2009/01/06", "2009/01/10"},};
	private static final String[][] PLANEND = new String[][]{new String[]{"2009/01/03", "2009/01/09", "2009/01/16"},};
	private static final String[][] REALSTART = new String[][]{new String[]{"2009/01/02", "2009/01/05", "2009/01/10"},};
	private static final String[][] REALEND = new String[][]{new String[]{"2009/01/03", "2009/01/09", "2009/01/15"},};
	private static final String[][] PROGRESS = new String[][]{new String[]{"1", "1", "0.3"},};
	/**
	 * Sample data for previews: a single ID row with three steps, holding plan and real start and
	 * end dates and a progress value for each. This one static instance is returned by
	 * defaultChartData.
	 */
	private static final GanttChartData GANTT_DATA = new GanttChartData(GANTT_CATEGORIES, PLANSTART, PLANEND, REALSTART,
				REALEND, PROGRESS, new String[]{});
	
    /**
     * The x axis sits at the top and the y axis at the left; the x CategoryAxis is later used only
     * to set up the DateAxisGlyph in installAxisGlyph.
     */
    public GanttPlot() {
    	super();
    	this.setxAxis(new CategoryAxis(AxisGlyph.TOP, true));
    	this.setyAxis(new CategoryAxis(AxisGlyph.LEFT));
    }
    
    /*
     * 返回数据面板名 "GanttPlot"
     */
	public String getPlotDataPaneName() {
    	return XML_TAG;
    }
    
    /*
     * 返回图表类型名
     */
    public String getPlotName() {
        return Inter.getLocText("FR-Chart-Type_Gantt");
    }

    /*
     * @see com.fr.chart.chartattr.Plot#addSeries2PlotGlyph(com.fr.chart.chartglyph.PlotGlyph, com.fr.base.chart.chartdata.ChartData)
     */
    @Override
	protected void addSeries2PlotGlyph(PlotGlyph plotGlyph, ChartData chartData) {
    	// The generic data is converted to Gantt data first, because every accessor used below is
    	// specific to GanttChartData.
    	GanttChartData cd = ChartXMLUtils.chartData4Gantt(chartData);
    	this.addSeriesByIndex(0, cd.getCategoryLabelCount(), plotGlyph, cd);
    }
    
    /**
     * 按照序列个数 添加DataSeries 到GanttPlotGlyph
     * @param startIndex
     * @param categoryLabelCount
     * @param plotGlyph
     * @param chartData
     */
    protected void addSeriesByIndex(int startIndex, int categoryLabelCount,
			PlotGlyph plotGlyph, GanttChartData chartData) {
		// Builds one DataSeries per ID and, inside it, one DataPoint4Gantt per category, so a
		// series index always matches an ID index.
		int seriesCount = chartData.getIDCount();
		for (int series_i = 0; series_i < seriesCount; series_i ++) {
			DataSeries dataSeries = new DataSeries(series_i);
			plotGlyph.addSeries(dataSeries);
			String seriesName = "1";
			// 当序列个数为1时，不取数据集中序列值
			if (seriesCount != DEFAULT_ID_COUNT) {
				seriesName = Utils.objectToString(chartData.getIDName(series_i));
			}
	        dataSeries.setSeriesName(seriesName);	
			// The inner loop runs over the category count read from chartData on each pass, not
			// over the categoryLabelCount argument.
			for (int category_i = 0; category_i < chartData.getCategoryLabelCount(); category_i ++) {
				DataPoint4Gantt dataPoint = new DataPoint4Gantt();
				this.initDataPointValue(dataPoint, chartData, category_i, series_i);
	            dataPoint.setCategoryIndex(category_i);
				dataPoint.setCategoryName(Utils.objectToString(chartData.getCategoryPresentLabel(category_i)));
				dataPoint.setCategoryOriginalName(Utils.objectToString(chartData.getCategoryOriginalLabel(category_i)));
				dataPoint.setSeriesIndex(series_i);
	            dataPoint.setSeriesName(seriesName);
				// There is no separate original series label, so the display name is stored as the
				// original name as well.
				dataPoint.setSeriesOriginalName(seriesName);
	            dataSeries.addDataPoint(dataPoint);
			}
		}
	}
    
    private void initDataPointValue(DataPoint4Gantt dataPoint,
			GanttChartData chartData, int category_i, int series_i) {
			// -1 marks a missing value, so an input that really equals -1 is handled the same way
			// as a null one.
			double planStart = -1;
			double planEnd = -1;
			double progress = -1;
			double realStart = -1;
			double realEnd = -1;
			Number startTemp = chartData.getPlanStart(series_i, category_i);
			if (startTemp != null) {
				planStart = startTemp.doubleValue();
			}
			Number endTemp = chartData.getPlanEnd(series_i, category_i);
			if (endTemp != null) {
				planEnd = endTemp.doubleValue();
			}
			Number realStartTemp = chartData.getRealStart(series_i, category_i);
			if (realStartTemp != null) {
				realStart = realStartTemp.doubleValue();
			}
			Number realEndTemp = chartData.getRealEnd(series_i, category_i);
			if (realEndTemp != null) {
				realEnd = realEndTemp.doubleValue();
			}
			Number progressTemp = chartData.getProgress(series_i, category_i);
			if (progressTemp != null) {
				progress = progressTemp.doubleValue();
			}
			// A point is drawable only if both plan dates exist; real dates and progress may still
			// be -1 and are passed on as they are. For example, a missing plan end turns the whole
			// point into a null value.
			if (planStart != -1 && planEnd != -1) {
				dataPoint.setPlanStart(planStart);
				dataPoint.setPlanEnd(planEnd);
				dataPoint.setProgress(progress);
				dataPoint.setRealStart(realStart);
				dataPoint.setRealEnd(realEnd);
			} else {
				dataPoint.setValueIsNull(true);
			}
	}
    
    /*
     * @see com.fr.chart.chartattr.Plot#createNullChartData()
     */
    @Override
    public ChartData createNullChartData() {
    	// Placeholder data for an empty chart: one empty step and one empty row for each date and
    	// progress field.
    	return new GanttChartData(new String[] {""},   //[step...]
    			new String[][] {{""}},  //[ganttIDname...][plan start date...]
    			new String[][] {{""}},  //[ganttIDname...][plan end date...]
    			new String[][] {{""}},  //[ganttIDname...][real start date...]
    			new String[][] {{""}},  //[ganttIDname...][real end date...]
    			new String[][] {{""}},  //[ganttIDname...][progress...]
    			new String[][] {{""},{""}}
    			);
    }

    /**
     * Create plotGlyph.
     * 
     * @return Returns GanttPlotGlyph.
     */
    @Override
	public PlotGlyph createPlotGlyph(ChartData chartData) {
        GanttPlotGlyph plotGlyph = new GanttPlotGlyph();
        GanttChartData chartData4Gantt = ChartXMLUtils.chartData4Gantt(chartData);
        // The error tip is set before the axes and series are installed, so the glyph carries it
        // even when nothing can be drawn.
        this.createErrTextGlyph(plotGlyph, chartData4Gantt);
        installAxisGlyph(plotGlyph, chartData4Gantt);
        this.install4PlotGlyph(plotGlyph, chartData4Gantt);
        return plotGlyph;
    }
    
    /**
     * 按照数据集  设置PlotGlyph中的错误信息
     * @param plotGlyph
     * @param chartData
     */
    private void createErrTextGlyph(GanttPlotGlyph plotGlyph,
                                    GanttChartData chartData) {
        // Returns at once when the data is drawable. Otherwise it adds one space-prefixed label
        // for each missing part. For example, no steps plus too few plan-start columns gives two
        // labels.
        final int IDcount = chartData.getIDCount();
        if (!this.isNullGanttData(chartData, IDcount)) {
            return;
        }
        String errText = "";
        if (chartData.getCategoryLabelCount() <= 0) {
            errText += " " + Inter.getLocText(new String[]{"Chart_Plan", "D-Step"});
        }
        if (chartData.getPlanStartCount() < IDcount) {
            errText += " " + Inter.getLocText("FR-Chart-Gannt_PlanStartTime");
        }
        if (chartData.getPlanEndCount() < IDcount) {
            errText += " " + Inter.getLocText("FR-Chart-Gannt_PlanEndTime");
        }
        this.addErrorTip4Glyph(plotGlyph, errText);
    }
    
    /**
     * 是否属于不能画图的空数据情况
     * @param chartData
     * @param IDcount
     * @return 是返回true

     */
    private boolean isNullGanttData(GanttChartData chartData, int IDcount) {
        // These three checks must match the ones in createErrTextGlyph, or an empty error tip
        // could be attached to the glyph.
        return chartData.getCategoryLabelCount() <= 0 ||
        		chartData.getPlanStartCount() < IDcount ||
        			chartData.getPlanEndCount() < IDcount;
    }
    
    /**
     * 设置Glyph的错误信息
     * @param plotGlyph
     * @param errText
     */
    private void addErrorTip4Glyph(GanttPlotGlyph plotGlyph, String errText) {
		plotGlyph.setErrorToopTip(errText);
		// The error image is read from a classpath resource on every call.
		plotGlyph.setErrorImage(BaseUtils.readImage("com/fr/chart/base/dataError.gif"));
    }

    /**
     * 安装坐标轴。
     * 甘特图坐标轴不同于axisGlyph，故重写
     * @param plotGlyph
     * @param chartData
     */
    public void installAxisGlyph(GanttPlotGlyph plotGlyph, ChartData chartData) {
        // The cast expects the configured y axis to produce a CategoryAxisGlyph.
        CategoryAxisGlyph yAxisGlyph = (CategoryAxisGlyph)(this.getyAxis().createAxisGlyph(chartData));
        yAxisGlyph.setAxisType("yAxis");
        plotGlyph.setyAxisGlyph(yAxisGlyph);
        // Labels are drawn between ticks, so each step name is centred on its own row band.
        yAxisGlyph.setDrawBetweenTick(true);
        //甘特图专用，重复的序列不显示
        yAxisGlyph.deletedRepeatLabel();
        
        // The time axis is a DateAxisGlyph built here instead of through createAxisGlyph, so that
        // its minimum and maximum can be set from the date values below.
        DateAxisGlyph xAxisGlyph = new DateAxisGlyph();
        ((CategoryAxis)this.getxAxis()).initAxisGlyph(xAxisGlyph, chartData);
        xAxisGlyph.setAxisType("xAxis");
        plotGlyph.setxAxisGlyph(xAxisGlyph);
        
        GanttChartData chartData4Gantt = ChartXMLUtils.chartData4Gantt(chartData);
        // Both bounds look at plan and real start and end dates. Progress is never part of the
        // axis range.
        xAxisGlyph.initMinMaxValue(getMinValueFromData(chartData4Gantt), 
        		getMaxValueFromData(chartData4Gantt));

    }
    
    /**
     * 取甘特图数据中的x轴最大值，即时间轴最大值
     * @param chartData
     * @return max value
     */
	private double getMaxValueFromData(GanttChartData chartData) {
		// Starting at -Double.MAX_VALUE lets any real value replace it. If every value is null,
		// the maximum stays there while the minimum stays at Double.MAX_VALUE, and the two are
		// returned unchanged.
		double maxValue = -Double.MAX_VALUE;
		for (int i = 0; i < chartData.getIDCount(); i ++) {
			for (int j = 0; j < chartData.getCategoryLabelCount(); j ++) {
				Number planStart = chartData.getPlanStart(i, j);
				Number planEnd = chartData.getPlanEnd(i, j);
				Number realStart = chartData.getRealStart(i, j);
				Number realEnd = chartData.getRealEnd(i, j);
				maxValue = getMaxValue(maxValue, planStart);
				maxValue = getMaxValue(maxValue, planEnd);
				maxValue = getMaxValue(maxValue, realStart);
				maxValue = getMaxValue(maxValue, realEnd);
			}
		}
		//对于单点值的情况，坐标轴范围大于0
		if (maxValue == getMinValueFromData(chartData)) {
			return maxValue + MORETHANMIN;
		}
		return maxValue;
	}
	
	//数值型日期，取最大值
	private double getMaxValue(double maxValue, Number value) {
		// Null cells are skipped, so missing dates neither widen nor shrink the range.
		if (value != null) {
			return value.doubleValue() > maxValue ? value.doubleValue() : maxValue;
		}
		return maxValue;
	}
	
	//数值型日期，取最小值
	private double getMinValue(double minValue, Number value) {
		if (value != null) {
			return value.doubleValue() < minValue ? value.doubleValue() : minValue;
		}
		return minValue;
	}

	/**
     * 返回甘特图数据中x轴的最小值，即时间轴的最小值
     * @param chartData
     * @return min value
     */
	private double getMinValueFromData(GanttChartData chartData) {
		// Mirrors getMaxValueFromData with Double.MAX_VALUE as the start, so the first non-null
		// date becomes the minimum.
		double minValue = Double.MAX_VALUE;
		for (int i = 0; i < chartData.getIDCount(); i ++) {
			for (int j = 0; j < chartData.getCategoryLabelCount(); j ++) {
				Number planStart = chartData.getPlanStart(i, j);
				Number planEnd = chartData.getPlanEnd(i, j);
				Number realStart = chartData.getRealStart(i, j);
				Number realEnd = chartData.getRealEnd(i, j);
				minValue = getMinValue(minValue, planStart);
				minValue = getMinValue(minValue, planEnd);
				minValue = getMinValue(minValue, realStart);
				minValue = getMinValue(minValue, realEnd);
			}
		}
		return minValue;
	}
	
	/*
	 * 按序列生成计划时间、实际开始、实际结束、进度的图例项
	 */
	@Override
    public LegendItem[] createLegendItems(PlotGlyph plotGlyph){
        // Each series gives up to four legend items, in a fixed order: plan, real start, real end,
        // progress.
        final int seriesSize = plotGlyph.getSeriesSize();
        ArrayList itemList = new ArrayList();
        for (int i = 0; i < seriesSize; i++) {
        	DataSeries ds = plotGlyph.getSeries(i);
        	//没有序列 或者 第一个点和序列都是空
        	if (ds.getDataPointCount() > 0 && !ds.isSeriesNullType4Gantt(0)) {
        		// The palette is built once for each series that qualifies and is shared by the
        		// plan and progress items, so both resolve the same series color.
        		Color[] colors = plotGlyph.createColors4Series();
        		//计划时间
        		if (!ds.isSeriesNullType4Gantt(1)) {
        			itemList.add(createPlanItem(plotGlyph.getSeries(i), seriesSize, colors));
        		}
        		//实际开始时间
        		if (!ds.isSeriesNullType4Gantt(2)) {
            		itemList.add(createRealStartItem(plotGlyph.getSeries(i), seriesSize));
        		}
        		//实际结束时间
        		if (!ds.isSeriesNullType4Gantt(3)) {
            		itemList.add(createRealEndItem(plotGlyph.getSeries(i), seriesSize));
        		}
        		//进度
        		if (!ds.isSeriesNullType4Gantt(4)) {
            		itemList.add(createProgressItem(plotGlyph.getSeries(i), seriesSize, colors));
        		}
        	}
        }
        return (LegendItem[]) itemList.toArray(new LegendItem[itemList.size()]);
	}

	//new一个计划时间legend
	private LegendItem createPlanItem(DataSeries ds, int seriesSize, Color[] colors) {
		String prefix = "";
		// The series name is added as a prefix only when there are several series. For example,
		// series "A" gets the label "A-" followed by the plan-time text.
		if (seriesSize > 1) {
			prefix = ds.getSeriesName() + "-";
		}
		LegendItem legendItem = new LegendItem(prefix + Inter.getLocText("FR-Chart-Gantt_PlanTime"));
        // Color and transparency come from the conditions that apply to this series, with the
        // palette as the fallback source.
        AttrColor attrColor = (AttrColor)this.getConditionCollection().getDataSeriesCondition(
                AttrColor.class, ds, colors);
        AttrAlpha attrAlpha = (AttrAlpha)this.getConditionCollection().getDataSeriesCondition(
                AttrAlpha.class, ds, colors);
		Marker m = new SquareFilledMarker();
		// The plan swatch uses a desaturated form of the series color, while the progress swatch
		// uses the full color, so the two items can be told apart in the legend.
		m.setBackground(ColorBackground.getInstance(ChartBaseUtils.saturationDown(attrColor.getSeriesColor())));

        LineMarkerIcon icon = new LineMarkerIcon(null, 0, m);
        icon.setAlpha(attrAlpha.getAlpha());
        legendItem.setLineMarkerIcon(icon);
        return legendItem;
	}

	//new一个实际开始时间legend
	private LegendItem createRealStartItem(DataSeries ds, int seriesSize) {
    	String prefix = "";
		if (seriesSize > 1) {
			prefix = ds.getSeriesName() + "-";
		}
		LegendItem legendItem = new LegendItem(prefix + Inter.getLocText("FR-Chart-Gantt_RealStart"));
		Marker m = new TriangleFilledMarker();
		// Real start and real end use fixed colors that do not depend on the series: a black
		// triangle and a light green diamond.
		m.setBackground(ColorBackground.getInstance(Color.black));
        legendItem.setLineMarkerIcon(new LineMarkerIcon(null, 0, m));
        return legendItem;
	}

	//new一个进度Legend
	private LegendItem createProgressItem(DataSeries ds, int seriesSize, Color[] colors) {
    	String prefix = "";
		if (seriesSize > 1) {
			prefix = ds.getSeriesName() + "-";
		}
		LegendItem legendItem = new LegendItem(prefix + Inter.getLocText("FR-Chart-Gantt_Progress"));
        AttrColor attrColor = (AttrColor)this.getConditionCollection().getDataSeriesCondition(
                AttrColor.class, ds, colors);
        AttrAlpha attrAlpha = (AttrAlpha)this.getConditionCollection().getDataSeriesCondition(
                AttrAlpha.class, ds, colors);
		Marker m = new SquareFilledMarker();
		m.setBackground(ColorBackground.getInstance(attrColor.getSeriesColor()));
        LineMarkerIcon icon = new LineMarkerIcon(null, 0, m);
        icon.setAlpha(attrAlpha.getAlpha());
        legendItem.setLineMarkerIcon(icon);
        return legendItem;
	}

	//new一个实际结束时间Legend
	private LegendItem createRealEndItem(DataSeries ds, int seriesSize) {
    	String prefix = "";
		if (seriesSize > 1) {
			prefix = ds.getSeriesName() + "-";
		}
		LegendItem legendItem = new LegendItem(prefix + Inter.getLocText("FR-Chart-Gantt_RealEndTime"));
		Marker m = new DiamondFilledMarker();
		//light green
		m.setBackground(ColorBackground.getInstance(new Color(122,225,108)));
        legendItem.setLineMarkerIcon(new LineMarkerIcon(null, 0, m));
        return legendItem;
	}

	/**
     * Does the Plot match this type
     * @return True when matches
     */
	@Override
	public boolean matchPlotType(Plot p) {
		return p instanceof GanttPlot;
	}
	
	/**
     * Returns the default populate data.
     *
     * @return the default populate data.
     */
    @Override
	public ChartData defaultChartData() {
    	// Every caller gets the same shared GanttChartData object, so changing it would change the
    	// default data everywhere.
    	return GANTT_DATA;
    }

    /**
     * Writes the XML.
     *
     * @param writer  the writer.
     */
    @Override
    public void writeXML(XMLPrintWriter writer) {
        // The parent's output is nested inside the GanttPlot element, which readXML relies on when
        // it reads the child nodes.
        writer.startTAG(XML_TAG);
        super.writeXML(writer);
        writer.end();
    }
    
    /**
     * Reads the XML.
     *
     * @param reader  the reader.
     */
    @Override
    public void readXML(XMLableReader reader) {
        // The parent handles its own nodes first. A CategoryAxis child then becomes the y axis,
        // and a DateAxis child is read into a CategoryAxis and becomes the x axis.
        super.readXML(reader);
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if (tagName.equals("CategoryAxis")){
                this.setyAxis((Axis)reader.readXMLObject(
                		new CategoryAxis()));
            } else if (tagName.equals("DateAxis")) {
                this.setxAxis((Axis)reader.readXMLObject(
                		new CategoryAxis()));
            }
        }
    }
    
    /**
     * Clone this.
     *
     * @return the object.
     * @throws java.lang.CloneNotSupportedException CloneNotSupportedException.
     */
    @Override
	public Object clone() throws CloneNotSupportedException {
        // No Gantt-specific fields exist, so the parent's clone is enough.
        return super.clone();
    }
    
    /**
     * Judge is equal to other or not.
     * 
     * @param obj other.
     * 
     * @return equal to other return true.
     */
    @Override
    public boolean equals(Object obj) {
    	// The instanceof check keeps other plot types from being equal even when their inherited
    	// state matches.
    	return obj instanceof GanttPlot && super.equals(obj);
    }

	/**
	 * Gantt plots turn off the data-series, data-label and interactive-tooltip attribute panes.
	 */
	@Override
	public boolean isSupportDataSeriesAttr() {
		return false;
	}

	@Override
	public boolean isSupportDataLabelAttr() {
		return false;
	}

	@Override
	public boolean isSupportTooltipInInteractivePane() {
		return false;
	}
	
	/**
	 * 得到编辑界面选择列表中的图片路径
	 * 
	 * @return Plot小图标路径
	 */
	@Override
	public String getPlotSmallIconPath() {
		// The path of the small icon shown in the chart type chooser list.
		return "com/fr/design/images/toolbar/gantt/0";
	}

	@Override
	public ChartTypeValueCollection getPlotType() {
		return ChartTypeValueCollection.GANTT;
	}

	@Override
	public int getDetailType() {
		// Gantt has a single detail type, index 0.
		return 0;
	}

	@Override
	public String getPlotID() {
		return "FineReportGanttChart";
	}

	@Override
	public FunctionProcessor getFunctionToRecord() {
		// Names the processor under which use of this chart type is recorded.
		return ChartFunctionProcessor.GANTT_CHART;
	}
}
