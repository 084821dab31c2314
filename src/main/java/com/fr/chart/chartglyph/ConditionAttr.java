/*
 * Pairs an optional AbstractCondition with a name and an ordered list of DataSeriesCondition
 * attributes. Every formula-related call (dependence, dealFormula, buidExecuteSequenceList,
 * modFormulaString) forwards to the condition and does nothing while it is null. writeXML and
 * readXML round-trip a ConditionAttr element with a name attribute, an AttrList of Attr children
 * and a Condition child. While reading, checkCondition rewrites legacy attribute types and may
 * take entries out of the list and put them back, so entries can change position. Two JSON shapes
 * are produced: toJSONObject, optionally with the indices of matching series and points, and
 * exportConditionConfig, which also spells out the simple filter rules.
 */
package com.fr.chart.chartglyph;

import com.fr.chart.base.AttrColor;
import com.fr.chart.base.AttrContents;
import com.fr.chart.base.AttrLine;
import com.fr.chart.base.AttrLineStyle;
import com.fr.chart.base.AttrPosition;
import com.fr.chart.base.AttrStyle;
import com.fr.chart.base.ChartUtils;
import com.fr.chart.base.DataSeriesCondition;
import com.fr.data.condition.AbstractCondition;
import com.fr.data.condition.CommonCondition;
import com.fr.data.condition.JoinCondition;
import com.fr.data.condition.ListCondition;
import com.fr.data.condition.Result;
import com.fr.data.core.Compare;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ConditionAttr implements XMLable {
    private static final long serialVersionUID = -3118030222189423100L;

    public static final String XML_TAG = "ConditionAttr";

    /**
     * Raw list; each getter casts elements to DataSeriesCondition, so only that type may be
     * stored. getAttributeList2Change and getConditionIterator hand out this same list, so
     * callers' edits change this object directly.
     */
    private List attributeList2Change = new ArrayList();

    private AbstractCondition condition = null; // 除非第一个子节点为Condition, 不然为null 条件

    private String name = StringUtils.EMPTY;// 条件属性的名字，写入xml配置

    public ConditionAttr() {
    }

    public DataSeriesCondition getDataSeriesCondition(int index) {
        // Throws for an index outside 0..count-1; there is no bounds check here.
        return (DataSeriesCondition) attributeList2Change.get(index);
    }

    /**
     * 将DataSeriesCondition类型添加
     *
     * @param dataSeriesCondition 属性驱动
     */
    public void addDataSeriesCondition(DataSeriesCondition dataSeriesCondition) {
        // No duplicate check: several attributes of one class can coexist, and lookups such as
        // getExisted and getConditionInType return only the first.
        attributeList2Change.add(dataSeriesCondition);
    }

    public int getDataSeriesConditionCount() {
        return attributeList2Change == null ? 0 : attributeList2Change.size();
    }

    /**
     * 清空属性列表
     */
    public void removeAll() {
        attributeList2Change.clear();
    }

    /**
     * 移除属性
     *
     * @param dataSeriesCondition 属性驱动
     */
    public void remove(DataSeriesCondition dataSeriesCondition) {
        // Uses List.remove(Object), so only the first element equal to the argument is removed.
        attributeList2Change.remove(dataSeriesCondition);
    }

    /**
     * 如果属性列表中包含指定Class类型的属性，则移除它
     *
     * @param clazz 属性类型
     */
    public void remove(Class clazz) {
        Iterator iterator = attributeList2Change.iterator();
        while (iterator.hasNext()) {
            // Matches on the exact class name, so subclasses of clazz are kept. All matches are
            // dropped, and iterator.remove keeps the traversal valid while deleting.
            if (ComparatorUtils.equals(iterator.next().getClass().getName(), clazz.getName())) {
                iterator.remove();
            }
        }

    }

    /**
     * 获得已经存在的Attr
     *
     * @param clazz 种类
     * @return 条件属性
     */
    public <T extends DataSeriesCondition> T getExisted(Class<T> clazz) {
        // Returns the first non-null entry whose class is exactly clazz, or null when none is
        // found; subclass instances do not count.
        for (DataSeriesCondition ds : (List<DataSeriesCondition>) attributeList2Change) {
            if (ds != null && ComparatorUtils.equals(ds.getClass().getName(), clazz.getName())) {
                return (T)ds;
            }
        }

        return null;
    }

    /**
     * 将条件依赖的单元格加入列表
     *
     * @param cp       计算器
     * @param paraList 依赖的单元格列表
     */
    public void dependence(CalculatorProvider cp, List<String> paraList) {
        if (this.condition != null) {
            // Appends the condition's dependencies to the caller's list without removing
            // duplicates already there.
            paraList.addAll(Arrays.asList(this.condition.dependence(cp)));
        }
    }

    /**
     * 处理公式条件
     */
    public void dealFormula(Calculator calculator) {
        if (this.condition != null) {
            this.condition.formula2Value(calculator);
        }
    }

    /**
     * 判断条件是不是一样 null or "" return false
     *
     * @param sds 条件属性
     * @return 如果条件一样返回true
     */
    public boolean conditionEqualsTo(ConditionAttr sds) {
        // Two attrs that both lack a condition compare as unequal here, unlike equals().
        if (sds == null || sds.getCondition() == null || this.condition == null) {
            return false;
        }
        return ComparatorUtils.equals(getPureConditionString(sds.getCondition()), getPureConditionString(condition));
    }

    /**
     * 返回只有有效值的String
     *
     * @param con 条件
     * @return 有效值的String
     */
    private String getPureConditionString(AbstractCondition con) {
        if (con == null) {
            return "";
        }
        //去除特殊符号后再做判断
        return con.toString().replaceAll("([*/^()'\"\\s])", "");
    }

    /**
     * 联合同一系列的多级驱动
     *
     * @param ca 条件属性
     */
    public void combineConditionAttrs(ConditionAttr ca) {
        if (ca == null) {
            return;
        }
        // The count is read once, so passing this object itself doubles the list and still ends.
        // The same instances are shared, not copied.
        int len = ca.getDataSeriesConditionCount();
        for (int i = 0; i < len; i++) {
            this.addDataSeriesCondition(ca.getDataSeriesCondition(i));
        }
    }

    /**
     * 构造公式结果队列
     *
     * @param formulaList 公式队列
     */
    public void buidExecuteSequenceList(List formulaList, Calculator calculator) {
        if (condition != null) {
            condition.buildExecuteSequenceList(formulaList, calculator);
        }
    }

    /**
     * 通过MOD_COLUMN_ROW真正修改单元格
     *
     * @param mcr 修改的行列
     */
    public void modFormulaString(MOD_COLUMN_ROW mcr) {
        if (this.condition != null) {
            this.condition.modColumnRow(mcr);
        }
    }

    /**
     * 获取条件属性的类型
     *
     * @return 条件属性的类型
     */
    public String getConditionAttrType() {
        // Written as "conditionAttrType" in both JSON exports.
        return XML_TAG;
    }

    /**
     * 设置条件
     *
     * @param co 条件
     */
    public void setCondition(AbstractCondition co) {
        this.condition = co;
    }

    /**
     * 得到List的Iterator由此而修改驱动和删除驱动
     *
     * @return 条件属性
     */
    public Iterator getConditionIterator() {
        return attributeList2Change.iterator();
    }

    public List getAttributeList2Change() {
        return attributeList2Change;
    }

    /**
     * 得到条件
     *
     * @return 设置中的条件
     */
    public AbstractCondition getCondition() {
        return condition;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * 根据计算结果判断条件是否成立
     *
     * @param calculate 单元格计算结果(针对选中的单元格)
     * @param cal       计算器
     * @return 是否成立
     */
    public boolean eval(Result calculate, Calculator cal) {
        // The Result decides how the condition, possibly null, is applied; calculate must not be
        // null.
        return calculate.evalWithCondition(this.condition, cal);
    }

    /**
     * 将条件写入XML
     *
     * @param writer XMLPrintWriter
     */
    public void writeXML(XMLPrintWriter writer) {

        // The name attribute is written even when empty; readXML only overwrites name when the
        // attribute is present.
        writer.startTAG(XML_TAG).attr("name", name);
        // An empty list writes no AttrList element, so reading back adds nothing.
        if (attributeList2Change != null && this.getDataSeriesConditionCount() > 0) {
            writer.startTAG("AttrList");
            for (int i = 0; i < this.getDataSeriesConditionCount(); i++) {
                GeneralXMLTools.writeXMLable(writer, this.getDataSeriesCondition(i), "Attr");
            }
            writer.end();
        }

        if (condition != null) {
            GeneralXMLTools.writeXMLable(writer, condition, "Condition");
        }

        writer.end();
    }

    /**
     * 读取XML数据
     *
     * @param reader XMLableReader
     */
    public void readXML(XMLableReader reader) {
        // Called once per node by the reader; only child nodes carry data.
        if (!reader.isChildNode()) {
            return;
        }

        String tagName = reader.getTagName();
        if (tagName.equals("ConditionList")) {
            // ConditionList节点的内容被忽略
            reader.readXMLObject(new XMLReadable() {
                public void readXML(XMLableReader reader) {
                    if (reader.isChildNode()) {
                        String tagName = reader.getTagName();


                        if (tagName.equals("Condition")) {
                        }
                    }
                }
            });
        }
        if (tagName.equals(XML_TAG)) {
            // A missing name attribute keeps whatever name this object already had.
            String name = reader.getAttrAsString("name", null);
            if (name != null) {
                this.name = name;
            }
            reader.readXMLObject(new XMLReadable() {
                public void readXML(XMLableReader reader) {
                    if (reader.isChildNode()) {
                        String tagName = reader.getTagName();

                        if (tagName.equals("AttrList")) {
                            reader.readXMLObject(new XMLReadable() {
                                public void readXML(XMLableReader reader) {
                                    if (reader.isChildNode()) {
                                        String tagName = reader.getTagName();


                                        if (tagName.equals("Attr")) {
                                            // Each Attr is read in document order and passed
                                            // through checkCondition before being appended. A
                                            // legacy entry can therefore merge into an
                                            // AttrContents added earlier, which is then moved to
                                            // the end.
                                            DataSeriesCondition attr = (DataSeriesCondition) GeneralXMLTools.readXMLable(reader);
                                            //这种情况比较特殊，点列表的3个属性，已经这里解决
                                            attr = checkCondition(attr);

                                            addDataSeriesCondition(attr);
                                        }
                                    }
                                }
                            });
                        }
                        if (tagName.equals("Condition")) {
                            // A Condition element must carry a class attribute. Classes ending in
                            // ChartCondition are read into a fresh ListCondition; any other class
                            // is built generically.
                            if (reader.getAttrAsString("class", null).endsWith("ChartCondition")) {
                                condition = (AbstractCondition) reader.readXMLObject(new ListCondition());
                            } else {
                                condition = (AbstractCondition) GeneralXMLTools.readXMLable(reader);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 兼容之前的点样式中的下面属性:
     * 线样式 AttrLine
     * 点样式	AttrPosition
     * 点文字样式	AttrStyle
     * <p>
     * 点标注	AttrContents
     * 目的把这三种 转化为 点标注
     *
     * @param condition 条件属性
     * @return 返回什么条件属性
     */
    private DataSeriesCondition checkCondition(DataSeriesCondition condition) {
        // Folds legacy AttrPosition, AttrStyle and AttrContents entries into one AttrContents. For
        // example, reading AttrPosition then AttrStyle first creates an AttrContents holding the
        // position. The second entry then finds that AttrContents, removes it, adds the text
        // settings and returns it, and the caller re-adds it, leaving one AttrContents with both.
        if (condition instanceof AttrPosition) {
            // Looks the entry up by its condition-type string rather than by class.
            AttrContents contents = (AttrContents) getConditionInType("AttrContents");
            if (contents == null) {
                // With no AttrContents yet, starts a new one using the "${VALUE}" content pattern.
                contents = new AttrContents("${VALUE}");
            } else {
                // Removed so that the caller's add re-inserts it once instead of duplicating it.
                remove(contents);
            }
            contents.setPosition(((AttrPosition) condition).getPosition());
            return contents;
        }
        if (condition instanceof AttrStyle) {
            AttrContents contents = (AttrContents) getConditionInType("AttrContents");
            if (contents == null) {
                contents = new AttrContents("${VALUE}");
            } else {
                remove(contents);
            }
            contents.setTextAttr(((AttrStyle) condition).getTextAttr());
            contents.setFormat(((AttrStyle) condition).getFormat());
            contents.setPercentFormat(((AttrStyle) condition).getPercentFormat());
            return contents;
        }
        // An AttrContents read from XML is merged into any existing one, so its label, formats,
        // position, guide-line flag and text settings override values taken earlier from
        // AttrPosition or AttrStyle. The earlier instance is the one kept.
        if (condition instanceof AttrContents) {
            AttrContents contents = (AttrContents) getConditionInType("AttrContents");
            if (contents != null) {
                AttrContents readContents = (AttrContents) condition;
                remove(contents);
                contents.setSeriesLabel(readContents.getSeriesLabel());
                contents.setFormat(readContents.getFormat());
                contents.setPercentFormat(readContents.getPercentFormat());
                contents.setPosition(readContents.getPosition());
                contents.setShowGuidLine(readContents.isShowGuidLine());
                contents.setTextAttr(readContents.getTextAttr());
                return contents;
            }
            return condition;
        }
        if (condition instanceof AttrLine) {
            // A legacy AttrLine is split into an AttrLineStyle, added here, and an AttrColor,
            // returned for the caller to add.
            return convertAttrLineToColor((AttrLine) condition);
        }
        return condition;
    }

    /**
     * 把线样式的 线条 AttrLine转化到点 AttrColor
     *
     * @param condition 以前的线样式AttrLine
     * @return 对应的AttrColor
     */
    private AttrColor convertAttrLineToColor(AttrLine condition) {
        remove(condition);
        addDataSeriesCondition(new AttrLineStyle(condition.getSeriesLineStyle()));
        AttrColor pointColor = new AttrColor();
        pointColor.setSeriesColor(condition.getSeriesLineColor());
        // Clears every existing AttrColor so that the returned one, appended by the caller, is the
        // only colour entry.
        remove(AttrColor.class);
        return pointColor;
    }

    /**
     * 根据属性类型获取属性实体
     *
     * @param className 属性的类型
     * @return 指定类型的属性实体
     */
    public DataSeriesCondition getConditionInType(String className) {
        if (attributeList2Change != null && this.getDataSeriesConditionCount() > 0) {
            for (int i = 0; i < this.getDataSeriesConditionCount(); i++) {
                DataSeriesCondition da = this.getDataSeriesCondition(i);
                // Returns the first entry whose getConditionType equals className; entries must be
                // non-null here, since each is dereferenced.
                if (ComparatorUtils.equals(da.getConditionType(), className)) {
                    return da;
                }
            }
        }
        return null;
    }

    /**
     * Clone
     *
     * @return 对象
     */
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so the list and the condition are replaced below
        // with copies. Null list entries are skipped, so a clone can hold fewer entries than the
        // source.
        ConditionAttr cloned = (ConditionAttr) super.clone();
        // List
        if (attributeList2Change != null) {
            cloned.attributeList2Change = new ArrayList();
            for (int i = 0; i < getDataSeriesConditionCount(); i++) {
                if (getDataSeriesCondition(i) != null) {
                    cloned.addDataSeriesCondition((DataSeriesCondition) getDataSeriesCondition(i).clone());
                }
            }
        }
        // 条件
        if (condition != null) {
            cloned.condition = (AbstractCondition) condition.clone();
        }
        return cloned;
    }

    public boolean equals(Object o) {
        // Lists compare element by element in order, so the same attributes in a different order
        // are unequal.
        return o instanceof ConditionAttr
                && ComparatorUtils.equals(((ConditionAttr) o).attributeList2Change, this.attributeList2Change)
                && ComparatorUtils.equals(((ConditionAttr) o).condition, this.condition)
                && ComparatorUtils.equals(((ConditionAttr) o).name, this.name);
    }

    /**
     * The condition itself is not serialized here; the name key is left out when the name is
     * empty.
     */
    public JSONObject toJSONObject(Repository repo) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("conditionAttrType", this.getConditionAttrType());

        if (this.getDataSeriesConditionCount() > 0) {
            jo.put("attrList", attrs2JSON(repo));
        }

        if (StringUtils.isNotEmpty(this.name)) {
            jo.put("name", this.name);
        }
        return jo;
    }

    /**
     * 增加公式条件对应的系列及数据点名称序号.
     *
     * @param repo    repository
     * @param seriess 数据系列
     * @return JSONObject
     * @throws JSONException 数组异常
     */
    public JSONObject toJSONObject(Repository repo, DataSeries[] seriess) throws JSONException {
        JSONObject jo = toJSONObject(repo);

        // Without a condition or series, only the base keys from toJSONObject are returned.
        if (this.condition == null || ArrayUtils.isEmpty(seriess)) {
            return jo;
        }

        JSONArray conSeries = new JSONArray();
        JSONArray conDataPoints = new JSONArray();

        // A new calculator is created for each call and shared by every series and point
        // evaluation.
        Calculator calculator = Calculator.createCalculator();

        for (int i = 0; i < seriess.length; i++) {

            DataSeries ds = seriess[i];
            // Series and points are tested independently, so a point can be listed even when its
            // series does not match.
            if (ds.evalWithCondition(this.condition, calculator)) {
                conSeries.put(ds.getSeriesIndex());
            }
            // 遍历点, 找到公式符合的点对应的类目序号
            int count = ds.getDataPointCount();
            for (int j = 0; j < count; j++) {
                // Each match records its position, e.g. series 0 with category 2 gives
                // {"series":0,"category":2}, and the array then also lists that point alongside
                // any matching series indices.
                if (ds.getDataPoint(j).evalWithCondition(this.condition, calculator)) {
                    JSONObject dpPos = new JSONObject();
                    dpPos.put("series", ds.getSeriesIndex());
                    dpPos.put("category", ds.getDataPoint(j).getCategoryIndex());
                    conDataPoints.put(dpPos);
                }
            }
        }

        jo.put("ConditionDataSeries", conSeries);
        jo.put("ConditionDataPoint", conDataPoints);

        return jo;
    }


    /**
     * 导出点属性的配置，其中包含基本条件和属性的一些配置
     *
     * @return 返回属性集合，包含属性和基本条件
     */
    public JSONObject exportConditionConfig() throws JSONException {
        JSONObject itemJsonConfig = new JSONObject();
        itemJsonConfig.put("conditionAttrType", this.getConditionAttrType());
//      ConditionAttr下面的属性集合 属性和样式,JSON里JSONObject:{'属性':样式}
        if (this.getDataSeriesConditionCount() > 0) {
            // Passes a null repository through to each attribute's toJSONObject.
            itemJsonConfig.put("attrList", attrs2JSON(null));
        }
//       基本条件 简单过滤，比如两个基本条件组成一个过滤条件 && 的连接（AND 或者 OR）
        if (this.condition != null) {
            itemJsonConfig.put("attrConditions", exportConditions());
        }
        return itemJsonConfig;
    }

    /**
     * 在同个计算公式里可以包含一个及以上的简单条件，这里对应的同一个过滤条件的多个基本设置
     * 又如条件属性值大于3,条件属性值小于10(大于3小于10)
     *
     * @return 返回同一样式下的过滤条件集合 根据AND 或者 OR 定过滤规则
     */
    private JSONObject exportConditions() throws JSONException {
        JSONObject exportCondition = new JSONObject();
        JSONArray jsonConditions = new JSONArray();
        // Every joined sub-condition must be a CommonCondition, because of the cast below. The
        // joins array is built in step with conditions, one entry per sub-condition.
        if (condition instanceof ListCondition) {
            JSONArray jsonJoins = new JSONArray();
            ListCondition listCondition = (ListCondition) condition;
            for (int j = 0; j < listCondition.getJoinConditionCount(); j++) {
                JoinCondition con = listCondition.getJoinCondition(j);
                CommonCondition commonCondition = (CommonCondition) con.getCondition();
                jsonConditions.put(exportCommonCondition(commonCondition));
                jsonJoins.put(con.getJoin());
            }
//          如果简单条件只有一个那么join是多余的，所以只有简单条件个数>1的时候才保存join
            if(listCondition.getJoinConditionCount() > 1){
                exportCondition.put("joins", jsonJoins);
            }
        } else if (condition instanceof CommonCondition) {
//          如果最终规则只有一个简单基本过滤规则的话，那么就是CommonCondition
            CommonCondition commonCondition = (CommonCondition) condition;
            jsonConditions.put(exportCommonCondition(commonCondition));
        }

        // Any condition that is neither a ListCondition nor a CommonCondition yields an empty
        // conditions array.
        exportCondition.put("conditions", jsonConditions);
        return exportCondition;
    }

    /**
     * 简单条件的配置为：列名 条件符号 值
     * @param commonCondition 简单条件
     * @return 返回一个json集合，包含上述内容
     * @throws JSONException
     */
    private JSONObject exportCommonCondition(CommonCondition commonCondition) throws JSONException {
        JSONObject conditionJSON = new JSONObject();
        String columnName = commonCondition.getColumnName();
        Compare compare = commonCondition.getCompare();
//      列名或比较为空时导出空json，即{}
        if (columnName != null && compare != null) {
            // The column name is converted through ChartUtils.getConditionName; the operator and
            // the value come straight from the Compare.
            conditionJSON.put("leftValue", ChartUtils.getConditionName(columnName));
            conditionJSON.put("compare", compare.getOp());
            conditionJSON.put("rightValue", compare.getValue());
        }
        return conditionJSON;
    }

	/**
	 * @param repo repository
	 * @return 属性列表的JSON数组
	 * @throws JSONException JSON异常
	 */
	private JSONArray attrs2JSON(Repository repo) throws JSONException {
		// Copies the list into an array that must accept every element, which requires each one to
		// be a DataSeriesCondition.
		DataSeriesCondition[] dscArr = (DataSeriesCondition[]) attributeList2Change
				.toArray(new DataSeriesCondition[attributeList2Change.size()]);

		JSONArray attrArr = new JSONArray();

		for (int i = 0; i < dscArr.length; i++) {

            JSONObject attrJO = new JSONObject();
			DataSeriesCondition dsc = dscArr[i];
            // Each entry becomes {"attrType": type string, "attr": the attribute's own JSON}, in
            // list order.
            attrJO.put("attrType", dsc.getConditionType());
            attrJO.put("attr", dsc.toJSONObject(repo));

            attrArr.put(attrJO);
		}
		return attrArr;
	}

}
