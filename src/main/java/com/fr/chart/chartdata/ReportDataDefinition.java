/*
 * Abstract base for chart data definitions whose category and values come from report formulas
 * worked out by a Calculator. The category name may be a plain string, an "="-prefixed string, a
 * Formula or another object; calculateChartDataDefinition turns it into an FArray.
 * dealFArrayInList flattens that FArray into a list of strings and, for extended cells, records
 * row indexes under a name key. calculateChartDataWithFormCalculator runs the subclass's
 * createChartData and then createTopChartData on a clone. dealDefinition4Map joins area names and
 * per-series value lists into map chart data. XML reading and writing, clone and equals all cover
 * categoryName alongside the superclass state.
 */
package com.fr.chart.chartdata;

import com.fr.base.FRContext;
import com.fr.base.Formula;
import com.fr.base.Utils;
import com.fr.base.chart.chartdata.BaseReportDefinition;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.calculate.SuperExecutor;
import com.fr.calculate.cell.BEProvider;
import com.fr.calculate.cell.BoxCEProvider;
import com.fr.chart.base.ChartUtils;
import com.fr.general.ComparatorUtils;
import com.fr.general.FArray;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.FCloneable;
import com.fr.stable.Primitive;
import com.fr.stable.StringUtils;
import com.fr.stable.UtilEvalError;
import com.fr.stable.bridge.StableFactory;
import com.fr.stable.script.CalculatorKey;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * It is report data.
 */
public abstract class ReportDataDefinition extends TopDefinition implements BaseReportDefinition {
    private static final long serialVersionUID = -7944306985328284088L;
    public static final String XML_TAG = "ReportDataDefinition";
    /**
     * Holds a String, a Formula or another object read from XML; when null, writeXML emits no
     * Category tag.
     */
    private Object categoryName = null;

    /**
     * To set the category name.
     *
     * @param categoryName The category name.
     */
    public void setCategoryName(Object categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Get the category name.
     *
     * @return The category name.
     */
    public Object getCategoryName() {
        return this.categoryName;
    }

    /**
     * Return string object depend on the CalculatorProvider.
     *
     * @param cal CalculatorProvider
     * @return The string.
     */
    public String[] dependence(CalculatorProvider cal) {
        // Always reports no dependencies, whatever the calculator.
        return new String[0];
    }

    /**
     * Edit column name or row name in some circumstances this definition contains.
     *
     * @param arg Operate which column or row。
     */
    public void modDefinitionFormulaString(MOD_COLUMN_ROW arg) {
        // Hands the category object to the row/column modifier so references inside it can be
        // adjusted when rows or columns change.
        arg.mod_object(categoryName);
    }

    /**
     * Abstract to create ChartData for Calculator
     *
     * @param cal calculator
     * @return ChartData
     */
    public abstract ChartData createChartData(Calculator cal);

    public ChartData executeData(SuperExecutor superExecutor, BoxCEProvider boxCEProvider, Calculator cal, CalculatorKey calculatorKey,
                                   DataProcessor pc) {
        // The DataProcessor is ignored; evaluation goes to the overload that takes no processor.
        return executeData(superExecutor, boxCEProvider, cal, calculatorKey);
    }
    /**
     * 根据公式计算结果
     *
     * @param obj
     * @param cal
     * @return
     */
    protected FArray calculateChartDataDefinition(Object obj, Calculator cal) {
        // A String without a leading "=" is a literal, so "Sales" gives ["Sales"], while "=A1" is
        // evaluated as formula "A1". Any other type, null included, gives an empty FArray.
        Formula formula = null;
        if (obj instanceof String) {
            String text = (String) obj;
            if (!text.startsWith("=")) {
                return new FArray(new Object[] { obj });
            }
            String formulaText = text.substring(1);
            formula = new Formula(formulaText);
        } else if (obj instanceof Formula) {
            formula = (Formula) obj;
        } else {
            return new FArray();
        }
        Object value = null;
        try {
            // If evaluation fails, the error is logged and an empty FArray is used instead of
            // letting the error propagate.
            value = cal.eval(formula.getContent());
        } catch (UtilEvalError e) {
            value = new FArray();
            FRContext.getLogger().error(e.getMessage(), e);
        }
        // An FArray result is returned as is; a single value such as 5 is wrapped as [5].
        if (value instanceof FArray) {
            return (FArray) value;
        }
        return new FArray(new Object[] { value });
    }

    /**
     * 将FArray中的BoxCEProvider放入list中
     *
     * @param result
     * @param fArray
     * @param cal
     * @return
     */
    protected HashMap<String, IntegerWrapper> dealFArrayInList(ArrayList result, FArray fArray, Calculator cal) {
        // Keys are value strings and each maps to the accumulated row indexes of extended cells.
        HashMap<String, IntegerWrapper> definitionMap = new HashMap<String, IntegerWrapper>();
        //全boxCEProvider进行扩展
        if (checkAllBoxCE(fArray)) {
            dealWithAllBoxCE(result, fArray, cal, definitionMap);
            return definitionMap;
        }
        int len = fArray.length();
        for (int i = 0; i < len; i++) {
            // In a mixed array, a List contributes only its BoxCEProvider entries, in list order,
            // and other entries are skipped; a non-List element is stringified directly.
            if (fArray.elementAt(i) instanceof List) {
                List list = (List) fArray.elementAt(i);
                int len2 = list.size();
                for (int j = 0; j < len2; j++) {
                    if (list.get(j) instanceof BoxCEProvider) {
                        BoxCEProvider boxCEP = (BoxCEProvider) list.get(j);
                        Object obj = boxCEP.getValue();
                        String value = Utils.objectToString(dealChartValueFormula(obj, cal));
                        if (boxCEP.isExtend()) {
                            // On this path every extended cell is filed under the empty-string
                            // key, so all their rows merge into one map entry.
                            putIntoMap(definitionMap, "", boxCEP.getRows());
                        }
                        result.add(value);
                    }
                }
            } else {
                result.add(Utils.objectToString(fArray.elementAt(i)));
            }
        }
        return definitionMap;
    }

    /**
     * 全扩展的图表
     */
    private void dealWithAllBoxCE(ArrayList result, FArray fArray, Calculator cal, HashMap<String, IntegerWrapper> definitionMap) {
        // Boxes are kept with duplicates and sorted by row, then column, so the result follows
        // sheet order.
        BoxCEProvider[] box = collectAndSortAsBoxArray(fArray, false);
        for (BoxCEProvider boxCEP : box) {
            // A Primitive value still adds an empty string, so later entries keep their positions.
            if (boxCEP.getValue() instanceof Primitive) {
                result.add("");
                if (boxCEP.isExtend()) {
                    putIntoMap(definitionMap, "", boxCEP.getRows());
                }
                continue;
            }
            int colspan = boxCEP.getColumnSpan();
            int rowspan = boxCEP.getRowSpan();
            // A merged cell, spanning more than one row or column, contributes a single value.
            if (colspan > 1 || rowspan > 1) {
                String value = Utils.objectToString(dealChartValueFormula(boxCEP.getValue(), cal));
                result.add(value);
                if (boxCEP.isExtend()) {
                    putIntoMap(definitionMap, value, boxCEP.getRows());
                }
                continue;
            }
            BEProvider beProvider = boxCEP.getBeFrom();
            // For an unmerged box, the count compares its spans with those of its source cell;
            // e.g. a 1x1 box from a 1x1 source gives 1-1+1-1+1 = 1 copy, while a 2-column source
            // gives 1-2+1-1+1 = 0 copies.
            int copyCount = colspan - beProvider.get_ce_from().getColumnSpan() + rowspan - beProvider.get_ce_from().getRowSpan() + 1;
            for (int p = 0; p < copyCount; p++) {
                String value = Utils.objectToString(dealChartValueFormula(boxCEP.getValue(), cal));
                result.add(value);
                if (boxCEP.isExtend()) {
                    putIntoMap(definitionMap, value, boxCEP.getRows());
                }
            }
        }
    }

    /**
     * 将BoxCEProvider放入map中，map存放了BoxCEProvider的值及其对相对的行索引
     *
     * @param definitionMap
     * @param name
     * @param rows
     */
    private void putIntoMap(HashMap<String, IntegerWrapper> definitionMap, String name, int[] rows) {
        if (definitionMap == null) {
            definitionMap = new HashMap<String, IntegerWrapper>();
        }
        // An existing entry is replaced by a new wrapper holding the concatenation, e.g. [2]
        // followed by [5,6] becomes [2,5,6].
        if (!definitionMap.containsKey(name)) {
            definitionMap.put(name, new IntegerWrapper(rows));
        } else {
            int[] values = ArrayUtils.addAll(definitionMap.get(name).getValues(), rows);
            definitionMap.remove(name);
            definitionMap.put(name, new IntegerWrapper(values));
        }

    }

    /**
     * 处理图表值公式
     *
     * @param obj
     * @param cal
     * @return
     */
    private Object dealChartValueFormula(Object obj, Calculator cal) {
        Object pureValue = null;
        if (obj instanceof Formula) {
            Formula formula = (Formula) obj;
            try {
                // A cached formula result is used when present; otherwise the content is
                // evaluated. If evaluation fails, the error is logged and null is returned.
                if (formula.getResult() != null) {
                    pureValue = formula.getResult();
                } else {
                    pureValue = cal.evalValue(formula.getContent());
                }
            } catch (UtilEvalError e) {
                FRContext.getLogger().error(e.getMessage(), e);
            }
        } else {
            pureValue = obj;
        }
        return pureValue;
    }

    /**
     * 判断是否全是CEProvide
     */
    private boolean checkAllBoxCE(FArray fArray) {
        // Returns true when every element is a List, and also when the array is empty.
        int len = fArray.length();
        for (int i = 0; i < len; i++) {
            if (!(fArray.elementAt(i) instanceof List)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Map value holding row indexes; the array is kept by reference, not copied.
     */
    protected static class IntegerWrapper {
        int[] values;

        public int[] getValues() {
            return values;
        }

        public IntegerWrapper(int[] values) {
            this.values = values;
        }
    }

    /**
     * With filterDup set, a HashSet drops equal boxes and the pre-sort order is lost; the only
     * call here passes false. List entries must all be BoxCEProvider, or the typed toArray fails.
     */
    private BoxCEProvider[] collectAndSortAsBoxArray(FArray fArray, boolean filterDup) {
        if (fArray == null || fArray.length() == 0) {
            return new BoxCEProvider[0];
        }
        Collection boxCEProviderCollection = filterDup ? new HashSet() : new ArrayList();
        for (int i = 0, len = fArray.length(); i < len; i++) {
            if (!(fArray.elementAt(i) instanceof List)) {
                continue;
            }
            List list = (List) fArray.elementAt(i);
            if (list.isEmpty()) {
                continue;
            }
            boxCEProviderCollection.addAll(list);
        }
        BoxCEProvider[] arr = (BoxCEProvider[]) boxCEProviderCollection.toArray(new BoxCEProvider[boxCEProviderCollection.size()]);
        Arrays.sort(arr, new Comparator() {
            public int compare(Object o1, Object o2) {
                BoxCEProvider box1 = (BoxCEProvider) o1;
                BoxCEProvider box2 = (BoxCEProvider) o2;
                // Orders by row first and by column on ties, e.g. (1,3),(0,5),(1,2) becomes
                // (0,5),(1,2),(1,3).
                int diff = box1.getRow() - box2.getRow();
                return diff != 0 ? diff : box1.getColumn() - box2.getColumn();
            }
        });
        return arr;
    }

    /**
     * 处理二维的
     *
     * @param fArray
     * @param rData
     * @param cal
     */
    protected void dealValue2DList(FArray fArray, ArrayList rData, Calculator cal) {
        // The row-index map returned by dealFArrayInList is discarded; only the flattened strings
        // are added to rData, as one row.
        ArrayList list = new ArrayList();
        dealFArrayInList(list, fArray, cal);
        rData.add(list);
    }

    /**
     * calculateChartData
     *
     * @param cal Calculator
     * @return The ChartData.
     */
    public ChartData calculateChartDataWithFormCalculator(Calculator cal) {
        ChartData populateData = null;
        try {
            // Subclass evaluation and top-level processing both run on the clone, not on this
            // object. Any exception, including one from cloning, is logged, and the result so far,
            // possibly null, is returned.
            ReportDataDefinition copy = (ReportDataDefinition) this.clone();
            if (copy != null) {
                populateData = copy.createChartData(cal);
            }
            if (populateData != null) {
                // createTopChartData is applied only when createChartData produced data.
                populateData = copy.createTopChartData(populateData, cal);
            }

        } catch (Exception e) {
            FRContext.getLogger().errorWithServerLevel(e.getMessage(), e);

        }
        return populateData;
    }

    /**
     * Read the xml.
     *
     * @param reader The xml reader.
     */
    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            // "Category" holds a nested "O" object element; the definition tags instead carry a
            // string attribute, which is turned into a formula string.
            if (ComparatorUtils.equals(tagName, "Category")) {
                reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader reader) {
                        if (reader.isChildNode() && ComparatorUtils.equals("O", reader.getTagName())) {
                            categoryName = GeneralXMLTools.readObject(reader);
                        }
                    }
                });
            } else if (ComparatorUtils.equals(tagName, "CategoryDefinition") || ComparatorUtils.equals(tagName, "CategoryDefintion")) {
                //同时接受拼写有误的旧标签名
                String s = reader.getAttrAsString("value", null);
                if (s != null) {
                    setCategoryName(ChartUtils.string2FormulaStr(s));
                }
            }
        }
    }

    /**
     * 生成json配置信息
     */
    public JSONObject createDataConfig() throws JSONException {
        // The base configuration is an empty JSON object.
        JSONObject config = new JSONObject();

        return config;
    }

    /**
     * Write the XML.
     *
     * @param writer The XML writer.
     */
    public void writeXML(XMLPrintWriter writer) {

        // The Category tag is written before the superclass content and is skipped when the name
        // is null, so reading the XML back leaves categoryName null.
        if (getCategoryName() != null) {
            writer.startTAG("Category");
            GeneralXMLTools.writeObject(writer, getCategoryName());
            writer.end();
        }

        super.writeXML(writer);
    }

    /**
     * Clone.
     *
     * @return Clone.
     */
    public Object clone() throws CloneNotSupportedException {
        ReportDataDefinition def = (ReportDataDefinition) super.clone();
        //可克隆的categoryName单独克隆
        if (this.categoryName instanceof FCloneable) {
            def.categoryName = ((FCloneable) this.categoryName).clone();
        } else {
            // A category that is not FCloneable is shared by reference between original and clone.
            def.setCategoryName(getCategoryName());
        }
        return def;
    }

    /**
     * Judge whether the object is equal to the object.
     *
     * @param other The object will be judged.
     * @return True if the object is equal to the object.
     */
    public boolean equals(Object other) {
        // Equal only when the categories match under ComparatorUtils and the superclass state is
        // equal too.
        return other instanceof ReportDataDefinition
                && ComparatorUtils.equals(((ReportDataDefinition) other).categoryName, this.categoryName)
                && super.equals(other);
    }

    protected void dealDouble(ArrayList nameList, HashMap<String, IntegerWrapper> definitionMap) {
        // When the counts differ, nameList is rebuilt from the map keys in HashMap order; e.g.
        // [a,b,a] against keys {a,b} becomes the two keys.
        if (nameList.size() != definitionMap.size()) {
            nameList.clear();
            for (Object temp : definitionMap.keySet()) {
                nameList.add(temp);
            }
        }
    }

    /**
     * 是否支持自动刷新
     */
    public boolean isSupportAutoRefresh() {
        return false;
    }

    // 扩展reportData到map中
    protected void dealDefinition4Map(MapSingleLayerReportDefinition reportData, MapChartData mapData, Calculator cal) {
        //地区（行）
        ArrayList areaNames = getAreaNameWithDefinition(reportData, cal);
        //系列（列）
        int len = reportData.getTitleValueSize();
        // Parallel to mapTitles: entry j is the flattened value list of series j.
        ArrayList mapTitleValue = new ArrayList();
        ArrayList mapTitles = new ArrayList();
        for (int i = 0; i < len; i++) {
            BaseSeriesDefinition seriesDefinition = reportData.getTitleValueWithIndex(i);
            mapTitles.add(seriesDefinition.getSeriesName());
            ArrayList list = new ArrayList();
            dealFArrayInList(list, calculateChartDataDefinition(seriesDefinition.getValue(), cal), cal);
            mapTitleValue.add(list);
        }
        int aLen = areaNames.size();
        int tLen = 0;
        // Area i takes the i-th value of each series. Skipping a null or empty area does not shift
        // later indexes, so areas and values stay aligned.
        for (int i = 0; i < aLen; i++) {
            // 地区
            Object area = areaNames.get(i);
            //处理null和空字符串
            if (area == null || StringUtils.isEmpty(area.toString())) {
                continue;
            }
            BaseMapAreaValue mapAreaData = (BaseMapAreaValue) StableFactory.getMarkedInstanceObjectFromClass("BaseMapAreaValue", BaseMapAreaValue.class);
            mapData.addMapData(area, mapAreaData);
            tLen = Math.min(mapTitles.size(), mapTitleValue.size());
            for (int j = 0; j < tLen; j++) {
                Object title = mapTitles.get(j);
                ArrayList columnValue = (ArrayList) mapTitleValue.get(j);
                // A series shorter than the area list simply adds no title value for the later
                // areas.
                if (i < columnValue.size()) {
                    Object columnValueI = columnValue.get(i);
                    //处理null和空字符串
                    if (title == null || StringUtils.isEmpty(title.toString())) {
                        continue;
                    }
                    //map只能放数字
                    Number doubleVal = Utils.objectToNumber(columnValueI, false);
                    BaseMapTitleValue mapTitleData = (BaseMapTitleValue) StableFactory.getMarkedInstanceObjectFromClass("BaseMapTitleValue", BaseMapTitleValue.class);
                    mapTitleData.setTitle(title.toString());
                    mapTitleData.setValue(doubleVal.doubleValue());
                    mapAreaData.addTitleValue(mapTitleData);
                }
            }
        }
    }

    private ArrayList getAreaNameWithDefinition(MapSingleLayerReportDefinition layer, Calculator cal) {
        ArrayList result = new ArrayList();
        // A null layer gives an empty area list, so no areas are added.
        if (layer != null) {
            dealFArrayInList(result, calculateChartDataDefinition(layer.getCategoryName(), cal), cal);
        }
        return result;
    }



}
