package com.fr.chart.chartdata;

import com.fr.base.FRContext;
import com.fr.base.TableData;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.data.core.DataCoreUtils;
import com.fr.data.core.DataCoreXmlUtils;
import com.fr.data.util.function.DataFunction;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One value data definition.
 * <table border="0" cellspacing="1" cellpadding="1" width="100%" class="format">
 * <tr>
 * <td colspan="2"><b>Data declare</b></td>
 * <tr>
 * <td atype="2" width="10%"><b>Series:</b></td>
 * <td atype="2">Series column</td>
 * </tr>
 * <tr>
 * <td atype="2" width="10%"><b>Category:</b></td>
 * <td atype="2">Category column</td>
 * </tr>
 * <tr>
 * <td atype="2" width="10%"><b>Value:</b></td>
 * <td atype="2">Value column</td>
 * </tr>
 * <table border="0" cellspacing="1" cellpadding="1" width="100%" class="format">
 * <tr>
 * <td colspan="6"><b>Data source</b></td>
 * </tr>
 * <tr>
 * <td atype="0" width="10%">&nbsp;</td>
 * <td atype="0" width="10%">Category</td>
 * <td atype="0" width="10%">Series1</td>
 * <td atype="0" width="10%">Series2</td>
 * <td atype="0" width="10%">Series3</td>
 * <td atype="0" width="10%">Series4</td>
 * </tr>
 * <tr>
 * <td atype="1" width="10%">Value1</td>
 * <td atype="1" width="10%">Category1</td>
 * <td atype="1" width="10%">Series1</td>
 * <td atype="1" width="10%">Series2</td>
 * <td atype="1" width="10%">Series3</td>
 * <td atype="1" width="10%">Series4</td>
 * </tr>
 * <tr>
 * <td atype="1" width="10%">Value2</td>
 * <td atype="1" width="10%">Category1</td>
 * <td atype="1" width="10%">Series1</td>
 * <td atype="1" width="10%">Series2</td>
 * <td atype="1" width="10%">Series3</td>
 * <td atype="1" width="10%">Series4</td>
 * </tr>
 * <tr>
 * <td atype="1" width="10%">Value3</td>
 * <td atype="1" width="10%">Category1</td>
 * <td atype="1" width="10%">Series1</td>
 * <td atype="1" width="10%">Series2</td>
 * <td atype="1" width="10%">Series3</td>
 * <td atype="1" width="10%">Series4</td>
 * </tr>
 * <tr>
 * <td atype="1" width="10%">Value4</td>
 * <td atype="1" width="10%">Category2</td>
 * <td atype="1" width="10%">Series1</td>
 * <td atype="1" width="10%">Series2</td>
 * <td atype="1" width="10%">Series3</td>
 * <td atype="1" width="10%">Series4</td>
 * </tr>
 * <tr>
 * <td atype="1" width="10%">Value5</td>
 * <td atype="1" width="10%">Category2</td>
 * <td atype="1" width="10%">Series1</td>
 * <td atype="1" width="10%">Series2</td>
 * <td atype="1" width="10%">Series3</td>
 * <td atype="1" width="10%">Series4</td>
 * </tr>
 * <tr>
 * <td atype="1" width="10%">Value6</td>
 * <td atype="1" width="10%">Category2</td>
 * <td atype="1" width="10%">Series1</td>
 * <td atype="1" width="10%">Series2</td>
 * <td atype="1" width="10%">Series3</td>
 * <td atype="1" width="10%">Series4</td>
 * </tr>
 * </table>
 */
public class OneValueCDDefinition extends NormalTableDataDefinition {

    private static final long serialVersionUID = 2093363235824337628L;
    public static final String XML_TAG = "OneValueCDDefinition";
    private String seriesColumnName;
    private String valueColumnName;
    private DataFunction dataFunction = null;

    /**
     * Instantiation.
     */
    public OneValueCDDefinition() {
        super();
    }

    /**
     * Instantiation.
     *
     * @param tableData    Table data
     * @param categoryName Category name
     * @param seriesName   Series name
     * @param valueName    Value name
     * @param dataFunction Data function
     */
    public OneValueCDDefinition(TableData tableData, String categoryName, String seriesName, String valueName,
                                DataFunction dataFunction) {
        super();
        setTableData(tableData);
        setCategoryName(categoryName);
        setSeriesColumnName(seriesName);
        setValueColumnName(valueName);
        setDataFunction(dataFunction);
    }

    /**
     * Create chart data.
     *
     * @param dataModel DataModel
     * @param pc        DataProcessor
     * @return The created chart data.
     */
    public ChartData createChartData(DataModel dataModel, DataProcessor pc) {
        //默认二维
        NormalChartData result = null;
        List totalData = new ArrayList();
        try {
            initAllCateLabels(dataModel, pc);
            List seriesList = new ArrayList();//要dataModel中的series的顺序进行一一对应
            int colSeries = add2ColumnListWithName(dataModel, seriesList, seriesColumnName, pc);
            Object[] seriesCates = seriesList.toArray();
            // A category column that cannot be found selects the single-category path; otherwise
            // values are grouped by series and category.
            if (DataCoreUtils.getColumnIndexByName(dataModel, getCategoryName()) == -1) {
                whenOneCate(dataModel, totalData, seriesCates, colSeries);
            } else {
                whenNormal(dataModel, totalData, seriesCates, colSeries);
            }
            Object[][] data = (Object[][]) totalData.toArray(new Object[totalData.size()][]);
            //保证类别和系列不会为空,没列名就补上值列列名
            if (categoryLabels.length == 1 && categoryLabels[0] == null) {
                categoryLabels[0] = getValueColumnName();
            }
            if (seriesCates.length == 1 && seriesCates[0] == null) {
                seriesCates[0] = getValueColumnName();
            }
            result = getNormalChartData(seriesCates, data);
        } catch (TableDataException e) {
            FRContext.getLogger().error(e.getMessage(), e);
        }
        return result;
    }


    protected NormalChartData getNormalChartData(Object[] seriesCates, Object[][] data) {
        NormalChartData result;
        result = new NormalChartData(categoryLabels, seriesCates, data);
        result.setSecondCates(secondLabels);
        result.setThirdCates(thirdLabels);
        return result;
    }

    /**
     * 只有系列类别时候
     *
     * @param data
     * @param totalData
     * @param seriesCates
     * @param colSeries
     * @throws TableDataException
     */
    private void whenOneCate(DataModel data, List totalData, Object[] seriesCates, int colSeries) throws TableDataException {
        // Used when the category column is absent. Each series collapses to a one-cell row: the
        // function applied to every row whose series value matches via equals_exactly. Nothing is
        // added unless there is exactly one category label.
        int colValue = DataCoreUtils.getColumnIndexByName(data, getValueColumnName());
        int rowCount = data.getRowCount();
        DataFunction df = getDataFunction();
        if (categoryLabels != null && categoryLabels.length == 1) {
            int len = seriesCates.length;
            for (int i = 0; i < len; i++) {
                for (int j = 0; j < rowCount; j++) {
                    if (ComparatorUtils.equals_exactly(data.getValueAt(j, colSeries), seriesCates[i])) {
                        df.addData(data.getValueAt(j, colValue));
                    }
                }
                totalData.add(new Object[] { df.getResult() });//就一个数据
                // Reset after each series so its values are not counted in the next one.
                df.reset();
            }
        }
    }

    /**
     * 把值存到map中
     */
    private void addValuesInValueList(DataModel data, Object[] seriesCates, int colSeries, Map valueMap, Object nullKey) throws TableDataException {
        int colValue = DataCoreUtils.getColumnIndexByName(data, getValueColumnName());
        int rowCount = data.getRowCount();
        for (int j = 0; j < rowCount; j++) {
            Object seriesKey = data.getValueAt(j, colSeries);
            seriesKey = (seriesKey == null) ? nullKey : seriesKey;
            Map categoryMap = (Map) valueMap.get(seriesKey);//这样能区分开null和"null",参与第一轮循环时不存在seriesKey为null
            if (categoryMap == null) {
                categoryMap = new HashMap();
                valueMap.put(seriesKey, categoryMap);
            }
            //转换为seriesIndex
            int cateIndex = getCategoryIndex(data, j);
            List cateList = (List) categoryMap.get(new Integer(cateIndex));
            if (cateList == null) {
                cateList = new ArrayList();
                categoryMap.put(new Integer(cateIndex), cateList);
            }
            cateList.add(data.getValueAt(j, colValue));
        }
    }

    /**
     * 正常类别和系列
     *
     * @param data
     * @param totalData
     * @param seriesCates
     * @param colSeries
     * @throws TableDataException
     */
    private void whenNormal(DataModel data, List totalData, Object[] seriesCates, int colSeries) throws TableDataException {
        // Builds one row per series, in seriesCates order, with one cell per category label. With
        // labels [A, B] and rows (S1, A, 1), (S1, A, 3), (S1, B, null), S1 gets [f(1, 3), null],
        // where f is the data function.
        Map valueMap = new HashMap();//系列是第一个
        // The same sentinel instance is used to build the map and to look it up below. Plain
        // Object equality is identity, so null series only match this exact object.
        Object nullKey = new Object();//为空
        addValuesInValueList(data, seriesCates, colSeries, valueMap, nullKey);
        Object temV = null;
        int len = seriesCates.length;
        for (int i = 0; i < len; i++) {
            List seTotalRow = new ArrayList();//放bigRow
            temV = (seriesCates[i] == null) ? nullKey : seriesCates[i];//为空
            Map categoryMap = (Map) valueMap.get(temV);
            // A series with no collected rows adds an empty row rather than a row of nulls.
            if (categoryMap != null) {
                int len2 = categoryLabels.length;
                for (int j = 0; j < len2; j++) {
                    int countNull = 0;
                    List cateList = (List) categoryMap.get(new Integer(j));//看能否找到这个value
                    // A category with no rows for this series gets a null cell, so each row keeps
                    // one entry per category label.
                    if (cateList == null || cateList.isEmpty()) {
                        seTotalRow.add(null);
                    } else {
                        int len3 = cateList.size();
                        for (int k = 0; k < len3; k++) {
                            countNull = (cateList.get(k) == null) ? countNull + 1 : countNull;
                            dataFunction.addData(cateList.get(k));
                        }
                        // A category whose values are all null yields null, not the function's
                        // result over nulls. Values [null, null] give null, while [1, null] still
                        // go through the function.
                        temV = (countNull == cateList.size()) ? null : dataFunction.getResult();
                        seTotalRow.add(temV);
                    }
                    // Reset also runs for empty categories, so no values carry into the next
                    // category or series.
                    dataFunction.reset();//每列重置
                }
            }
            totalData.add(seTotalRow.toArray());
        }
    }

    public JSONObject createDataConfig() throws JSONException {
        JSONObject config = super.createDataConfig();
        config.put("seriesName", seriesColumnName);
        config.put("value", valueColumnName);

        return config;
    }

    public String getDataDefinitionType() {
        return "SingleColumnDefinition";
    }

    /**
     * Set series name.
     *
     * @param name the series name
     */
    public void setSeriesColumnName(String name) {
        this.seriesColumnName = name;
    }

    /**
     * Get the series column name.
     *
     * @return the series column name
     */
    public String getSeriesColumnName() {
        return seriesColumnName;
    }

    /**
     * Set value column name.
     *
     * @param name the value column name
     */
    public void setValueColumnName(String name) {
        valueColumnName = name;
    }

    /**
     * Get value column name.
     *
     * @return the value name
     */
    public String getValueColumnName() {
        return valueColumnName;
    }

    /**
     * Set data function.
     *
     * @param df the data function
     */
    public void setDataFunction(DataFunction df) {
        this.dataFunction = df;
    }

    /**
     * Get data function.
     *
     * @return the data function
     */
    public DataFunction getDataFunction() {
        return dataFunction;
    }

    /**
     * Write the xml.
     *
     * @param writer The XMLPrintWriter.
     */
    public void writeXML(XMLPrintWriter writer) {
        // Own attributes go on the start tag before super.writeXML adds its content.
        writer.startTAG(XML_TAG);
        if (seriesColumnName != null) {
            writer.attr("seriesName", seriesColumnName);
        }

        if (getValueColumnName() != null) {
            writer.attr("valueName", getValueColumnName());
        }

        if (getDataFunction() != null) {
            // Only the function's class name is stored. readXML rebuilds a fresh instance from it,
            // so any other state of the function is not persisted.
            writer.attr("function", getDataFunction().getClass().getName());
        }
        super.writeXML(writer);
        writer.end();
    }

    /**
     * Read the xml.
     *
     * @param reader The xml reader.
     */
    public void readXML(XMLableReader reader) {
        super.readXML(reader);

        // Attributes missing from the tag leave the current values in place.
        if (reader.isAttr()) {
            String seriesName = reader.getAttrAsString("seriesName", null);
            if (seriesName != null) {
                this.seriesColumnName = seriesName;
            }

            String valueName = reader.getAttrAsString("valueName", null);
            if (valueName != null) {
                setValueColumnName(valueName);
            }

            String function = reader.getAttrAsString("function", null);
            if (function != null) {
                try {
                    // A function class that cannot be rebuilt aborts reading with an unchecked
                    // exception.
                    setDataFunction(DataCoreXmlUtils.readXMLDataFunction(function));
                } catch (Exception e) {
                    throw new RuntimeException(e.getMessage(), e);
                }
            }
        } else if (reader.isChildNode()) {
            String tag = reader.getTagName();
            // A series name may also come from a SeriesColumn child element, held in an attribute
            // named after the tag itself.
            if ("SeriesColumn".equals(tag)) {
                String nm = reader.getAttrAsString(tag, null);
                if (nm != null) {
                    this.seriesColumnName = nm;
                }
            }
        }
    }

    /**
     * Clone.
     *
     * @return clone
     */
    public Object clone() throws CloneNotSupportedException {
        OneValueCDDefinition od = (OneValueCDDefinition) super.clone();

        if (getDataFunction() != null) {
            // The data function accumulates values between addData and reset, so the clone gets
            // its own copy instead of sharing that state.
            od.setDataFunction((DataFunction) getDataFunction().clone());
        }

        return od;
    }

    /**
     * Judge whether the object is equal to the object.
     *
     * @param o the object will be judged.
     * @return true if the object is equal to the object
     */
    public boolean equals(Object o) {
        return o instanceof OneValueCDDefinition
                && ComparatorUtils.equals(((OneValueCDDefinition) o).dataFunction, dataFunction)
                && ComparatorUtils.equals(((OneValueCDDefinition) o).valueColumnName, valueColumnName)
                && ComparatorUtils.equals(((OneValueCDDefinition) o).seriesColumnName, seriesColumnName)
                && super.equals(o);
    }
}
