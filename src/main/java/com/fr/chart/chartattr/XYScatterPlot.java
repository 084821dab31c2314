/*
 * Defines the scatter (x-y dot) plot: it turns ScatterChartData into an XYScatterPlotGlyph with
 * one DataSeries per item and one DataPoint4XY per category. It also supplies the minimum and
 * maximum values that bound the axes. createPlotGlyph installs base settings and the curve flag,
 * then the axis glyphs; addSeries2PlotGlyph fills in series and points. The only state of its own
 * is isCurve, which is carried through XML, equals and clone.
 */
package com.fr.chart.chartattr;

import com.fr.base.Utils;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.base.AttrAxisPosition;
import com.fr.chart.base.AttrLineStyle;
import com.fr.chart.base.ChartAxisPosition;
import com.fr.chart.base.ChartFunctionProcessor;
import com.fr.chart.base.ChartTypeValueCollection;
import com.fr.chart.chartdata.ScatterChartData;
import com.fr.chart.chartglyph.DataPoint4XY;
import com.fr.chart.chartglyph.DataSeries;
import com.fr.chart.chartglyph.LineMarkerIcon;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.chart.chartglyph.XYScatterPlotGlyph;
import com.fr.general.ComparatorUtils;
import com.fr.stable.fun.FunctionProcessor;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;

/**
 * 圆点x-y散点图Plot标签数据容器.
 *
 */
public class XYScatterPlot extends XYPlot {
	
	private static final long serialVersionUID = 5947464168434538499L;

	public static final String XML_TAG = "XYScatterPlot";
	/**
	 * Built-in sample data: two series named by X_ITEM with twelve points each. Both series share
	 * the same X values and differ only in Y.
	 */
	private static final String X_ITEM[]   = new String[]{"N", "S"};
	private static final String X_VALUE[][] = new String[][]{{"10", "20", "30", "50", "60", "66", "70", "74", "83", "96", "114", "130"},
															{"10", "20", "30", "50", "60", "66", "70", "74", "83", "96", "114", "130"}};
	private static final String Y_VALUE[][] = new String[][]{{"12", "15", "20", "17", "12", "14", "17", "10", "14", "20", "12", "8"},
															{"3", "26", "10", "28", "27", "6", "27", "18", "9", "10", "21", "5"}};
	// 图表默认数据对象
	public static final ScatterChartData SCATTER_CHART_DATA = 
        new ScatterChartData(X_ITEM, X_VALUE, Y_VALUE);
	
	/**
	 * Passed to the glyph's setCurve in install4PlotGlyph and stored as the Curve attribute of
	 * XYScatterAttr. It stays false unless it is set or read from XML.
	 */
	private boolean isCurve = false;

	@Override
	public ChartData createNullChartData() {
		// Placeholder data: one series whose name, only X and only Y are empty strings, giving a
		// single blank category.
		return new ScatterChartData(new String[]{""}, 
				new String[][] {{""}}, new String[][] {{""}});
	}
    /**
     * 创建图形
     * @return 数据点标签
     */
	public PlotGlyph createPlotGlyph(ChartData chartData) {
		// The local is typed XYScatterPlotGlyph, so the install4PlotGlyph overload in this class
		// is chosen, and that overload also applies the curve flag.
		XYScatterPlotGlyph glyph = new XYScatterPlotGlyph();
		install4PlotGlyph(glyph, chartData);
		this.installAxisGlyph(glyph, chartData);
		return glyph;
	}
	protected void addSeries2PlotGlyph(PlotGlyph plotGlyph, ChartData chartData) {
		// Converts the generic data to ScatterChartData before walking it by series and category.
		ScatterChartData chartData4XY = ChartXMLUtils.chartData4XY(chartData);
		addSeriesByIndex(plotGlyph, chartData4XY);
	}

	protected void addSeriesByIndex(PlotGlyph plotGlyph, ScatterChartData chartData) {
		// Each item becomes a DataSeries that is added to the glyph before its points are
		// appended. With SCATTER_CHART_DATA this yields 2 series of 12 points.
		for (int seriesindex = 0; seriesindex < chartData.getItemCount(); seriesindex++) {
			DataSeries series = createDataSeries(seriesindex);
			series.setSeriesName(Utils.objectToString(chartData.getPresentItem(seriesindex)));
			plotGlyph.addSeries(series);
			for (int catindex = 0; catindex < chartData.getCategoryLabelCount(); catindex++) {
				DataPoint4XY pt4XY = new DataPoint4XY();
				pt4XY.setCategoryIndex(catindex);
				pt4XY.setSeriesIndex(seriesindex);
				//缺省情况数据默认为0,在越界和为null的时候生效.
				Number x = null,y = null;
                if(seriesindex < chartData.getItemCount() && catindex < chartData.getCategoryLabelCount()){
                    x = chartData.getX(seriesindex, catindex);
                    y = chartData.getY(seriesindex, catindex);
                    // A null coordinate is drawn at 0 but flagged through setValueIsNull. The
                    // category name is X printed as a double, so X = 10 gives "10.0" and a null X
                    // gives "0.0", because the int 0 in the conditional is promoted to double.
                    pt4XY.setX(x == null ? 0 : x.doubleValue());
                    pt4XY.setCategoryOriginalName("" + (x == null ? 0 : x.doubleValue()));
                    pt4XY.setValue(y == null ? 0 : y.doubleValue());
                    if(x == null || y == null){
                        pt4XY.setValueIsNull(true);
                    }
                }
				if(seriesindex < chartData.getItemCount()){
					// Each point carries both the displayed and the original series name.
					pt4XY.setSeriesName(Utils.objectToString(chartData.getPresentItem(seriesindex)));
					pt4XY.setSeriesOriginalName(Utils.objectToString(chartData.getOriginalItem(seriesindex)));
				}
				series.addDataPoint(pt4XY);
			}
		}
		// Labels are created only after every series and point exists in the glyph.
		this.createDataPointLabel(plotGlyph);
	}

    public void install4PlotGlyph(XYScatterPlotGlyph glyph, ChartData chartData) {
    	super.install4PlotGlyph(glyph, chartData);
        glyph.setCurve(isCurve);
    }
	/**
	 * 根据不同的柱形图类型,获得不同的最大值,主要解决的是基线的值. 包括非线性和x-y散点图.
	 * 另建一个方法获得最大值
	 * @param chartData 图表数据对象实例。
	 * @return 最大值
	 */
	protected double getMaxValue4XValue(ChartData chartData) {
		// Starts at 0 and skips null X values, so the result is never below 0. X values -5 and -2
		// give 0, while 10 and 130 give 130.
		double ret = 0;
		ScatterChartData chartData4XY = ChartXMLUtils.chartData4XY(chartData);
		for (int seriesindex = 0; seriesindex < chartData4XY.getItemCount(); seriesindex++) {
			for (int catindex = 0; catindex < chartData4XY.getCategoryLabelCount(); catindex++) {
				Number x = chartData4XY.getX(seriesindex, catindex);
				if (x != null) {
					// 根据不同的柱形图类型,获得不同的最大值.
					ret = (ret > x.doubleValue()) ? ret : x.doubleValue();
				}
			}
		}
		return ret;
	}

	/**
	 * 从图表数据中获得目标最小值.
	 * @param chartData 图表数据对象实例。
	 * @param positiveOnly 是否只有正值
	 * @param position 坐标轴位置
	 * @return 最小值
	 */
	public double getMinValueFromData(ChartData chartData,
			boolean positiveOnly, ChartAxisPosition position) {
		ScatterChartData chartData4XY = ChartXMLUtils.chartData4XY(chartData);
		// With positiveOnly, only Y values strictly between 0 and 1 can lower the starting
		// Double.MAX_VALUE, and if none does the result is 1: values 0.5, 3 and 7 give 0.5, while
		// 3 and 7 give 1. Otherwise the start is 0, so the result is at most 0: values 3 and 7
		// give 0, while -2 and 4 give -2.
		double ret = (positiveOnly) ? Double.MAX_VALUE : 0;
		// The category count comes from the passed data, and the series count from the converted
		// ScatterChartData.
		for (int catindex = 0; catindex < chartData.getCategoryLabelCount(); catindex++) {
			for (int seriesindex = 0; seriesindex < chartData4XY.getItemCount(); seriesindex++) {
				Number y = chartData4XY.getY(seriesindex, catindex);
                
				if (y != null) {
					if (positiveOnly) {
						ret = ((y.doubleValue() < ret) && (y.doubleValue() < 1)
								&& (y.doubleValue() > 0)) ? y.doubleValue()
								: ret;
					} else {
						ret = (y.doubleValue() < ret) ? y.doubleValue() : ret;
					}
				}
			}
		}
		if (ret == Double.MAX_VALUE) {
			return 1;
		}
		return ret;
	}

	/**
	 * 从图表数据中获得目标最大值.
	 * 
	 * @param chartData
	 *            图表数据对象实例。
	 *
	 * @return double 最大值
	 */
	public double getMaxValueFromData(ChartData chartData,
			ChartAxisPosition position) {
		ScatterChartData chartData4XY = ChartXMLUtils.chartData4XY(chartData);
		// 根据不同的柱形图类型,获得不同的最大值.
		double ret = 0;
		for (int catindex = 0; catindex < chartData.getCategoryLabelCount(); catindex++) {
			for (int seriesindex = 0; seriesindex < chartData4XY.getItemCount(); seriesindex++) {
				Number y = chartData4XY.getY(seriesindex, catindex);
				// Only series whose AttrAxisPosition condition equals the requested position count
				// toward this maximum, which starts at 0.
				AttrAxisPosition axisPosition = (AttrAxisPosition) this
						.getConditionCollection().getDataSeriesCondition(AttrAxisPosition.class,seriesindex);
				if ((y != null) && ComparatorUtils.equals(axisPosition.getAxisPosition(), position)) {
						ret = (y.doubleValue() > ret) ? y.doubleValue() : ret;
					}
				}
			}
		// The maximum is compared with the non-positive-only minimum taken over all series. They
		// are equal only when both are 0, for example when every Y is 0. In that case 10 is added
		// so the axis range is not empty.
		if (ret == getMinValueFromData(chartData, false, position)) {
			return ret + 10;
		}
		return ret;
	}
	protected LineMarkerIcon getLegendMarkerIcon(DataSeries dataSeries, Color[] colors) {
		// Legend entries use the line-style marker icon.
		return getLegendMarkerIcon4Line(dataSeries, colors);
	}
	public void setCurve(boolean isCurve) {
		this.isCurve = isCurve;
	}

	public boolean isCurve() {
		return this.isCurve;
	}

	/**
	 * 返回默认的图表数据对象.
	 * @return 默认的图表数据对象.
	 */
	public ChartData defaultChartData() {
		// Returns the shared static instance itself, so every caller receives the same object.
		return XYScatterPlot.SCATTER_CHART_DATA;
	}

	/**
	 * 返回是否匹配对象.
	 */
	public boolean match4GUI(Plot plot) {
		// Rejects null and other plot types before the superclass comparison.
		if (plot == null || !(plot instanceof XYScatterPlot)) return false;
		return super.match4GUI(plot);
	}

	/**
	 * 是否匹配类型.
	 * @param plot 图形
	 * @return 是否匹配该类
	 */
	public boolean matchPlotType(Plot plot) {
		// Uses instanceof, so subclasses of this plot match too.
		return plot instanceof XYScatterPlot;
	}
    /**
     * 是否支持趋势线
     * @return 支持则返回true
     */
    public boolean isSupportTrendLine() {
        return true;
    }
    public boolean isSupportCategoryFilter() {
        return false;
    }
	public boolean isSupportValuePercent(){
		return false;
	}

	public boolean isHighChart(){
		return false;
	}

	/**
	 * 获取绑定的pane名字
	 * @return pane名字
	 */
	public String getPlotDataPaneName() {
		return XML_TAG;
	}

	/**
	 * 返回图表显示名称
	 * @return 图表显示名称
	 */
	public String getPlotName() {
		String plotName = com.fr.general.Inter
				.getLocText("I-xyScatterStyle_Marker");
		// The name is built by prefixing. With no AttrLineStyle in the default condition, the
		// line-shape text goes before the marker text. With a default null marker, the data-marker
		// text is then put in front of that.
		if (getConditionCollection().getDefaultAttr().getExisted(AttrLineStyle.class) == null) {
			plotName = com.fr.general.Inter.getLocText("FR-Chart-Shape_Line") + plotName;
		}
        if (getConditionCollection() != null
                && getConditionCollection().isDefaultNullMarker()) {
            plotName = com.fr.general.Inter.getLocText(new String[]{
                    "Data", "Marker"
            }) + plotName;
        }
		return plotName;
	}

    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        // Handles the XYScatterAttr child that writeXML emits. A showLine or showMarker attribute
        // of false turns the matching style off through changeAttrNone, passing true for the line
        // and false for the marker.
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if ("XYScatterAttr".equals(tagName)) {
                String showLine = reader.getAttrAsString("showLine", null);
                if (showLine != null && !Boolean.valueOf(showLine)) {
                    ChartXMLCompatibleUtils.changeAttrNone(getConditionCollection(),true);
                }
                String showMarker = reader.getAttrAsString("showMarker", null);
                if (showMarker != null && !Boolean.valueOf(showMarker)) {
                    ChartXMLCompatibleUtils.changeAttrNone(getConditionCollection(), false);
                }
                // Curve defaults to false when the attribute is absent.
                this.isCurve = reader.getAttrAsBoolean("Curve", false);
            }
        }
    }

    /**
     * write xml
     * @param writer
     */
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        super.writeXML(writer);
        // Only Curve is written; showLine and showMarker are handled on read but not produced
        // here.
        writer.startTAG("XYScatterAttr").attr("Curve", this.isCurve);
		writer.end();
        writer.end();
    }

	/**
	 * 等同.
	 * @param obj 对象
	 * @return 是否相等
	 */
	@Override
	public boolean equals(Object obj) {
		// Equal only when the curve flags match as well as the superclass state.
		return obj instanceof XYScatterPlot
				&& super.equals(obj)
				&& (((XYScatterPlot) obj).isCurve() == this.isCurve);
	}

    /**
     * 重载,为了复制属性.
     * @return 复制对象
     * @throws CloneNotSupportedException 不支持clone异常
     */
    public Object clone() throws CloneNotSupportedException {
        XYScatterPlot pl = (XYScatterPlot) super.clone();
        pl.isCurve = isCurve();
        return pl;
    }

    @Override
    public String getPlotSmallIconPath() {
        return "com/fr/design/images/toolbar/xyscatter/0";
    }
    
    @Override
    public ChartTypeValueCollection getPlotType() {
        return ChartTypeValueCollection.XYSCATTER;
    }
    
    @Override
    public int getDetailType() {
        return 0;
    }

	@Override
	public String getPlotID() {
		return "FineReportScatterChart";
	}

	public FunctionProcessor getFunctionToRecord() {
		return ChartFunctionProcessor.XY_SCATTER_CHART;
	}
}
