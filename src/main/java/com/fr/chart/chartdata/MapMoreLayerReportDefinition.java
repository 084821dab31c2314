/*
 * Keeps an ordered list of map layer definitions and builds map chart data from layer 0 only. Both
 * createChartData and executeData fetch that layer through getValueWithLayerIndex4Eng, mark the
 * MapChartData as layered and pass the layer to dealDefinition4Map. readXML accepts two layouts. A
 * MoreReportDef element holds one MapSingleLayerReportDefinition per layer, which is what writeXML
 * produces. A MoreTableNameValue element holds bare SeriesDefinition entries, which are turned
 * into single layers and then merged into one by com4MoreReport.
 */
package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.calculate.SuperExecutor;
import com.fr.calculate.cell.BoxCEProvider;
import com.fr.general.ComparatorUtils;
import com.fr.general.Inter;
import com.fr.script.Calculator;
import com.fr.stable.script.CalculatorKey;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapMoreLayerReportDefinition extends ReportDataDefinition{
    public final static String XML_TAG = "MapMoreLayerReportDefinition";
	private static final long serialVersionUID = 5391477577745806036L;



	/**
	 * nameValueList中的元素都是MapSingleLayerReportDefinition
	 */
	private List nameValueList = new ArrayList();
	
	public MapMoreLayerReportDefinition() {
		super();
	}

	/**
	 * Returns the stored layer, or creates an empty one and inserts it at index when index is past
	 * the end. The insert needs index equal to the current size: on an empty list index 0 appends,
	 * while index 2 throws IndexOutOfBoundsException from List.add.
	 */
	public MapSingleLayerReportDefinition getValueWithLayerIndex(int index){
		if(index<nameValueList.size()){
			return (MapSingleLayerReportDefinition)nameValueList.get(index);
		} else {
            MapSingleLayerReportDefinition layer = new MapSingleLayerReportDefinition();
            nameValueList.add(index, layer);
		    return layer;
        }
	}

	public MapSingleLayerReportDefinition getValueWithLayerIndex4Eng(int index){
		return getValueWithLayerIndex(index);
	}
	
	public  MapSingleLayerReportDefinition[] getNameValues() {
        return (MapSingleLayerReportDefinition[]) nameValueList
                    .toArray(new MapSingleLayerReportDefinition[nameValueList.size()]);
	}
	
	
	public void addNameValue(MapSingleLayerReportDefinition layer) {
        nameValueList.add(layer);
    }
	
	public void clearNameValues() {
        nameValueList.clear();
    }
	
	/**
	 * Returns layer 0's own series list, so changes to it reach that layer; with no layers it
	 * returns a fresh empty list and stores nothing.
	 */
	public ArrayList getSeriesDefinitionList(){
		if(nameValueList.isEmpty()){
			return new ArrayList();
		}
		MapSingleLayerReportDefinition defList = (MapSingleLayerReportDefinition) nameValueList.get(0);
		return defList.getSeriesDefinitionList();
	}
	
	
	public ChartData createChartData(Calculator calculator) {
	    MapChartData mcd = getMapDataObject();
	    mcd.setHasLayerTo(true);

        // On an empty list this creates and stores an empty layer 0, so building chart data also
        // changes nameValueList.
        MapSingleLayerReportDefinition layer = getValueWithLayerIndex4Eng(0);
        dealDefinition4Map(layer, mcd, calculator);

		return mcd;
	}

    private MapChartData getMapDataObject() {
        return new MapChartData();
    }
	
	
	
	/**
	 * 判断两个对象是否相等
	 * @param obj 对象
	 * @return 相等，返回true
	 */
	public boolean equals(Object obj){
		if(!(obj instanceof MapMoreLayerReportDefinition))
            return false;
		
		MapMoreLayerReportDefinition mrd = (MapMoreLayerReportDefinition)obj;

	    return ComparatorUtils.equals(mrd.nameValueList, this.nameValueList) && super.equals(obj);
	}
	

	 /**
     * 将对象写出到XML输入流中
     * @param writer 数据输出流
     */
	public void writeXML(XMLPrintWriter writer){
        writer.startTAG(XML_TAG);
        super.writeXML(writer);
        // The MoreReportDef wrapper is written only when there is a layer, so an empty list writes
        // nothing here and reads back as empty.
        if( nameValueList != null && !nameValueList.isEmpty()) {
        	writer.startTAG("MoreReportDef");
        	for (int i = 0; i < nameValueList.size(); i++) {
				MapSingleLayerReportDefinition mrdl = (MapSingleLayerReportDefinition)nameValueList.get(i);
				mrdl.writeXML(writer);
			}
        	writer.end();
		}
        writer.end();
	}

	public void readXML(XMLableReader reader) {
		super.readXML(reader);
		if(!reader.isChildNode()){
			return;
		}
		String name = reader.getTagName();
		// New layout: each MapSingleLayerReportDefinition child is read as a whole layer and
		// appended in document order.
		if(ComparatorUtils.equals("MoreReportDef", name)){//新的 非兼容的部分
			reader.readXMLObject(new XMLReadable() {
				
				public void readXML(XMLableReader reader) {
					String tagName = reader.getTagName();
					if(ComparatorUtils.equals("MapSingleLayerReportDefinition", tagName )){//单个图层的NameValue部分
						addNameValue((MapSingleLayerReportDefinition) reader.readXMLObject(new MapSingleLayerReportDefinition()));
					}
				}
			});
		} else if(ComparatorUtils.equals("MoreTableNameValue", name)){
			// Old layout: each SeriesDefinition becomes its own layer, with the old series name as
			// category name and the series renamed to the Chart-Use_Value text.
			reader.readXMLObject(new XMLReadable() {
				
				public void readXML(XMLableReader reader) {
					String tagName = reader.getTagName();
					if(ComparatorUtils.equals("SeriesDefinition", tagName)){
						SeriesDefinition tmp = (SeriesDefinition)reader.readXMLObject(new SeriesDefinition());
						MapSingleLayerReportDefinition mdl = new MapSingleLayerReportDefinition();
						mdl.setCategoryName(tmp.getSeriesName());
						tmp.setSeriesName(Inter.getLocText("Chart-Use_Value"));
						mdl.addTitleValue(tmp);
						addNameValue(mdl);
					}
				}
			});			
			// The old entries are gathered into the one layer that feeds the chart data.
			MapSingleLayerReportDefinition merged = com4MoreReport();
			// Clearing removes every layer held so far, so the list ends with the merged layer
			// alone.
			clearNameValues();
			addNameValue(merged);
		}
	}
	/**
	 * 按照以前的报表块数据格式组织的XML文件中的数据集合到新报表块的地图中来.
	 */
	private MapSingleLayerReportDefinition com4MoreReport() {
		// Takes the category name from the last layer, or null when there is none, and copies
		// title values in order. For each series name it keeps the first value and any later one
		// that differs from that first value. Example: v1, v1, v2 under one name keep the first
		// and third; a further v2 is also kept, since only the first value is recorded.
		MapSingleLayerReportDefinition[] mdls = getNameValues();
		MapSingleLayerReportDefinition mdl = new MapSingleLayerReportDefinition();
		mdl.setCategoryName(mdls.length == 0 ? null : mdls[mdls.length-1].getCategoryName());
		HashMap values = new HashMap();
		for (int i = 0; i < mdls.length; i++) {
			MapSingleLayerReportDefinition tmpMdl = mdls[i];
			int tmpSize = tmpMdl.getTitleValueSize();
			for (int j = 0; j < tmpSize; j++) {
				SeriesDefinition titleValue = tmpMdl.getTitleValueWithIndex(j);
				if(values.containsKey(titleValue.getSeriesName())){
					if(!ComparatorUtils.equals(values.get(titleValue.getSeriesName()), titleValue.getValue())){
						mdl.addTitleValue(titleValue);
					}
				} else {
					mdl.addTitleValue(titleValue);
					values.put(titleValue.getSeriesName(), titleValue.getValue());
				}
			}
		}
		return mdl;
	}

    public ChartData executeData(SuperExecutor ctx,
                                 BoxCEProvider ceProvider,
                                 Calculator calculator,
                                 CalculatorKey calculateKey) {
	    MapChartData mcd = getMapDataObject();
        mcd.setHasLayerTo(true);

        // Same steps as createChartData: only layer 0 is used, and it is created empty if missing.
        // ctx, ceProvider and calculateKey are not used.
        MapSingleLayerReportDefinition layer = getValueWithLayerIndex4Eng(0);
        dealDefinition4Map(layer, mcd, calculator);

		return mcd;
	}
}
