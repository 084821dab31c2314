/*
 * Describes a bubble chart bound to a table data set by four column names: series, X, Y and bubble
 * size. createChartData resolves each name to a column index in the DataModel. The series column
 * supplies distinct series names through the DataProcessor, and the other three columns supply
 * values grouped by those names. The four names round-trip through XML, the JSON data config,
 * equals and clone.
 */
package com.fr.chart.chartdata;

import com.fr.base.BaseUtils;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.data.core.DataCoreUtils;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.Arrays;

/**
 *  气泡图 表数据设置类.
 *
 */
public class BubbleTableDefinition extends TableDataDefinition {

	private static final long serialVersionUID = 436020717477422721L;
	
	public final static String XML_TAG = "BubbleTableDefinition";
	/**
	 * These hold column names, not values. seriesName also serves as a literal series name when no
	 * column carries that name.
	 */
	private String seriesName;
	private String bubbleX;
	private String bubbleY;
	private String bubbleSize;
	
	public BubbleTableDefinition() {
		super();
	}
	
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	
	public String getSeriesName() {
		return seriesName;
	}
	
	public void setBubbleX(String bubbleX) {
		this.bubbleX = bubbleX;
	}
	
	public String getBubbleX() {
		return bubbleX;
	}
	
	public void setBubbleY(String bubbleY) {
		this.bubbleY = bubbleY;
	}
	
	public String getBubbleY() {
		return bubbleY;
	}
	
	public void setBubbleSize(String bubbleSize) {
		this.bubbleSize = bubbleSize;
	}
	
	public String getBubbleSize() {
		return bubbleSize;
	}
	
	/**
	 * 根据数据集创建气泡图数据, 读取失败时返回空数据
	 *
	 * @return 创建图表数据
	 */
	public ChartData createChartData(DataModel dataModel, DataProcessor processor) {
		ArrayList sereisNameList = new ArrayList();
		ArrayList bubbleSeriesXList = new ArrayList();
		ArrayList bubbleSeriesYList = new ArrayList();
		ArrayList bubbleSeriesSizeList = new ArrayList();
		
		try {
			// If no column matches, seriesName itself becomes the only series name. The index -1
			// is then passed on as the series column to the value lookups below.
			int sereisIndex = DataCoreUtils.getColumnIndexByName(dataModel, seriesName);
			if (sereisIndex != -1) {
				sereisNameList.addAll(Arrays.asList(processor.getDistinctValues(dataModel,
						sereisIndex)));
			} else {
				sereisNameList.add(seriesName);
			}
			
			int bubbleXIndex = DataCoreUtils.getColumnIndexByName(dataModel, bubbleX);
			// A missing X, Y or size column leaves the matching list empty while the other lists
			// are still filled.
			if (bubbleXIndex != -1) {
				addValueInColumnWithName(sereisNameList, dataModel, bubbleSeriesXList, sereisIndex, bubbleXIndex);
			}
			
			int bubbleYIndex = DataCoreUtils.getColumnIndexByName(dataModel, bubbleY);
			if (bubbleYIndex != -1) {
				addValueInColumnWithName(sereisNameList, dataModel, bubbleSeriesYList, sereisIndex, bubbleYIndex);
			}
			
			int bubbleSizeIndex = DataCoreUtils.getColumnIndexByName(dataModel, bubbleSize);
			if (bubbleSizeIndex != -1) {
				addValueInColumnWithName(sereisNameList, dataModel, bubbleSeriesSizeList, sereisIndex, bubbleSizeIndex);
			}
			
			return new BubbleChartData(sereisNameList.toArray(),
					BaseUtils.list2Array2D(bubbleSeriesXList), 
					BaseUtils.list2Array2D(bubbleSeriesYList), 
					BaseUtils.list2Array2D(bubbleSeriesSizeList));
		} catch (TableDataException e) {
			return new BubbleChartData(new String[]{""}, 
					new String[][]{{""}}, new String[][]{{""}}, new String[][]{{""}});
		}
	}
	
	/**
	 * 创建数据配置
	 * @return  创建数据配置
	 * @throws JSONException  json异常
	 */
	public JSONObject createDataConfig() throws JSONException {
		// Adds the four column names to the superclass config under the same keys used as XML
		// attributes.
		JSONObject jo = super.createDataConfig();
		jo.put("seriesName", seriesName);
		jo.put("bubbleX", bubbleX);
		jo.put("bubbleY", bubbleY);
		jo.put("bubbleSize", bubbleSize);
		
		return jo;
	}
	
	/**
	 * 获取DataDefinition的类型
	 *
	 * @return 类型
	 */
	public String getDataDefinitionType() {
		return "BubbleDefinition";
	}
	
	
	/**
	 * 将分组定义对象以XML的形式输出.
	 *
	 * @param writer XML输出流.
	 */
	public void writeXML(XMLPrintWriter writer) {
		writer.startTAG(XML_TAG);
        super.writeXML(writer);
        // All four names are written as attributes of one BubbleTableDefinition201109 child, the
        // tag readXML looks for.
        writer.startTAG("BubbleTableDefinition201109")
				.attr("seriesName", this.getSeriesName())
				.attr("bubbleX", this.getBubbleX())
				.attr("bubbleY", this.getBubbleY())
				.attr("bubbleSize", this.getBubbleSize())
				.end();
        writer.end();
	}

	/**
	 * 读取XML文件流.
	 *
	 * @param reader XML文件流
	 */
	public void readXML(XMLableReader reader) {
		super.readXML(reader);
		if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if ("BubbleTableDefinition201109".equals(tagName)) {
            	// Each attribute falls back to the current value when it is absent, so a missing
            	// attribute keeps whatever was set before reading.
            	this.setSeriesName(reader.getAttrAsString("seriesName",this.getSeriesName()));
            	this.setBubbleX(reader.getAttrAsString("bubbleX",this.getBubbleX()));
            	this.setBubbleY(reader.getAttrAsString("bubbleY",this.getBubbleY()));
            	this.setBubbleSize(reader.getAttrAsString("bubbleSize",this.getBubbleSize()));
            }
        }
	}
	
	/**
	 * 是否相同.
	 *
	 * @param obj 对象引用
	 * @return 相同时返回true
	 */
	public boolean equals(Object obj) {
		return obj instanceof BubbleTableDefinition
			&& ComparatorUtils.equals(((BubbleTableDefinition)obj).getSeriesName(), this.getSeriesName())
			&& ComparatorUtils.equals(((BubbleTableDefinition)obj).getBubbleX(), this.getBubbleX())
			&& ComparatorUtils.equals(((BubbleTableDefinition)obj).getBubbleY(), this.getBubbleY())
			&& ComparatorUtils.equals(((BubbleTableDefinition)obj).getBubbleSize(), this.getBubbleSize())
			&& super.equals(obj);
	}
	
	/**
	 * 克隆
	 *
	 * @return 克隆的对象
	 * @throws CloneNotSupportedException 异常
	 */
	public Object clone() throws CloneNotSupportedException {
		// No extra copying is done for the four String fields. Setters only replace references, so
		// a later set on either the copy or the original does not change the other.
		return super.clone();
	}
}
