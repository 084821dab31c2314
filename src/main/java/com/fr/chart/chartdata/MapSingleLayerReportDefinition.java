/*
 * Holds the series definitions of one map layer and turns them into map chart data by passing
 * itself to dealDefinition4Map, from both createChartData and executeData. writeXML wraps each
 * SeriesDefinition in its own DefinitionList element. readXML reads those back and also accepts a
 * bare SeriesDefinition element, whose series name becomes the layer's category name.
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

public class MapSingleLayerReportDefinition extends ReportDataDefinition {
	public static final String XML_TAG = "MapSingleLayerReportDefinition";
	private static final long serialVersionUID = 3472666877272036900L;
	/**
	 * Series definitions in insertion order; getSeriesDefinitionList hands out this list itself,
	 * so callers that change it change the layer.
	 */
	private ArrayList list;
	
	public MapSingleLayerReportDefinition() {
		super();
        list = new ArrayList();
	}

    public void addTitleValue(SeriesDefinition td) {
        list.add(td);
    }

    public void clearTitleValue() {
        list.clear();
    }
	
	public int getTitleValueSize(){
		return list.size();
	}
	public ChartData createChartData(Calculator calculator) {
	    MapChartData mcd = getMapDataObject();
        dealDefinition4Map(this, mcd, calculator);

		return mcd;
	}

    private MapChartData getMapDataObject() {
        return new MapChartData();
    }
	
	/**
     * 根据索引获取titles指定的对象
     * @param i 索引
     * @return 对象
     */
    public SeriesDefinition getTitleValueWithIndex(int i) {
        // Out-of-range indexes, negative ones included, give null instead of an exception.
        if (i < 0 || i >= list.size()) {
        	return null;
        } else {
            return (SeriesDefinition) list.get(i);
        }
    }

	
	public ArrayList getSeriesDefinitionList() {
		return list;
	}


	/**
	 * 判断两个对象是否相等
	 * @param obj 对象
	 * @return 相等，返回true
	 */
	public boolean equals(Object obj){
		if(!(obj instanceof MapSingleLayerReportDefinition))
            return false;
		
		MapSingleLayerReportDefinition mrd = (MapSingleLayerReportDefinition)obj;

	    return ComparatorUtils.equals(mrd.list, this.list) && super.equals(obj);
	}
	
    /**
     * 将对象写出到XML输入流中
     * @param writer 数据输出流
     */
	public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        super.writeXML(writer);
        int size = list.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
				// One DefinitionList element per series, which readXML reads back as one appended
				// entry each.
				writer.startTAG("DefinitionList");
                SeriesDefinition sd = (SeriesDefinition) list.get(i);
                sd.writeXML(writer);
				writer.end();
            }
        }
        writer.end();
	}

	public void readXML(XMLableReader reader) {
        super.readXML(reader);
        if(!reader.isChildNode()){
            return ;
        }

        String name = reader.getTagName();

		if (ComparatorUtils.equals("DefinitionList",name)) {
			reader.readXMLObject(new XMLReadable() {

				public void readXML(XMLableReader reader) {
                    // Non-child nodes inside DefinitionList are skipped.
                    if (!reader.isChildNode()) return;
                    SeriesDefinition sd = (SeriesDefinition) reader.readXMLObject(new SeriesDefinition());
                    addTitleValue(sd);
				}
			});
		} else if ("SeriesDefinition".equals(name)) {
            reader.readXMLObject(new XMLReadable() {

                public void readXML(XMLableReader reader) {
                    // Old layout: the series name moves into the category name, and the series is
                    // renamed to the text Inter.getLocText returns for Chart-Use_Value.
                    SeriesDefinition sd = (SeriesDefinition) reader.readXMLObject(new SeriesDefinition());
                    setCategoryName(sd.getSeriesName());
                    sd.setSeriesName(Inter.getLocText("Chart-Use_Value"));
                    addTitleValue(sd);
                }
            });
        }
	}

    public ChartData executeData(SuperExecutor ctx,
                                 BoxCEProvider ceProvider,
                                 Calculator calculator,
                                 CalculatorKey calculateKey) {
	    MapChartData mcd = getMapDataObject();
        dealDefinition4Map(this, mcd, calculator);

		return mcd;
	}
}
