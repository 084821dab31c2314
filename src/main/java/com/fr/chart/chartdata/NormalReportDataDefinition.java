/*
 * Turns a chart's category definition (from the superclass), the first two extra category label
 * definitions and a list of series name/value definitions into NormalChartData, and stores them as
 * XML. createChartData evaluates every definition with the Calculator, makes category names and
 * series names line up one per value through expendDataToMakeTable and array2D4List, and then
 * builds one row of string values for each distinct series name. executeData works instead from
 * cell boxes returned by SuperExecutor, and uses box positions to decide whether the value grid
 * must be reshaped or transposed before its rows are keyed by series name. Both paths trim or pad
 * the category labels to the width of the first value row. Both fall back to a single empty cell
 * when nothing is left.
 */
package com.fr.chart.chartdata;

import com.fr.base.BaseUtils;
import com.fr.base.Utils;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.calculate.SuperExecutor;
import com.fr.calculate.cell.BoxCEProvider;
import com.fr.chart.base.ChartUtils;
import com.fr.general.ComparatorUtils;
import com.fr.general.FArray;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.script.Calculator;
import com.fr.stable.ListSet;
import com.fr.stable.Primitive;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.script.CalculatorKey;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

//标准的普通报表数据定义
public class NormalReportDataDefinition extends ReportDataDefinition {
    private static final long serialVersionUID = 3751980558296506586L;
    /**
     * Element name that writeXML wraps around everything it writes, including the superclass
     * content.
     */
    public static final String XML_TAG = "NormalReportDataDefinition";
    /**
     * Series definitions in declaration order. The build paths cast each entry to
     * BaseSeriesDefinition, while writeXML and modDefinitionFormulaString cast each entry to
     * SeriesDefinition.
     */
    private ArrayList seriesList = new ArrayList();
    /**
     * Extra category label definitions. Entry 0 is evaluated as the second category and entry 1 as
     * the third. Any further entries are stored, written, modified and cloned, but neither build
     * path evaluates them.
     */
    private ArrayList moreCateLabels = new ArrayList();

    /**
     * Appends without a type check, so callers must pass something that the later casts to
     * BaseSeriesDefinition or SeriesDefinition accept.
     */
    public void add(Object ob) {
        this.seriesList.add(ob);
    }

    /**
     * An index outside 0..size()-1 throws IndexOutOfBoundsException from the backing ArrayList.
     */
    public Object get(int index) {
        return seriesList.get(index);
    }

    public int size() {
        return seriesList.size();
    }

    public void addAll(Collection coll) {
        this.seriesList.addAll(coll);
    }


    public int getMoreCateSize() {
        return this.moreCateLabels.size();
    }

    public void addMoreCate(Object ob) {
        this.moreCateLabels.add(ob);
    }

    /**
     * Returns null past the end instead of throwing, so both build paths can always ask for
     * entries 0 and 1 even when fewer labels are defined.
     */
    public Object getMoreCateWithIndex(int index) {
        return index < moreCateLabels.size() ? moreCateLabels.get(index) : null;
    }

    public void clearMoreCate() {
        moreCateLabels.clear();
    }

    /**
     * Builds chart data from evaluated formulas only, without looking at cell boxes. Series rows
     * come from createValue2DList, the extra categories are deduplicated, and the category labels
     * are finally cut or padded to the width of the first value row.
     */
    public ChartData createChartData(Calculator calculator) {
        ArrayList seriesValueList = new ArrayList();
        ArrayList seriesNameList = new ArrayList();
        ArrayList categoryNameList = new ArrayList();
        ArrayList categoryValueList = new ArrayList();
        ArrayList secondCateList = new ArrayList();
        ArrayList thirdCateList = new ArrayList();

        //计算类别名数组
        FArray cs = calculateChartDataDefinition(getCategoryName(), calculator);
        // The same evaluated array fills both categoryNameList and categoryValueList. array2D4List
        // clears categoryValueList and rebuilds it once for each series, so the raw copy survives
        // only when there are no series, and in that case it is cleared further down.
        dealFArrayInList(categoryNameList, cs, calculator);
        //类别值
        dealFArrayInList(categoryValueList, cs, calculator);
        //多类别
        FArray cs2 = calculateChartDataDefinition(getMoreCateWithIndex(0), calculator);
        dealFArrayInList(secondCateList, cs2, calculator);
        FArray cs3 = calculateChartDataDefinition(getMoreCateWithIndex(1), calculator);
        dealFArrayInList(thirdCateList, cs3, calculator);
        // Repeated second and third category labels are collapsed in first-seen order, because
        // array2D4List multiplies their counts to size the columns.
        secondCateList = dealNoRepeat(secondCateList);
        thirdCateList = dealNoRepeat(thirdCateList);

        // Fills seriesNameList and seriesValueList in step, so entry k of one names entry k of the
        // other. categoryValueList ends up holding the columns built for the last series.
        createValue2DList(seriesValueList, calculator, categoryNameList, categoryValueList, secondCateList, thirdCateList, seriesNameList);

        Object[][] valueArrays = BaseUtils.list2Array2D(seriesValueList);
        // Both lists grow together in createValue2DList, so the target array has exactly one slot
        // per name.
        Object[] seriesNames = seriesNameList.toArray(new Object[valueArrays.length]);
        //修正类别值的长度，使其与值数组匹配
        Object[] categoryValues;
        // With 5 category labels and a first row 3 wide, indices 4 and 3 are removed from the end,
        // leaving 3 labels that match the columns.
        if (valueArrays.length > 0 && categoryValueList.size() > valueArrays[0].length) {
            int length = categoryValueList.size();
            for (int i = length - 1; i >= valueArrays[0].length; i--) {
                categoryValueList.remove(i);
            }
            categoryValues = categoryValueList.toArray(new Object[valueArrays[0].length]);
        } else if (valueArrays.length == 0) {
            categoryValueList.clear();
            categoryValues = new Object[0];

        } else {
            // When there are fewer labels than columns, toArray copies the labels into the longer
            // array and leaves the trailing slots null.
            categoryValues = categoryValueList.toArray(new Object[valueArrays[0].length]);

        }

        return createNormalData(categoryValues, seriesNames, valueArrays, secondCateList, thirdCateList);
    }

    /**
     * For each series definition, evaluates its names and values, lays them out as a
     * series-by-column table with array2D4List, and appends one string row per newly seen series
     * name. A name already collected from an earlier definition gets no new row.
     */
    private void createValue2DList(ArrayList seriesValueList, Calculator calculator, ArrayList categoryNameList, ArrayList categoryValueList, ArrayList secondCateList, ArrayList thirdCateList, ArrayList seriesNameList) {
        for (int i = 0, size = this.size(); i < size; i++) {
            BaseSeriesDefinition sd = (BaseSeriesDefinition) this.get(i);

            //计算序列名
            FArray ss = calculateChartDataDefinition(sd.getSeriesName(), calculator);
            ArrayList seriesList = new ArrayList();
            // seriesList is later reshaped in place by expendDataToMakeTable, so after
            // array2D4List it holds one name per value.
            dealFArrayInList(seriesList, ss, calculator);


            //计算值数组
            FArray vs = calculateChartDataDefinition(sd.getValue(), calculator);
            ArrayList valueList = new ArrayList();
            dealFArrayInList(valueList, vs, calculator);

            //根据多类别给类别和序列重新赋值
            Object[][] tempArray = array2D4List(categoryNameList, seriesList, valueList, categoryValueList, secondCateList, thirdCateList, calculator);

            // Column count of the table. It is 0 when the table has no rows, which leaves every
            // new row empty.
            int xsize = tempArray.length == 0 ? 0 : tempArray[0].length;

            //解决STRING[][]里面数据位置摆放不正确的问题
            int rowIndex = 0;
            // seriesList still holds one entry per value, so names repeat. Only the first
            // occurrence of a name not yet in seriesNameList takes a row, and rowIndex moves only
            // then, so it walks tempArray rows in first-seen order.
            for (int j = 0; j < seriesList.size(); j++) {
                //只放不同的值，因为排序后值顺序混乱了
                if (seriesNameList.indexOf(seriesList.get(j)) == -1) {
                    ArrayList tempList = new ArrayList();

                    seriesNameList.add(seriesList.get(j));
                    seriesValueList.add(tempList);
                    for (int x = 0; x < xsize; x++) {
                        // Cells are stored as strings through Utils.objectToString, so the chart
                        // receives text values on this path.
                        tempList.add(Utils.objectToString(tempArray[rowIndex][x]));
                    }
                    rowIndex++;
                }
            }
        }
    }

    /**
     * Clears categoryValueList and rebuilds it as the column labels of a table with one row per
     * distinct series name, taken in first-seen order. Each value is placed at its series row and
     * at a column chosen either by category label or by position.
     */
    private Object[][] array2D4List(ArrayList categoryNameList, ArrayList seriesList, ArrayList valueList, ArrayList categoryValueList, ArrayList secondCateList, ArrayList thirdCateList, Calculator calculator) {
        categoryValueList.clear();
        List categoryList = new ArrayList();
        List valueSeriesNames = new ArrayList();
        ListSet distinctCategories = new ListSet();
        ListSet distinctSeriesNames = new ListSet();
        // Captured before expansion. expendDataToMakeTable only reshapes the name lists and never
        // changes valueList.
        int valueCount = valueList.size();

        expendDataToMakeTable(categoryNameList, seriesList, valueList, calculator);
        // Needs at least valueCount category names after expansion. A shorter list throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < valueCount; i++) {
            String categoryName = Utils.objectToString(categoryNameList.get(i));
            categoryList.add(categoryName);
            distinctCategories.add(categoryName);

            // When seriesList has fewer entries than values, the first series name is used for the
            // rest. An empty seriesList throws IndexOutOfBoundsException here whenever there is at
            // least one value.
            String seriesName = Utils.objectToString(seriesList.get(0));
            if (i < seriesList.size()) {
                seriesName = Utils.objectToString(seriesList.get(i));
            }
            valueSeriesNames.add(seriesName);
            distinctSeriesNames.add(seriesName);
        }

        // Row order of the table. indexOf on this list gives the row of each value's series.
        List seriesListSet = new ArrayList(distinctSeriesNames);

        //categoryValueList长度是多类别*类别的长度相乘
        if (secondCateList.isEmpty()) {
            // With no second category there is one column per distinct category label.
            for (int i = 0; i < distinctCategories.size(); i++) {
                categoryValueList.add(distinctCategories.get(i));
            }
        } else {
            // Categories [Q1,Q2] with second categories [East,West] and no third give 2*2*1 = 4
            // columns labelled Q1,Q2,Q1,Q2. Adding three third categories would give 12 columns.
            int size = distinctCategories.size() * secondCateList.size() * (thirdCateList.isEmpty() ? 1 : thirdCateList.size());
            for (int i = 0; i < size; i++) {
                categoryValueList.add(distinctCategories.get(i % distinctCategories.size()));
            }
        }

        //计算二维数组
        Object[][] categoryValue = new Object[distinctSeriesNames.size()][categoryValueList.size()];

        if (secondCateList.isEmpty()) {
            // Columns are found by label, which is possible because the labels are distinct here.
            // A later value for the same series and category overwrites an earlier one.
            for (int i = 0; i < valueCount; i++) {
                int rowIndex = seriesListSet.indexOf(valueSeriesNames.get(i));
                int columnIndex = categoryValueList.indexOf(categoryList.get(i));
                if (rowIndex >= 0 && columnIndex >= 0) {
                    categoryValue[rowIndex][columnIndex] = Utils.objectToString(valueList.get(i));
                }

            }
        } else {
            // Labels repeat in this layout, so indexOf would always find the first repeat. Values
            // therefore fill columns by position and wrap: with 4 columns, value 5 (index 4) lands
            // in column 0 of its series row.
            for (int i = 0; i < valueCount; i++) {
                int rowIndex = seriesListSet.indexOf(valueSeriesNames.get(i));
                int columnIndex = i % categoryValueList.size();
                if (rowIndex >= 0 && columnIndex >= 0) {
                    categoryValue[rowIndex][columnIndex] = Utils.objectToString(valueList.get(i));
                }

            }
        }
        return categoryValue;
    }


    /*
    *解决 三类别
    */
    private void expendDataToMakeTable(ArrayList categoryNameList, ArrayList seriesList, ArrayList valueList, Calculator calculator) {
        // Surplus category names are collapsed to their distinct values, in first-seen order,
        // before the count comparisons below.
        if (categoryNameList.size() > valueList.size()) {
            ListSet listStringSet = new ListSet();
            for (Object o : categoryNameList) {
                listStringSet.add(o);
            }
            categoryNameList.clear();
            categoryNameList.addAll(listStringSet);
        }
        // One series spread over the categories: categories [a,b,c] with 3 values and series [S]
        // give series [S,S,S].
        if (categoryNameList.size() == valueList.size() && seriesList.size() == 1) {
            String value = Utils.objectToString(seriesList.get(0));
            seriesList.clear();
            for (int i = 0; i < categoryNameList.size(); i++) {
                seriesList.add(value);
            }
        } else if (seriesList.size() == valueList.size() && categoryNameList.size() == 1) {
            String value = Utils.objectToString(categoryNameList.get(0));
            categoryNameList.clear();
            for (int i = 0; i < seriesList.size(); i++) {
                categoryNameList.add(value);
            }
        } else if (categoryNameList.size() < valueList.size() || seriesList.size() < valueList.size()) {
            expend4MoreValue(categoryNameList, seriesList, valueList, calculator);
        }
    }


    /**
     * Removes repeats in place, keeping first-seen order, so callers keep their reference to the
     * same list.
     */
    private void noRepeat(ArrayList arrayList) {
        ListSet listStringSet = new ListSet();
        for (Object o : arrayList) {
            listStringSet.add(o);
        }
        arrayList.clear();
        arrayList.addAll(listStringSet);
    }

    /**
     * Rebuilds both name lists from their distinct values so that together they tile the values.
     * One name is repeated consecutively and the other is cycled, and which is which depends on
     * the fill direction.
     */
    private void expend4MoreValue(ArrayList categoryNameList, ArrayList seriesList, ArrayList valueList, Calculator calculator) {
        ArrayList distinctCategories = (ArrayList) categoryNameList.clone();
        ArrayList distinctSeriesNames = (ArrayList) seriesList.clone();
        noRepeat(distinctCategories);
        noRepeat(distinctSeriesNames);
        categoryNameList.clear();
        // The clones taken above are the only remaining copies of the distinct names once both
        // lists are cleared.
        seriesList.clear();

        int dir = 0;
        // The direction comes from evaluating the string form of the category name with "Dir"
        // appended.
        FArray dirArray = calculateChartDataDefinition(getCategoryName() + "Dir", calculator);
        Object obj = dirArray.elementAt(0);
        if (obj != null) {
            try {
                // A value that does not parse as an integer is ignored, leaving direction 0.
                dir = Integer.parseInt(Utils.objectToString(obj));
            } catch (Exception e) {

            }
        }
        // Example: 6 values, series [A,B] and categories [x,y,z] give series A,A,A,B,B,B and
        // categories x,y,z,x,y,z. Integer division drops any remainder, so 7 values would still
        // give 6 entries. An empty distinct list makes the division throw ArithmeticException.
        if (dir == 0) {//向下填充
            //添加序列名
            int count = valueList.size() / distinctSeriesNames.size();
            for (int i = 0, len = distinctSeriesNames.size(); i < len; i++) {
                String cName = Utils.objectToString(distinctSeriesNames.get(i));
                for (int j = 0; j < count; j++) {
                    seriesList.add(cName);
                }
            }
            //添加种类名
            int r_size = valueList.size() / distinctCategories.size();
            for (int q = 0; q < r_size; q++) {
                for (int n = 0, len = distinctCategories.size(); n < len; n++) {
                    categoryNameList.add(distinctCategories.get(n));
                }
            }
        } else {//向右填充
            // Example: 6 values, categories [x,y,z] and series [A,B] give categories x,x,y,y,z,z
            // and series A,B,A,B,A,B.
            int count = valueList.size() / distinctCategories.size();
            //添加种类名
            for (int i = 0, len = distinctCategories.size(); i < len; i++) {
                String cName = Utils.objectToString(distinctCategories.get(i));
                for (int j = 0; j < count; j++) {
                    categoryNameList.add(cName);
                }
            }
            //添加序列名
            int r_size = valueList.size() / distinctSeriesNames.size();
            for (int q = 0; q < r_size; q++) {
                for (int n = 0, len = distinctSeriesNames.size(); n < len; n++) {
                    seriesList.add(distinctSeriesNames.get(n));
                }
            }
        }
    }

    /**
     * Returns a new deduplicated list, keeping first-seen order. An empty input is returned as the
     * same instance.
     */
    private ArrayList dealNoRepeat(ArrayList list) {
        if (!list.isEmpty()) {
            ListSet listStringSet = new ListSet();
            for (Object o : list) {
                listStringSet.add(o);
            }
            return new ArrayList(listStringSet);
        }
        return list;
    }

    /**
     * Creates the result through getNormalDataObject and fills it with the labels, series names
     * and value grid. The third categories are set only when the second categories are present.
     */
    private NormalChartData createNormalData(Object[] categoryValues, Object[] seriesNames, Object[][] ob, ArrayList secondCateList, ArrayList thirdCateList) {
        NormalChartData result = getNormalDataObject();
        if (result != null) {
            result.initsData(categoryValues, seriesNames, ob);
            if (!secondCateList.isEmpty()) {
                result.setSecondCates(secondCateList.toArray(new Object[secondCateList.size()]));
                if (!thirdCateList.isEmpty()) {
                    result.setThirdCates(thirdCateList.toArray(new Object[thirdCateList.size()]));
                }
            }
        }

        // When there are no value rows, or the built data reports no category labels, the content
        // is replaced by one empty category, one empty series and one empty value.
        if (result == null || ob.length == 0 || result.getCategoryLabelCount() == 0) {
            result.initsData(new Object[]{""}, new Object[]{""}, new Object[][]{{""}});
        }
        return result;
    }

    /**
     * Both build paths create their result here, so a subclass can override this to return a
     * different NormalChartData type.
     */
    protected NormalChartData getNormalDataObject() {
        return new NormalChartData();
    }

    /**
     * Runs once per node. The superclass reads its own tags first. Series children tagged
     * SeriesDefinition and ReportMoreCate children tagged O are appended in document order, so the
     * order of O elements decides which label is the second category and which is the third.
     */
    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if (tagName.equals("Series")) {
                reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader reader) {
                        if (reader.isChildNode()) {
                            String tagName = reader.getTagName();
                            if ("SeriesDefinition".equals(tagName)) {
                                NormalReportDataDefinition.this.add(reader.readXMLObject(new SeriesDefinition()));
                            }
                        }
                    }
                });
            } else if (ComparatorUtils.equals("ReportMoreCate", tagName)) {
                reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader reader) {
                        if (reader.isChildNode()) {
                            if (ComparatorUtils.equals("O", reader.getTagName())) {
                                NormalReportDataDefinition.this.addMoreCate(GeneralXMLTools.readObject(reader));
                            }
                        }
                    }
                });
            } else {
                // 兼容旧格式
                comVersion652(reader, tagName);
            }
        }
    }

    /**
     * Accepts two alternate layouts. The first is a SeriesDefinition element whose name and value
     * attributes are plain strings converted with ChartUtils.string2FormulaStr. The second is a
     * SeriesList element holding SeriesEntry children, which are appended as they are.
     */
    private void comVersion652(XMLableReader reader, String tagName) {
        if (ComparatorUtils.equals(tagName, "SeriesDefinition")) {
            SeriesDefinition sd = new SeriesDefinition();

            String name;
            if ((name = reader.getAttrAsString("name", null)) != null) {
                sd.setSeriesName(ChartUtils.string2FormulaStr(name));
            }
            String value;
            if ((value = reader.getAttrAsString("value", null)) != null) {
                sd.setValue(ChartUtils.string2FormulaStr(value));
            }

            // A missing attribute leaves the new definition's name or value unset, but the
            // definition is still added.
            this.seriesList.add(sd);
        } else if (ComparatorUtils.equals(tagName, "SeriesList")) {
            //兼容旧格式
            reader.readXMLObject(new XMLReadable() {
                public void readXML(XMLableReader reader) {
                    if (reader.isChildNode()) {
                        String subTagName = reader.getTagName();
                        if ("SeriesEntry".equals(subTagName)) {
                            NormalReportDataDefinition.this.add(reader.readXMLObject(new SeriesEntry()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Series and ReportMoreCate are written only when non-empty, and the superclass content
     * follows them inside the same XML_TAG element. readXML reads series back from
     * SeriesDefinition children and labels back from children tagged O.
     */
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        if (!this.seriesList.isEmpty()) {
            writer.startTAG("Series");
            for (int i = 0; i < size(); i++) {
                ((SeriesDefinition) this.get(i)).writeXML(writer);
            }
            writer.end();
        }
        if (!this.moreCateLabels.isEmpty()) {
            writer.startTAG("ReportMoreCate");
            int count = moreCateLabels.size();
            for (int i = 0; i < count; i++) {
                GeneralXMLTools.writeObject(writer, moreCateLabels.get(i));
            }
            writer.end();
        }
        super.writeXML(writer);
        writer.end();
    }

    /**
     * After the superclass's own definitions, passes each series name, each series value and each
     * extra category label to row.mod_object.
     */
    public void modDefinitionFormulaString(MOD_COLUMN_ROW row) {
        super.modDefinitionFormulaString(row);
        if (!this.seriesList.isEmpty()) {
            for (int i = 0, len = seriesList.size(); i < len; i++) {
                SeriesDefinition data = (SeriesDefinition) seriesList.get(i);
                row.mod_object(data.getSeriesName());
                row.mod_object(data.getValue());
            }
        }
        if (!this.moreCateLabels.isEmpty()) {
            for (int i = 0, len = moreCateLabels.size(); i < len; i++) {
                row.mod_object(moreCateLabels.get(i));
            }
        }
    }

    /**
     * Two instances are equal only when their series lists, their extra category lists and the
     * superclass state all match.
     */
    public boolean equals(Object ob) {
        return ob instanceof NormalReportDataDefinition
                && ComparatorUtils.equals(((NormalReportDataDefinition) ob).seriesList, this.seriesList)
                && ComparatorUtils.equals(((NormalReportDataDefinition) ob).moreCateLabels, this.moreCateLabels)
                && super.equals(ob);
    }

    /**
     * Gives the clone its own new lists, so adding or removing entries on one instance does not
     * change the other. Each element is passed through StableUtils.cloneObject.
     */
    public Object clone() throws CloneNotSupportedException {
        NormalReportDataDefinition result = (NormalReportDataDefinition) super.clone();
        if (seriesList != null) {
            ArrayList clonedSeriesList = new ArrayList();
            for (int i = 0, len = this.seriesList.size(); i < len; i++) {
                clonedSeriesList.add(StableUtils.cloneObject(this.seriesList.get(i)));
            }
            result.seriesList = clonedSeriesList;
        }
        if (moreCateLabels != null) {
            ArrayList clonedMoreCateLabels = new ArrayList();
            for (int i = 0, len = this.moreCateLabels.size(); i < len; i++) {
                clonedMoreCateLabels.add(StableUtils.cloneObject(moreCateLabels.get(i)));
            }
            result.moreCateLabels = clonedMoreCateLabels;
        }
        return result;
    }

    /**
     * 获取ets图表数据
     *
     * @param executor       单元格部分执行器
     * @param provider       当前图表box
     * @param calculator     计算器
     * @param providerCellNP 用于缓存上一个box，在公式嵌套的情况下用
     * @return 图表数据
     */
    public ChartData executeData(SuperExecutor executor, BoxCEProvider provider, Calculator calculator, CalculatorKey providerCellNP) {

        // Box-based build path. Categories and series are evaluated, and the cell boxes behind
        // them are compared by position to decide how the value grid is laid out. Series rows are
        // merged by name, and the result is trimmed and finished like createChartData.
        ArrayList seriesValueList = new ArrayList();
        ArrayList seriesNameList = new ArrayList();
        ArrayList categoryValueList = new ArrayList();
        ArrayList secondCateList = new ArrayList();
        ArrayList thirdCateList = new ArrayList();

        //取类别
        FArray categoryFArray = calculateChartDataDefinition(getCategoryName(), calculator);
        dealFArrayInList(categoryValueList, categoryFArray, calculator);
        // Sorted category boxes, used later to compare rows and columns against the series name
        // boxes and the value boxes.
        BoxCEProvider[] categoryBox = executor.collectAndSortAsBoxArray(categoryFArray, false);

        //多类别
        FArray cs2 = calculateChartDataDefinition(getMoreCateWithIndex(0), calculator);
        dealFArrayInList(secondCateList, cs2, calculator);
        FArray cs3 = calculateChartDataDefinition(getMoreCateWithIndex(1), calculator);
        dealFArrayInList(thirdCateList, cs3, calculator);

        // The extra categories are deduplicated in first-seen order, just as dealNoRepeat does in
        // createChartData.
        secondCateList = calculateSecondCateList(secondCateList);
        thirdCateList = calculateThirdCateList(thirdCateList);

        //每个序列名和值都需要计算
        for (int i = 0, len = this.size(); i < len; i++) {
            BaseSeriesDefinition sd = (BaseSeriesDefinition) this.get(i);
            // seriesNameList and seriesValueList are shared across every definition, so a name
            // that recurs in a later definition adds to the row already built for it.
            dealEachDataDefinition(sd, seriesNameList, seriesValueList, executor, cs3, categoryBox, categoryValueList, secondCateList, thirdCateList, calculator, provider, providerCellNP);
        }

        //类别去重，若有多类别，则不需要去重
        if (secondCateList.isEmpty()) {
            ListSet listStringSet = new ListSet();
            for (int i = 0; i < categoryValueList.size(); i++) {
                listStringSet.add(categoryValueList.get(i));
            }
            categoryValueList = new ArrayList(listStringSet);
        }


        // Rows may differ in length here, because values are appended per series. Only the first
        // row's length sets the category width.
        Object[][] valueArrays = BaseUtils.list2Array2D(seriesValueList);

        NormalChartData normalChartData = calculateNormalData(valueArrays, thirdCateList, seriesNameList, categoryValueList, secondCateList);

        // The same single-empty-cell fallback as createNormalData, applied when there are no rows
        // or no category labels.
        if (normalChartData == null || valueArrays.length == 0 || normalChartData.getCategoryLabelCount() == 0) {
            normalChartData.initsData(new Object[]{""}, new Object[]{""}, new Object[][]{{""}});
        }

        return normalChartData;
    }

    /**
     * Trims or pads the category labels to the width of the first value row, as createChartData
     * does, and then builds the NormalChartData with the second and third categories.
     */
    private NormalChartData calculateNormalData(Object[][] valueArrays, ArrayList thirdCateList, ArrayList seriesNameList, ArrayList categoryValueList, ArrayList secondCateList) {



        // In this path seriesNameList can contain null entries for rows that have no series name.
        Object[] seriesNames = seriesNameList.toArray(new Object[valueArrays.length]);
        //类别名的长度和值的第一维要相同，不相同时该图表几乎无法显示
        Object[] categoryValues;
        if (valueArrays.length > 0 && categoryValueList.size() > valueArrays[0].length) {
            int length = categoryValueList.size();
            for (int i = length - 1; i >= valueArrays[0].length; i--) {
                categoryValueList.remove(i);
            }
            // With 6 deduplicated categories and a first row 4 wide, the last two labels are
            // removed.
            categoryValues = categoryValueList.toArray(new Object[valueArrays[0].length]);
        } else if (valueArrays.length == 0) {
            categoryValueList.clear();
            categoryValues = new Object[0];
        } else {
            categoryValues = categoryValueList.toArray(new Object[valueArrays[0].length]);
        }

        NormalChartData normalChartData = getNormalDataObject();
        if (normalChartData != null) {
            normalChartData.initsData(categoryValues, seriesNames, valueArrays);
            if (!secondCateList.isEmpty()) {
                normalChartData.setSecondCates(secondCateList.toArray(new Object[secondCateList.size()]));
                if (!thirdCateList.isEmpty()) {
                    normalChartData.setThirdCates(thirdCateList.toArray(new Object[thirdCateList.size()]));
                }
            }
        }

        return normalChartData;
    }

    /**
     * 获取当前这条series的数据
     *
     * @param sd             数据定义对象
     * @param seriesNameList 保存series name值的list
     * @param seriesValueList 保存series value值的list
     * @param executor boxCE部分执行器
     * @param thirdCategoryName 第三类别
     * @param categoryBox 类别对应的box集合
     * @param categoryValueList 保存类别值的list
     * @param secondCategoryList 第二类别的list
     * @param thirdCategoryList 第三类别的list
     * @param calculator 计算器
     * @param provider 当前ets图表对应的box对象
     * @param providerCellNP 用于在公式嵌套情况下保存父box
     */
    private void dealEachDataDefinition(BaseSeriesDefinition sd, ArrayList seriesNameList, ArrayList seriesValueList, SuperExecutor executor, FArray thirdCategoryName, BoxCEProvider[] categoryBox, ArrayList categoryValueList, ArrayList secondCategoryList, ArrayList thirdCategoryList, Calculator calculator, BoxCEProvider provider, CalculatorKey providerCellNP) {
        //下面计算值时需要一直传递原始provider,但是使用完之后需要把provider移除，但是列表中其他的值不能受影响
        LinkedList list = (LinkedList) calculator.getAttribute(providerCellNP);
        // The provider is on the list only while the series name is evaluated. removeLast restores
        // the list for other users, and the values below are evaluated after it is gone. The
        // attribute must already hold a LinkedList under providerCellNP.
        list.add(provider);
        FArray ss = calculateChartDataDefinition(sd.getSeriesName(), calculator);
        list.removeLast();

        ListSet listStringSet = new ListSet();

        // Sorted series name boxes. Their positions are compared later with the category and value
        // boxes.
        BoxCEProvider[] seriesNameBox = executor.collectAndSortAsBoxArray(ss, true);

        // Tells which branch below reads the names, and later which reshaping dealAllBoxCE
        // applies.
        boolean isAllBoxCE = executor.checkAllBoxCE(ss);
        if (isAllBoxCE) {
            //单独使用一个box的情况
            for (int j = 0, len = seriesNameBox.length; j < len; j++) {
                // Primitive values are skipped. Every other name goes through
                // dealChartValueFormula and is added to the ListSet as a string.
                if (!(seriesNameBox[j].getValue() instanceof Primitive)) {
                    listStringSet.add(Utils.objectToString(executor.dealChartValueFormula(seriesNameBox[j].getValue())));
                }
            }
        } else {
            //公式或其他的情况，这些情况下可能会有cal的格式，取其中的box，如果也不是cal，直接add即可
            for (int j = 0, len = ss.length(); j < len; j++) {
                // A List element contributes only its BoxCEProvider members. Other members are
                // ignored.
                if (ss.elementAt(j) instanceof List) {
                    List calList = (List) ss.elementAt(j);
                    for (int r = 0; r < calList.size(); r++) {
                        if (calList.get(r) instanceof BoxCEProvider) {
                            listStringSet.add(Utils.objectToString(executor.dealChartValueFormula(((BoxCEProvider)calList.get(r)).getValue())));
                        }
                    }
                } else if (!(ss.elementAt(j) instanceof Primitive)) {
                    listStringSet.add(Utils.objectToString(executor.dealChartValueFormula(ss.elementAt(j))));
                }

            }
        }

        //计算值数组
        FArray vs = calculateChartDataDefinition(sd.getValue(), calculator);
        dealSeriesValue(listStringSet, isAllBoxCE, executor, vs, seriesNameBox, categoryBox, categoryValueList, secondCategoryList, thirdCategoryList, seriesNameList, seriesValueList);
    }

    /**
     * When every value is a box, the grid is built by dealAllBoxCE. Otherwise all values are
     * appended to the row of the first collected series name, creating that row if the name is
     * new. If no name was collected, the values are dropped.
     */
    private void dealSeriesValue(ListSet listStringSet, boolean isAllBoxCE, SuperExecutor executor, FArray vs, BoxCEProvider[] seriesNameBox, BoxCEProvider[] categoryBox, ArrayList categoryValueList, ArrayList secondCategoryList, ArrayList thirdCategoryList, ArrayList seriesNameList, ArrayList seriesValueList) {
        if (executor.checkAllBoxCE(vs)) {
            //值单独使用一个box的情况
            dealAllBoxCE(isAllBoxCE, listStringSet, seriesNameList, seriesValueList, executor, vs, seriesNameBox, categoryBox, categoryValueList, secondCategoryList, thirdCategoryList);
        } else {
            //公式或其他的情况，这些情况下可能会有cal的格式，取其中的box，如果也不是cal，直接add即可
            if (listStringSet.size() > 0) {
                //检查同时也去掉重复了
                int index = 0;
                // Only the first name is used. If definitions one and two both evaluate to name A,
                // the second definition's values are appended to the row created by the first.
                int index2 = seriesNameList.indexOf(listStringSet.get(index));
                List list;
                if (index2 != -1) {
                    list = (ArrayList) seriesValueList.get(index2);
                } else {
                    list = new ArrayList();
                    seriesNameList.add(listStringSet.get(index));
                    seriesValueList.add(list);
                }

                int len = vs.length();
                for (int j = 0; j < len; j++) {
                    if (vs.elementAt(j) instanceof List) {
                        List calList = (List) vs.elementAt(j);
                        for (int r = 0; r < calList.size(); r++) {
                            if (calList.get(r) instanceof BoxCEProvider) {
                                list.add(executor.dealChartValueFormula(((BoxCEProvider) calList.get(r)).getValue()));
                            }
                        }
                    } else if (!(vs.elementAt(j) instanceof Primitive)) {
                        list.add(executor.dealChartValueFormula(vs.elementAt(j)));
                    }

                }
            }
        }
    }

    // 完全是boxCE的情况下
    private void dealAllBoxCE(boolean isAllBoxCE, ListSet listStringSet, ArrayList seriesNameList, ArrayList seriesValueList, SuperExecutor executor, FArray vs, BoxCEProvider[] seriesNameBox, BoxCEProvider[] categoryBox, ArrayList categoryValueList, ArrayList secondCategoryList, ArrayList thirdCategoryList) {
        // Starting grid taken from the value boxes. It may be reshaped below before its rows are
        // assigned names.
        Object[][] temp_array = executor.boxCE2Array2D(vs);

        if (isAllBoxCE) {
            temp_array = dealSeriesNameBox(executor, vs, seriesNameBox, temp_array, categoryBox,
                    categoryValueList, secondCategoryList, thirdCategoryList);
        } else {
            //修复没有序列名，值是序列方向的情况
            int valueZLen = temp_array.length;
            // With at most one series name, a grid 4 rows by 1 column is turned into a single row
            // of 4 values, so the one series receives all of them.
            if (listStringSet.size() <= 1 && valueZLen >= 1 && temp_array[0].length == 1) {
                //一列的
                Object[][] o = new Object[1][valueZLen];
                for (int i = 0; i < valueZLen; i++) {
                    o[0][i] = temp_array[i][0];
                }
                temp_array = o;
            }

        }

        // When there is at most one category, the series names are boxes, and the number of
        // distinct names differs from the number of rows, the rows are named by position in
        // dealWithSingleCategory instead of by the deduplicated set.
        if (categoryValueList.size() <= 1 && isAllBoxCE && listStringSet.size() != temp_array.length) {
            //如果是类别方向的则只能一个序列，这种情况下处理比较复杂，特殊处理
            dealWithSingleCategory(seriesNameList, seriesNameBox, temp_array, executor, seriesValueList);
            return;
        }

        //处理没有序列名的情况
        int valueZlen = temp_array.length;
        int valueYlen = valueZlen == 0 ? 0 : temp_array[0].length;
        // Row i takes the i-th distinct name and merges into that name's existing row if it has
        // one. Rows past the last name get a null name: 3 rows with names [A,B] produce A, B and
        // null.
        for (int i = 0; i < valueZlen; i++) {
            List finalList;
            if (i < listStringSet.size()) {
                int index2 = seriesNameList.indexOf(listStringSet.get(i));
                if (index2 != -1) {
                    finalList = (ArrayList) seriesValueList.get(index2);
                } else {
                    finalList = new ArrayList();
                    seriesNameList.add(listStringSet.get(i));
                    seriesValueList.add(finalList);
                }
            } else {
                finalList = new ArrayList();
                seriesNameList.add(null);
                seriesValueList.add(finalList);
            }
            for (int j = 0; j < valueYlen; j++) {
                finalList.add(executor.dealChartValueFormula(temp_array[i][j]));
            }
        }
    }

    /**
     * Rereads the names straight from the boxes without deduplication, and offsets them by the
     * number of series already collected. With 2 series already present, row 0 takes the third box
     * name. Blank names, and rows past the last name, become separate series with a null name.
     */
    private void dealWithSingleCategory(ArrayList seriesNameList, BoxCEProvider[] seriesNameBox, Object[][] temp_array, SuperExecutor executor, ArrayList seriesValueList) {
        //单独取序列名
        ArrayList seriesNameListTemp = new ArrayList();
        for (int i = 0, len = seriesNameBox.length; i < len; i++) {
            if (!(seriesNameBox[i].getValue() instanceof Primitive)) {
                seriesNameListTemp.add(Utils.objectToString(executor.dealChartValueFormula(seriesNameBox[i].getValue())));
            }
        }

        //处理没有序列名的情况
        int valueZlen = temp_array.length;
        int valueYlen = valueZlen == 0 ? 0 : temp_array[0].length;
        int seriesListSize = seriesNameList.size();
        for (int i = 0; i < valueZlen; i++) {
            List finalList;
            if (i + seriesListSize < seriesNameListTemp.size()) {
                //这部分是按照顺序来放值的，有值的情况序列名必然存在
                String name = (String) seriesNameListTemp.get(i + seriesListSize);
                if (StringUtils.isBlank(name)) {
                    finalList = new ArrayList();
                    seriesNameList.add(null);
                    seriesValueList.add(finalList);
                } else {
                    int index2 = seriesNameList.indexOf(name);
                    if (index2 != -1) {
                        finalList = (ArrayList) seriesValueList.get(index2);
                    } else {
                        finalList = new ArrayList();
                        seriesNameList.add(name);
                        seriesValueList.add(finalList);
                    }
                }


            } else {

                finalList = new ArrayList();
                seriesNameList.add(null);
                seriesValueList.add(finalList);
            }
            for (int j = 0; j < valueYlen; j++) {
                finalList.add(executor.dealChartValueFormula(temp_array[i][j]));
            }
        }

    }




    /**
     * Reshapes the value grid when the series names are boxes. The box edges (column plus column
     * span, row plus row span) are compared to decide whether names run across a row or down a
     * column. The last seriesNameBox and allBox entries are indexed unconditionally, so both
     * arrays must be non-empty.
     */
    private Object[][] dealSeriesNameBox(SuperExecutor executor, FArray vs, BoxCEProvider[] seriesNameBox, Object[][] temp_array, BoxCEProvider[] categoryBox, ArrayList categoryValueList, ArrayList secondCategoryList, ArrayList thirdCategoryList) {
        BoxCEProvider[] allBox = executor.collectAndSortAsBoxArray(vs, true);

        //temp_array是List类型的可能性更大    左边 单独一列
        boolean seriesNameInLeft = temp_array.length == 1 && seriesNameBox.length > 0;
        //且在左上
        seriesNameInLeft = seriesNameInLeft && categoryBox.length > 0;
        if (seriesNameInLeft) {
            // Names count as on the left only if the first name box, the first category box and
            // the first value box all start in the same column.
            seriesNameInLeft = seriesNameInLeft && ComparatorUtils.equals(seriesNameBox[0].getColumn(), categoryBox[0].getColumn());
            seriesNameInLeft = seriesNameInLeft && ComparatorUtils.equals(categoryBox[0].getColumn(), allBox[0].getColumn());
        }

        //还要求序列名的box和cate的box 和整个box都是一样的
        boolean seriesNameXInCateRight = categoryBox.length > 0 ?
                categoryBox[categoryBox.length - 1].getColumn() + categoryBox[categoryBox.length - 1].getColumnSpan() ==
                        seriesNameBox[seriesNameBox.length - 1].getColumn() + seriesNameBox[seriesNameBox.length - 1].getColumnSpan() : false;

        // A box at column 2 spanning 3 columns has right edge 5. That edge must be the same for
        // the last category box and the last name box.
        boolean seriesNameLeftMatchCateRight = seriesNameInLeft && seriesNameXInCateRight;

        //且序列名的和整个的都是一样的
        boolean seriesNameRightMatchAllRight = seriesNameBox[seriesNameBox.length - 1].getColumn() + seriesNameBox[seriesNameBox.length - 1].getColumnSpan() ==
                allBox[allBox.length - 1].getColumn() + allBox[allBox.length - 1].getColumnSpan();

        //左右都匹配，就是X方向
        boolean xMatch = seriesNameLeftMatchCateRight && seriesNameRightMatchAllRight;

        //上面挨着，序列名在上面
        boolean seriesNameInUp = temp_array.length > 0 && temp_array[0].length == 1;
        //且在左上
        seriesNameInUp = seriesNameInUp && categoryBox.length > 0;
        // Names count as on top only if the first name box, the first category box and the first
        // value box all start in the same row.
        seriesNameInUp = seriesNameInUp && seriesNameBox.length > 0;
        if (seriesNameInUp) {
            seriesNameInUp = seriesNameInUp && ComparatorUtils.equals(seriesNameBox[0].getRow(), categoryBox[0].getRow());
            seriesNameInUp = seriesNameInUp && ComparatorUtils.equals(categoryBox[0].getRow(), allBox[0].getRow());
        }

        //还要求序列名的box和cate的box 和整个box都是一样的
        boolean seriesNameYInCateDown = categoryBox.length == 0 ? false : categoryBox[categoryBox.length - 1].getRow() + categoryBox[categoryBox.length - 1].getRowSpan() ==
                seriesNameBox[seriesNameBox.length - 1].getRow() + seriesNameBox[seriesNameBox.length - 1].getRowSpan();

        // Matching bottom edges, computed as row plus row span, between the last category box and
        // the last name box.
        boolean seriesNameUpMatchCateDown = seriesNameInUp && seriesNameYInCateDown;

        //且序列名的和整个的都是一样的
        boolean seriesNameDownMatchAllDown = seriesNameBox[seriesNameBox.length - 1].getRow() + seriesNameBox[seriesNameBox.length - 1].getRowSpan() ==
                allBox[allBox.length - 1].getRow() + allBox[allBox.length - 1].getRowSpan();

        //上下都匹配，就是Y方向
        boolean yMatch = seriesNameUpMatchCateDown && seriesNameDownMatchAllDown;

        //二维数组，有三种情况，1.分别是xaxis在一个方向的，这里限制不支持这个方向填充
        if (temp_array.length == 1 || (temp_array.length > 0 && temp_array[0].length == 1)) {
            // xMatch and yMatch lead to the same boxCE2Array2D4List call, which also receives the
            // category lists. Only a grid matching neither is rebuilt from the three box arrays
            // alone.
            if (xMatch) {//系列名方向的数据填充
                temp_array = executor.boxCE2Array2D4List(seriesNameBox, categoryBox, allBox,
                        categoryValueList, secondCategoryList, thirdCategoryList);
            } else if (yMatch) {//类别方向的填充
                temp_array = executor.boxCE2Array2D4List(seriesNameBox, categoryBox, allBox,
                        categoryValueList, secondCategoryList, thirdCategoryList);
            } else {
                temp_array = executor.boxCE2Array2D(seriesNameBox, categoryBox, allBox);
            }
        } else {
            //此处标识多维，分别使用序列名+种类名和种类名+序列名填充二维数组
            //这种是boxce的情况已经通过宽和高 转换为二维数组   然而需要和预期的二维数组的纵横顺序匹配
            if (categoryBox != null && categoryBox.length > 0) {
                // Multi-row, multi-column grids are transposed as needed. Without category boxes
                // the grid is kept as built.
                temp_array = calculateValue2D(categoryBox, allBox, seriesNameBox, temp_array);
            }
        }

        return temp_array;
    }

    // 根据类别、序列名与值的box位置判断二维数组是否需要转置
    private Object[][] calculateValue2D(BoxCEProvider[] categoryBox, BoxCEProvider[] allBox, BoxCEProvider[] seriesNameBox, Object[][] temp_array) {

        // True when the first category box is the first value box's left neighbour, or the first
        // name box is its upper neighbour, as reported by getLeftPE and getUpPE.
        boolean switchXY = ComparatorUtils.equals(categoryBox[0], allBox[0].getLeftPE()) ||
                ComparatorUtils.equals(seriesNameBox[0], allBox[0].getUpPE());

        //存在仨则为二维表
        boolean xczTable = ((categoryBox.length > 0 && seriesNameBox.length > 0) && allBox.length > 0) && switchXY;

        //左右挨着，类别在左
        boolean categoryV = categoryBox.length > 0 && allBox.length > 0;
        //且在左上
        categoryV = categoryV && ComparatorUtils.equals(categoryBox[0].getColumn(), allBox[0].getColumn() - 1);
        // A category one column left of the first value and in the same row.
        categoryV = categoryV && ComparatorUtils.equals(categoryBox[0].getRow(), allBox[0].getRow());

        //上下挨着，序列名在上面
        boolean seriesNameW = seriesNameBox.length > 0 && allBox.length > 0;
        //且在左上
        seriesNameW = seriesNameW && ComparatorUtils.equals(seriesNameBox[0].getRow(), allBox[0].getRow() - 1);
        // A series name one row above the first value and in the same column.
        seriesNameW = seriesNameW && ComparatorUtils.equals(seriesNameBox[0].getColumn(), allBox[0].getColumn());

        //用上述的来检测转置
        boolean needSwitch = xczTable || categoryV || seriesNameW;
        //或者 temp_array 和boxCE的所占方向长和宽矛盾时  是切换的
        boolean badArrayOrBoxCE = temp_array.length > 0 && categoryBox.length != seriesNameBox.length;
        //或者boxCE的宽c高r和生成的数组的成员二维c，r矛盾时
        boolean badArraySize = categoryBox.length == temp_array.length && seriesNameBox.length == temp_array[0].length;

        // The count check also forces a transpose: 3 category boxes and 2 name boxes over a grid
        // of 3 rows by 2 columns gives a 2 by 3 grid, with one row per series.
        needSwitch = needSwitch || (badArrayOrBoxCE && badArraySize);

        //确实需要移位   转置
        if (needSwitch) {
            int len1 = temp_array.length;
            int len2 = len1 == 0 ? 0 : temp_array[0].length;
            //Y向的值,由纵转横，每个转过来的横为一个新的Y的值
            Object[][] result_value = (new Object[len2][len1]);
            for (int i = 0; i < len1; i++) {
                for (int j = 0; j < len2; j++) {
                    //反走位，如果需要进行XY轴转换的情况
                    result_value[j][i] = temp_array[i][j];
                }
            }
            // Cell [i][j] moves to [j][i], so an empty grid stays empty.
            temp_array = result_value;
        }

        return temp_array;
    }

    /**
     * Removes repeated second categories, keeping first-seen order. An empty list is returned as
     * the same instance.
     */
    private ArrayList calculateSecondCateList(ArrayList secondCateList) {
        if (!secondCateList.isEmpty()) {
            ListSet listStringSet = new ListSet();
            for (Object o : secondCateList) {
                listStringSet.add(o);
            }
            return new ArrayList(listStringSet);
        }
        return secondCateList;
    }

    /**
     * Removes repeated third categories, keeping first-seen order. An empty list is returned as
     * the same instance.
     */
    private ArrayList calculateThirdCateList(ArrayList thirdCateList) {
        if (!thirdCateList.isEmpty()) {
            ListSet listStringSet = new ListSet();
            for (Object o : thirdCateList) {
                listStringSet.add(o);
            }
            return new ArrayList(listStringSet);
        }
        return thirdCateList;
    }

}
