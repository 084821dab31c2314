/*
 * Holds an ordered list of bubble series definitions whose name, X, Y and size sources are
 * evaluated with a Calculator into a BubbleChartData. createChartData and executeData follow one
 * pattern. Each definition's four sources go through calculateChartDataDefinition and are
 * flattened by dealFArrayInList. The results are gathered into rows that list2Array2D turns into
 * 2D arrays for initsData. executeData can also split one definition into several series through
 * dealWithMap when name evaluation returns a name map. XML, formula shifting, cloning and equals
 * all follow the list's insertion order.
 */
package com.fr.chart.chartdata;

import com.fr.base.BaseUtils;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.calculate.SuperExecutor;
import com.fr.calculate.cell.BoxCEProvider;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.script.Calculator;
import com.fr.stable.StableUtils;
import com.fr.stable.script.CalculatorKey;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  气泡图 单元格数据设置类（包含分表数据定义）
 *
 */
public class BubbleReportDefinition extends ReportDataDefinition {
	private static final long serialVersionUID = -165673030413886995L;

	public final static String XML_TAG = "BubbleReportDefinition";

	/**
	 * Series definitions in display order. add appends, and both data builders read them by index.
	 */
	private ArrayList<BubbleSeriesValue> seriesList = new ArrayList<BubbleSeriesValue>();

	public BubbleReportDefinition() {
	}

	public int size() {
		return this.seriesList.size();
	}

	/**
	 * Returns Object; callers cast the result to BaseBubbleSeriesValue or BubbleSeriesValue.
	 */
	public Object get(int index) {
		return this.seriesList.get(index);
	}

	public void add(BubbleSeriesValue item) {
		this.seriesList.add(item);
	}

	public ChartData createChartData(Calculator calculator) {

		// Names from all definitions go into one flat list, while X, Y and size get one row per
		// definition. A definition whose name evaluates to several values therefore still
		// contributes a single data row here.
		ArrayList sereisNameList = new ArrayList();
		ArrayList<ArrayList> bubbleSeriesXList = new ArrayList();
		ArrayList<ArrayList> bubbleSeriesYList = new ArrayList();
		ArrayList<ArrayList> bubbleSeriesSizeList = new ArrayList();

		// 运行结果保存
		int seriesSize = size();
		for (int seriesIndex = 0; seriesIndex < seriesSize; seriesIndex++) {
			BaseBubbleSeriesValue seriesValue = (BaseBubbleSeriesValue)get(seriesIndex);

			Object sereisNameSrc = seriesValue.getBubbleSereisName();
			Object bubbleSeriesXSrc = seriesValue.getBubbleSeriesX();
			Object bubbleSeriesYSrc = seriesValue.getBubbleSeriesY();
			Object bubbleSeriesSizeSrc = seriesValue.getBubbleSeriesSize();

			ArrayList bubbleSeriesXTemp = new ArrayList();
			ArrayList bubbleSeriesYTemp = new ArrayList();
			ArrayList bubbleSeriesSizeTemp = new ArrayList();

			dealFArrayInList(sereisNameList, calculateChartDataDefinition(sereisNameSrc, calculator), calculator); //注意系列名和气泡大小可能是xx,yy,zz的组合，也可能是向量数组
			// Each call flattens an evaluated result into the list it is given. Only the name list
			// accumulates across definitions; the X, Y and size lists are fresh per definition.
			dealFArrayInList(bubbleSeriesXTemp, calculateChartDataDefinition(bubbleSeriesXSrc, calculator), calculator);
			dealFArrayInList(bubbleSeriesYTemp, calculateChartDataDefinition(bubbleSeriesYSrc, calculator), calculator);
			dealFArrayInList(bubbleSeriesSizeTemp, calculateChartDataDefinition(bubbleSeriesSizeSrc, calculator), calculator);

			bubbleSeriesXList.add(bubbleSeriesXTemp);
			bubbleSeriesYList.add(bubbleSeriesYTemp);
			bubbleSeriesSizeList.add(bubbleSeriesSizeTemp);
		}
        // A new BubbleChartData on every call, filled in place by initsData.
        BubbleChartData bubbleChartData = getBubbleDataObject();
		bubbleChartData.initsData(sereisNameList.toArray(), BaseUtils.list2Array2D(bubbleSeriesXList), BaseUtils.list2Array2D(bubbleSeriesYList), BaseUtils.list2Array2D(bubbleSeriesSizeList));
		return bubbleChartData;
	}

	@Override
	public void readXML(XMLableReader reader) {
		super.readXML(reader);
		// Reads the BubbleDefinition201109 wrapper and appends each BubbleSeriesValue child in
		// document order. Reading therefore adds to whatever the list already holds.
		if (reader.isChildNode()) {
			String tagName = reader.getTagName();
			if ("BubbleDefinition201109".equals(tagName)) {
				reader.readXMLObject(new XMLReadable() {

					/**
					 * 读取XML.
					 * @param reader 流读取类
					 */
					public void readXML(XMLableReader reader) {
						if (reader.isChildNode()) {
							String tagName = reader.getTagName();
							if ("BubbleSeriesValue".equals(tagName)) {
								BubbleReportDefinition.this.add((BubbleSeriesValue) reader.readXMLObject(new BubbleSeriesValue()));
							}
						}
					}
				});
			}
		}
	}
	@Override
	public void writeXML(XMLPrintWriter w) {
		w.startTAG(XML_TAG);
		super.writeXML(w);
		// The wrapper is written only when there is at least one series. readXML leaves the list
		// unchanged when the wrapper is absent.
		if (seriesList != null && size() > 0) {
			w.startTAG("BubbleDefinition201109");
			for (int seriesIndex = 0; seriesIndex < size(); seriesIndex++) {
				BubbleSeriesValue seriesValue = (BubbleSeriesValue) get(seriesIndex);
				seriesValue.writeXML(w);
			}
			w.end();
		}
		w.end();
	}

	/**
	 * 克隆
	 *
	 * @return 克隆的对象
	 * @throws CloneNotSupportedException 异常
	 */
	public Object clone() throws CloneNotSupportedException {
		BubbleReportDefinition clone = (BubbleReportDefinition)super.clone();
		// Each BubbleSeriesValue is copied too, so shifting the clone's formulas leaves the original.
		clone.seriesList = new ArrayList<BubbleSeriesValue>();
		for (int i = 0; i < this.seriesList.size(); i++) {
			clone.seriesList.add((BubbleSeriesValue) StableUtils.cloneObject(this.seriesList.get(i)));
		}
		return clone;
	}

	/**
	 * 更改数据定义的公式字符串
	 * @param arg 更改参数
	 */
	public void modDefinitionFormulaString(MOD_COLUMN_ROW arg) {
		// Applies the same change to the superclass formulas first, then to the formulas of each
		// series definition in order.
		super.modDefinitionFormulaString(arg);
		if (seriesList != null && seriesList.size() > 0) {
			for (int i = 0; i < seriesList.size(); i++) {
			 	seriesList.get(i).modDefinitionFormulaString(arg);
			}
		}
	}


	/**
	 * 判断是不是同一对象
	 * @param obj 比较的对象
	 * @return 相同时返回true
	 */
	public boolean equals(Object obj) {
		// Also compares the series lists, so two definitions with different series content are
		// unequal even when the superclass state matches.
		return obj instanceof BubbleReportDefinition
				&& ComparatorUtils.equals(((BubbleReportDefinition) obj).seriesList, seriesList)
				&& super.equals(obj);
	}

	public ChartData executeData(SuperExecutor executeContext, BoxCEProvider ceProvider, Calculator calculator, CalculatorKey calculateKey) {
		ArrayList sereisNameList = new ArrayList();
		ArrayList<ArrayList> bubbleSeriesXList = new ArrayList();
		ArrayList<ArrayList> bubbleSeriesYList = new ArrayList();
		ArrayList<ArrayList> bubbleSeriesSizeList = new ArrayList();

		HashMap<String, IntegerWrapper> nameMap = new HashMap<String, IntegerWrapper>();

		int seriesSize = size();
		ArrayList bubbleSeriesXTemp;
		ArrayList bubbleSeriesYTemp;
		ArrayList bubbleSeriesSizeTemp;
		for (int seriesIndex = 0; seriesIndex < seriesSize; seriesIndex++) {
			bubbleSeriesXTemp = new ArrayList();
			bubbleSeriesYTemp = new ArrayList();
			bubbleSeriesSizeTemp = new ArrayList();

			BaseBubbleSeriesValue seriesValue = (BaseBubbleSeriesValue)get(seriesIndex);
			// nameMap is replaced on every iteration. Only a non-empty map for this definition's
			// names triggers splitting into per-name rows; the names are joined to the earlier ones
			// after that.
			ArrayList sereisNameTemp = new ArrayList();
			nameMap = dealFArrayInList(sereisNameTemp, calculateChartDataDefinition(seriesValue.getBubbleSereisName(), calculator), calculator); //注意系列名和气泡大小可能是xx,yy,zz的组合，也可能是向量数组
			dealFArrayInList(bubbleSeriesXTemp, calculateChartDataDefinition(seriesValue.getBubbleSeriesX(), calculator), calculator);
			dealFArrayInList(bubbleSeriesYTemp, calculateChartDataDefinition(seriesValue.getBubbleSeriesY(), calculator), calculator);
			dealFArrayInList(bubbleSeriesSizeTemp, calculateChartDataDefinition(seriesValue.getBubbleSeriesSize(), calculator), calculator);

			// Example: names [a, b] with a non-empty map and X [1, 2] yield two one-point rows,
			// [1] and [2], instead of the single row [1, 2] built in the else branch.
			if (nameMap != null && !nameMap.isEmpty()) {
                dealWithMap(sereisNameTemp, nameMap, bubbleSeriesXTemp, bubbleSeriesYTemp, bubbleSeriesSizeTemp, bubbleSeriesXList, bubbleSeriesYList, bubbleSeriesSizeList);
			} else {
				bubbleSeriesXList.add(bubbleSeriesXTemp);
				bubbleSeriesYList.add(bubbleSeriesYTemp);
				bubbleSeriesSizeList.add(bubbleSeriesSizeTemp);
			}
			sereisNameList.addAll(sereisNameTemp);
		}
        BubbleChartData bubbleChartData = getBubbleDataObject();
		bubbleChartData.initsData(sereisNameList.toArray(), BaseUtils.list2Array2D(bubbleSeriesXList), BaseUtils.list2Array2D(bubbleSeriesYList), BaseUtils.list2Array2D(bubbleSeriesSizeList));
		return bubbleChartData;
	}

    private BubbleChartData getBubbleDataObject(){
        return new BubbleChartData();
    }

    private void dealWithMap(ArrayList sereisNameList, HashMap<String, IntegerWrapper> nameMap, ArrayList bubbleSeriesXTemp, ArrayList bubbleSeriesYTemp, ArrayList bubbleSeriesSizeTemp, ArrayList<ArrayList> bubbleSeriesXList, ArrayList<ArrayList> bubbleSeriesYList, ArrayList<ArrayList> bubbleSeriesSizeList) {
        // dealDouble runs first, so the size comparison and the per-name lookups below see the
        // name list as dealDouble leaves it.
        dealDouble(sereisNameList, nameMap);//注意，第一个向量可能含有重复元素的名字，这要按没有的算
        //保证每个气泡都有自己的X、Y数据集合
        ArrayList bubbleXList;
        ArrayList bubbleYList;
        ArrayList bubbleSizeList;
        // When names, X, Y and size all have the same length, each name gets a one-value row taken
        // at its own index.
        if (sereisNameList.size() == bubbleSeriesXTemp.size() && sereisNameList.size() == bubbleSeriesYTemp.size() && sereisNameList.size() == bubbleSeriesSizeTemp.size()) {
            for (int i = 0, len = sereisNameList.size(); i < len; i++) {
                bubbleXList = new ArrayList();
                bubbleYList = new ArrayList();
                bubbleSizeList = new ArrayList();
                bubbleXList.add(bubbleSeriesXTemp.get(i));
                bubbleYList.add(bubbleSeriesYTemp.get(i));
                bubbleSizeList.add(bubbleSeriesSizeTemp.get(i));
                bubbleSeriesXList.add(bubbleXList);
                bubbleSeriesYList.add(bubbleYList);
                bubbleSeriesSizeList.add(bubbleSizeList);
            }
        } else {
            // Otherwise each name takes as many consecutive values as its IntegerWrapper has
            // entries, starting where the previous name stopped. Positions past the end of a list
            // become empty strings. With names [a, b], where a has 2 entries and b has 1, and X
            // [1, 2, 3], a gets [1, 2] and b gets [3]; with X [1, 2], b gets [""].
            int offset = 0;
            for (int i = 0, len = sereisNameList.size(); i < len; i++) {
                bubbleXList = new ArrayList();
                bubbleYList = new ArrayList();
                bubbleSizeList = new ArrayList();
                // Each name has to be a key in nameMap here; only the length of its values array
                // is used, never its contents.
                IntegerWrapper wrapWidth = nameMap.get((String) sereisNameList.get(i));
                int[] times = wrapWidth.values;
                for (int j = 0; j < times.length; j++) {
                    int valIndex = offset + j;
                    bubbleXList.add(valIndex > bubbleSeriesXTemp.size() - 1 ? "" : bubbleSeriesXTemp.get(valIndex));
                    bubbleYList.add(valIndex > bubbleSeriesYTemp.size() - 1 ? "" : bubbleSeriesYTemp.get(valIndex));
                    bubbleSizeList.add(valIndex > bubbleSeriesSizeTemp.size() - 1 ? "" : bubbleSeriesSizeTemp.get(valIndex));
                }
                bubbleSeriesXList.add(bubbleXList);
                bubbleSeriesYList.add(bubbleYList);
                bubbleSeriesSizeList.add(bubbleSizeList);
                offset = offset + times.length;
            }
        }

    }

}
