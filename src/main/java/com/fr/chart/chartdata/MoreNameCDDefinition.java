/*
 * Builds category chart data from one table, where one column gives the categories and each
 * ChartSummaryColumn gives a series summarised by its DataFunction. createChartData collects the
 * category labels and maps every summary column to a table column index and a display name. It
 * then fills one row of values per series. When the category column is not in the table, each row
 * holds a single summarised value; otherwise it holds one summarised value per category. The rows,
 * series names and inherited category, second and third labels go into a NormalChartData, and XML
 * stores the summary columns as repeated ChartSummaryColumn elements.
 */
package com.fr.chart.chartdata;

import com.fr.base.FRContext;
import com.fr.base.TableData;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.data.core.DataCoreUtils;
import com.fr.data.util.function.DataFunction;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个分类,多个系列的CategoryData Definition.
 */
public class MoreNameCDDefinition extends NormalTableDataDefinition{
    private static final long serialVersionUID = 2020690082058297818L;
    public final static String XML_TAG = "MoreNameCDDefinition";
    
    /**
     * One entry per series. The arrays from createSeriesNameArray and createSeriesNamesArray share
     * its index. createChartData reads its length without a null check, so it must be set first.
     */
    private ChartSummaryColumn[] chartSummaryColumn;

    public MoreNameCDDefinition(){
        super();
    }

    public MoreNameCDDefinition(TableData tableData, String categoryName, ChartSummaryColumn[] chartSummaryColumn) {
        super();
        this.setTableData(tableData);
        this.setCategoryName(categoryName);
        this.setChartSummaryColumn(chartSummaryColumn);
    }

    /**
     * 通过DataModel创建图表数据.
     *
     * @param dataModel        DataModel.
     * @param dataProcessor    数据处理器,可以后续处理数据.
     * @return 图表数据.
     */
    @Override
    public ChartData createChartData(DataModel dataModel,
                                     DataProcessor dataProcessor) {
        // Stays null, and null is returned, when a TableDataException is raised; the error is
        // logged.
        NormalChartData cd = null;

        List<Object[]> valueList = new ArrayList<Object[]>();

        try {
            initAllCateLabels(dataModel, dataProcessor);

            // columnIndexes holds, for each summary column, the matching dataModel column index,
            // or -1 when no column name matches.
            int[] columnIndexes = createSeriesNameArray(dataModel);

            String[] seriesNameArray = createSeriesNamesArray();

            // Category column absent from the table: all rows are summarised as a single category.
            if(DataCoreUtils.getColumnIndexByName(dataModel, this.getCategoryName()) == -1){
                whenOneCate(dataModel, valueList,columnIndexes);
            }else{
                add2Value2DList(dataModel, seriesNameArray,columnIndexes, valueList);
            }
            
            // valueList holds one row per series, so the array is indexed as series, then
            // category.
            cd = this.getNormalChartData(seriesNameArray, valueList.toArray(new Object[valueList.size()][]));
        } catch (TableDataException e) {
            FRContext.getLogger().error(e.getMessage(), e);
        }

        return cd;
    }

    /**
     * Reads the inherited label fields as they stand at the call; createChartData calls it after
     * initAllCateLabels.
     */
    protected NormalChartData getNormalChartData(Object[] seriesNameArray, Object[][] chartDataArray) {
        NormalChartData cd = new NormalChartData(categoryLabels, seriesNameArray, chartDataArray);
        cd.setSecondCates(secondLabels);
        cd.setThirdCates(thirdLabels);
        return cd;
    }

    /**
     * 创建SeriesName的对象数组.
     *
     * @return 系列名.
     */
    protected String[] createSeriesNamesArray() {
        String[] sna = new String[chartSummaryColumn.length];
        for (int i = 0; i < chartSummaryColumn.length; i ++){
        	// A non-null custom name wins over the column name: column Sales with custom name
        	// Revenue gives series Revenue.
        	if(chartSummaryColumn[i].getCustomName()!=null){
        		sna[i] = chartSummaryColumn[i].getCustomName();
        	}else{
        		sna[i] = chartSummaryColumn[i].getName();
        	}
        }
        return sna;
    }

    /**
     * 只有一个分类值时创建对象二维数组.
     * 例如:
     *        时间        成本        销售量
     *        2005.01    200        50
     *
     * @param dataModel     DataModel.
     * @param valueList     二维数组.
     * @param columnIndexes 各汇总列对应的列索引.
     */
    private void whenOneCate(DataModel dataModel,
                             List<Object[]> valueList, int[] columnIndexes) throws TableDataException {
        int rowNum = dataModel.getRowCount();
        // Needs exactly one category label; otherwise nothing is added and the chart gets no value
        // rows.
        if (categoryLabels == null || categoryLabels.length != 1) {
            return;
        }
        int columnCount = columnIndexes.length;
        for(int i = 0; i < columnCount; i++) {
        	DataFunction dataFunction = chartSummaryColumn[i].getFunction();
        	// Every row of the matched column feeds this column's function, whose single result
        	// forms the series row. With a summing function, rows 200 and 300 give a row of 500.
        	// The following reset leaves the function clear for the next column or call.
        	for(int j = 0; j < rowNum; j++){
        		dataFunction.addData(dataModel.getValueAt(j,columnIndexes[i]));
        	}
            valueList.add(new Object[]{dataFunction.getResult()});
            dataFunction.reset();
        }
    }

    /**
     * 将数据加到对象二维数组中.
     *
     * @param dataModel       DataModel.
     * @param seriesNameArray 系列名数组.
     * @param columnIndexes   各汇总列对应的列索引.
     * @param valueList       二维数组.
     */
    private void add2Value2DList(DataModel dataModel,
                                 Object[] seriesNameArray, int[] columnIndexes,
                                 List<Object[]> valueList) throws TableDataException {
        // valueMap maps a series name to a map from category index to the raw cell values of that
        // series in that category. Summary columns that share a series name share one entry, so
        // their values are pooled and each of them gets the same results.
        Map valueMap = new HashMap(); // 名字(系列名) —— Map
        // Series names may be null. This sentinel stands in for null, so the same key is used when
        // filling and when reading valueMap.
        Object nullKey = new Object(); //空代表这个Object
        addValuesInValueList(dataModel, seriesNameArray, columnIndexes,
				valueMap, nullKey);

        Object value = null;
        int snLength = seriesNameArray.length;
        for (int seriesIndex = 0; seriesIndex < snLength; seriesIndex++) { //对每一个名字，应该只有一个List
        	DataFunction dataFunction = chartSummaryColumn[seriesIndex].getFunction();
            List tempValueList = new ArrayList();
            //Map(区域) —— list(值) —— [Value, Value...], 一个名字下，系列名中一个名字，有的Value集合
            Map catevalue_value_map = (Map)valueMap.get(seriesNameArray[seriesIndex] == null ? nullKey : seriesNameArray[seriesIndex]);
            // There is no entry only when the table has no rows; the series then gets an empty row
            // instead of one null per category.
            if(catevalue_value_map != null){
                int categoryLabelsLength = categoryLabels.length;
                for (int i = 0; i < categoryLabelsLength; i++) {
                    List list = (List) catevalue_value_map.get(new Integer(i));
                    // A category with no rows gives null.
                    if (list == null || list.isEmpty()) {
                        tempValueList.add(null);
                    } else {
                        int nullCount = 0;//统计条数全为null
                    	int listLength = list.size();
                        for (int k = 0; k < listLength; k++) {
                            if (list.get(k) == null) {
                                nullCount++;
                            }
                            dataFunction.addData(list.get(k));
                        }
                        // A category whose values are all null gives null rather than the
                        // function's result. With a summing function: East rows 10 and 20 give 30,
                        // and West rows null and null give null.
                        value = nullCount == list.size() ? null : dataFunction.getResult();
                        tempValueList.add(value);
                    }
                    dataFunction.reset();//置回复原始状态，等待下次调用
                }
            }
            valueList.add(tempValueList.toArray());
        }
    }

	/**
	 * Groups every row of each summary column by series name, then by the category index from
	 * getCategoryIndex, keeping raw values in row order.
	 */
	private void addValuesInValueList(DataModel dataModel,
			Object[] seriesNameArray, int[] columnIndexes, Map valueMap,
			Object nullKey) throws TableDataException {
		for (int i = 0; i < chartSummaryColumn.length; i++) {
        	int column = columnIndexes[i];
            int rowCount = dataModel.getRowCount();
            //一列中有多行,把每一个系列名下面的值添加到一个list中去
            for (int j = 0; j < rowCount; j++) {
            	Object key = seriesNameArray[i];
                if(key == null) {
                    key = nullKey;
                }
                Map value_map = (Map) valueMap.get(key);
                if (value_map == null) {
                    value_map = new HashMap();
                    valueMap.put(key, value_map);
                }
                int cateIndex = getCategoryIndex(dataModel, j);
                List list = (List) value_map.get(new Integer(cateIndex));
                if (list == null) {
                    list = new ArrayList();
                    value_map.put(new Integer(cateIndex), list);
                }
                list.add(dataModel.getValueAt(j, column));
            }
        }
	}

    
    /**
     * 创建系列名序列名对应 的列索引数组.
     * 
     * @param dataModel DataModel.
     * @return 系列名序列名对应 的列索引数组.
     */
    protected int[] createSeriesNameArray(DataModel dataModel)
            throws TableDataException {
        // Every entry starts at -1, so a summary column whose name matches no table column keeps
        // -1; the first matching column wins. Example: summary columns Cost and Sales over columns
        // Time, Sales and Cost give 2 and 1.
        int[] cnArray = new int[chartSummaryColumn.length];
        for(int i = 0; i < cnArray.length; i++){
        	cnArray[i] = -1;
        }
        int length = chartSummaryColumn.length;
        for (int i = 0; i < length; i++) {
            for (int j = 0; j < dataModel.getColumnCount(); j++) {
            	if (ComparatorUtils.tableDataColumnNameEquals(chartSummaryColumn[i].getName(), dataModel.getColumnName(j))) {
            		cnArray[i] = j;
            		break;
            	}
            }
        }
        return cnArray;
    }

    @Override
    public JSONObject createDataConfig() throws JSONException {
        JSONObject jo = super.createDataConfig();

        // The summaryColumns key is left out when no summary columns are set.
        if(chartSummaryColumn != null) {
            JSONArray ja = new JSONArray();
            for (ChartSummaryColumn column : chartSummaryColumn) {
                ja.put(column.toJSONObject());
            }

            jo.put("summaryColumns", ja);
        }

        return jo;
    }

    @Override
    public String getDataDefinitionType() {
        return "MutiColumnDefinition";
    }

    public void setChartSummaryColumn(ChartSummaryColumn[] chartSummaryColumn) {
        this.chartSummaryColumn = chartSummaryColumn;
    }

    public ChartSummaryColumn[] getChartSummaryColumn() {
        return this.chartSummaryColumn;
    }
    /**
     * 将对象写出到XML输入流中
     * @param writer 数据输出流
     */
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        super.writeXML(writer);
        // Each column writes its own element directly inside this definition's element, and
        // readXML reads these back one per call.
        if(chartSummaryColumn != null) {
	        for (int i = 0; i < chartSummaryColumn.length; i++) {
				chartSummaryColumn[i].writeXML(writer);
			}
        }
        writer.end();
    }

    /**
     * 读取XML
     * @param reader 数据输入流
     */
    public void readXML(XMLableReader reader) {
    	super.readXML(reader);
		// Each ChartSummaryColumn element is appended by copying the array into one a slot longer,
		// which keeps document order.
		if (reader.isChildNode() && reader.getTagName().equals("ChartSummaryColumn")) {
			ChartSummaryColumn tmp = (ChartSummaryColumn) reader
					.readXMLObject(new ChartSummaryColumn());
			if (chartSummaryColumn == null) {
				chartSummaryColumn = new ChartSummaryColumn[]{tmp};
			} else {
				ChartSummaryColumn[] sds = chartSummaryColumn;
				chartSummaryColumn = new ChartSummaryColumn[sds.length + 1];
				System.arraycopy(sds, 0, chartSummaryColumn, 0, sds.length);
				chartSummaryColumn[sds.length] = tmp;
			}
		}
    }

    /**
     * 克隆
     */
    public Object clone() throws CloneNotSupportedException {
        MoreNameCDDefinition def = (MoreNameCDDefinition)super.clone();
        // Each summary column is cloned, so the copy does not share column objects with this
        // definition.
        if(chartSummaryColumn != null) {
        	ChartSummaryColumn[] cscTmp = new ChartSummaryColumn[chartSummaryColumn.length];
        	for (int i = 0; i < chartSummaryColumn.length; i++) {
        		cscTmp[i] = (ChartSummaryColumn) chartSummaryColumn[i].clone();
			}

        	def.setChartSummaryColumn(cscTmp);
        }
        return def;
    }
    
    /**
     * 判断对象是否相等
     * @param o 对象
     * @return 若相等, 返回true
     */
    public boolean equals(Object o) {
        return o instanceof MoreNameCDDefinition &&
                ComparatorUtils.equals(((MoreNameCDDefinition)o).chartSummaryColumn, this.chartSummaryColumn) &&
                super.equals(o);
    }
}
