/*
 * Holds one chart value identified by a series and a category, together with its unit-scaled and
 * percentage forms and optional second and third group categories. Condition checks read the point
 * through toResult, which maps a column key to an index, the value, a name or the point itself.
 * createHotTooltip and createDataPointHotHyperLink evaluate label flags and hyperlink formulas and
 * store their text in the tooltip and hyperlink fields, which toJSONObject writes only when set,
 * so those builders must run before serialization for the output to carry them. Drawing goes
 * through the held glyph and style, and getImageMapAreaTag turns the same shape into an HTML area
 * tag.
 */
package com.fr.chart.chartglyph;

import com.fr.base.BaseUtils;
import com.fr.base.CoreDecimalFormat;
import com.fr.base.FRContext;
import com.fr.base.Formula;
import com.fr.base.Parameter;
import com.fr.base.ParameterMapNameSpace;
import com.fr.base.Utils;
import com.fr.base.chart.Glyph;
import com.fr.chart.base.AttrContents;
import com.fr.chart.base.ChartConstants;
import com.fr.data.TableDataSource;
import com.fr.data.condition.CommonCondition;
import com.fr.data.condition.Result;
import com.fr.form.FormProvider;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.Condition;
import com.fr.js.JavaScript;
import com.fr.js.NameJavaScript;
import com.fr.js.NameJavaScriptGroup;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ParameterProvider;
import com.fr.stable.Primitive;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.UtilEvalError;
import com.fr.stable.html.Tag;
import com.fr.stable.script.NameSpace;
import com.fr.stable.web.Repository;
import com.fr.web.RepositoryHelper;
import com.fr.web.core.SessionIDInfor;

import java.awt.Graphics;
import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.Format;

/**
 * DataPoint储存了某个类别(分类名)和某个序列(序列名)下的数值.
 */
public class DataPoint extends SpecialGlyph implements Result {

    private static final long serialVersionUID = -970056669601457244L;
    /**
     * Array size for PathIterator.currentSegment, which may write up to three x,y pairs for cubic
     * segments even though only the first pair is read here.
     */
    private static final int COODNUM = 6;//存放多边形路径段的点的坐标

    private int categoryIndex;//分类索引
    private int seriesIndex;//序列索引
    private double value;//值
    /**
     * Starts equal to value and is reset by setValue; it feeds the label "Value" parameter, while
     * tooltips and hyperlinks read the raw value.
     */
    private double valueByUnit;//根据单位切割的值
    private double percentValue;//百分比值
    /**
     * When true, drawLabel draws nothing and getImageMapAreaTag returns an empty tag.
     */
    private boolean valueIsNull = false;
    private String categoryName;//分类名
    private String seriesName;//序列名
    /**
     * Prepended to the category in createHotTooltip after the category itself, ahead of which
     * thirdCate is then placed.
     */
    private String secondCate; //分组的第二个类别
    private String thirdCate; //分组的第三个类别
    /**
     * Original names feed the hyperlink parameters CATEGORY and SERIES, while labels use the
     * display names; seriesOriginalName is not written by toJSONObject.
     */
    private String categoryOriginalName;
    private String seriesOriginalName;

    /**
     * Replaced by a ShapeGlyph in setShape; when null, getShape returns null and no image-map area
     * is produced.
     */
    private Glyph drawImpl;

    /**
     * Filled by createHotTooltip and written to JSON only when non-null.
     */
    private String tooltip = null;   // tooltip提示

    /**
     * Filled by createDataPointHotHyperLink; createDataPointDrillUpHyperLink writes drillUpLink
     * instead.
     */
    protected String hyperlink = null;// 超链字串

    //上钻链接
    private String drillUpLink = null;

    /**
     * Drawn by drawLabel unless the value is null, and deep-cloned by clone.
     */
    private TextGlyph dataLabel;// 当前DataPoint的dataLabel

    //每个DataPoint有单独的style
    private ChartStyle dataPointStyle;

    //移动端超链采用的json数组
    private JSONArray hyperLinkJason;

    /**
     * Leaves both indices and the value at zero and all names null.
     */
    public DataPoint() {
    }

    /**
     * Note the argument order: seriesIndex comes before categoryIndex. valueByUnit starts equal to
     * value, so no unit scaling applies until setValueByUnit is called.
     */
    public DataPoint(int seriesIndex, int categoryIndex, String categoryName, String seriesName, double value) {
        this.seriesIndex = seriesIndex;
        this.categoryIndex = categoryIndex;
        this.categoryName = categoryName;
        this.seriesName = seriesName;
        this.value = value;
        this.valueByUnit = value;

    }

    public JSONArray getHyperLinkJason() {
        return hyperLinkJason;
    }

    public void setHyperLinkJason(JSONArray newHyperLinkJason) {
        hyperLinkJason = newHyperLinkJason;
    }

    public String getDrillUpLink() {
        return drillUpLink;
    }

    public void setDrillUpLink(String drillUpLink) {
        this.drillUpLink = drillUpLink;
    }

    /**
     * Sets the category index for this point.
     *
     * @param categoryIndex
     */
    public void setCategoryIndex(int categoryIndex) {
        this.categoryIndex = categoryIndex;
    }

    /**
     * Returns the category index for this point.
     */
    public int getCategoryIndex() {
        return this.categoryIndex;
    }

    /**
     * Sets the series index for this point.
     *
     * @param seriesIndex
     */
    public void setSeriesIndex(int seriesIndex) {
        this.seriesIndex = seriesIndex;
    }

    /**
     * Returns the series index for this point.
     */
    public int getSeriesIndex() {
        return this.seriesIndex;
    }

    /**
     * 为DataPoint设置分组的第二个的类别名.
     *
     * @param cate 类别名
     */
    public void setSecondCate(String cate) {
        this.secondCate = cate;
    }

    /**
     * 为DataPoint设置分组的第三个的类别名.
     *
     * @param cate 类别名
     */
    public void setThirdCate(String cate) {
        this.thirdCate = cate;
    }

    /**
     * 设置值/
     *
     * @param d
     */
    public void setValue(double d) {
        // Resets valueByUnit too, so any scaling set earlier is lost; call setValueByUnit after
        // this, not before.
        this.value = d;
        this.valueByUnit = d;
    }

    /**
     * 返回值/
     *
     * @return 值
     */
    public double getValue() {
        return this.value;
    }

    /**
     * 设置逻辑值,即从值的大小级别去结算的显示值,和值的展现方式无关.
     *
     * @param d
     */
    public void setValueByUnit(double d) {
        this.valueByUnit = d;
    }

    /**
     * 返回逻辑值.
     *
     * @return 值
     */
    public double getValueByUnit() {
        return this.valueByUnit;
    }

    /**
     * 设置百分比值
     *
     * @param d
     */
    public void setPercentValue(double d) {
        this.percentValue = d;
    }

    /**
     * 返回百分比值.
     *
     * @return 百分比值
     */
    public double getPercentValue() {
        return this.percentValue;
    }

    /**
     * 设置valueIsNull/
     */
    public void setValueIsNull(boolean d) {
        this.valueIsNull = d;
    }

    /**
     * 返回valueIsNull.
     *
     * @return 值是否为空
     */
    public boolean isValueIsNull() {
        return this.valueIsNull;
    }

    /**
     * Sets the name of the category associated with this point. 设置该点的名称的类别.
     *
     * @param name The category name.
     */
    public void setCategoryName(String name) {
        this.categoryName = name;
    }

    /**
     * 获取该点的名称的类别.
     *
     * @return 该点的名称的类别.
     */
    public String getCategoryName() {
        return this.categoryName;
    }

    public String getCategoryOriginalName() {
        return this.categoryOriginalName;
    }

    public void setCategoryOriginalName(String categoryOriginalName) {
        this.categoryOriginalName = categoryOriginalName;
    }

    /**
     * Sets the series name.
     *
     * @param name the name.
     */
    public void setSeriesName(String name) {
        this.seriesName = name;
    }

    /**
     * Returns the name of the series associated with this point. 返回序标.
     *
     * @return the series title.
     */
    public String getSeriesName() {
        return this.seriesName;
    }

    public String getSeriesOriginalName() {
        return this.seriesOriginalName;
    }

    public void setSeriesOriginalName(String seriesOriginalName) {
        this.seriesOriginalName = seriesOriginalName;
    }

    /**
     * 设置超链，超链为图形的超链属性值
     *
     * @param hyperlink
     */
    public void setHyperlink(String hyperlink) {
        this.hyperlink = hyperlink;
    }

    /**
     * 设置Tooltip的值
     *
     * @param tooltip
     */
    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * 图形类型.
     *
     * @return type.
     */
    public String getType() {
        return "DataPoint";
    }

    /**
     * 判断Condition和当前Result的关系.
     *
     * @param condition 条件
     * @param calculator 计算器
     * @return 判断的结果
     */
    public boolean evalWithCondition(Condition condition, Calculator calculator) {
        // A null condition never matches.
        if (condition == null) {
            return false;
        }
        return condition.eval(this, calculator);
    }

    /**
     * condition的columnName，在此方法里获得相应的对象，如cell，field或result.与condition进行比较.
     *
     * @param condition 条件.
     * @return Object
     */
    public Object toResult(CommonCondition condition) {
        // Branches are tried in order and the first match wins. Category and series index keys
        // yield one-based numbers, while the step index key yields the zero-based category index;
        // for categoryIndex 2 the first gives 3 and the second gives 2. The project id key yields
        // the series name. An unmatched key returns the point itself.
        String columnName = condition.getColumnName();
        if (ComparatorUtils.equals(columnName, ChartConstants.CATEGORY_INDEX)
                || ArrayUtils.contains(ChartConstants.getCagoryIndexKeys(), columnName)) {
            return Integer.valueOf(this.categoryIndex + 1);
        } else if (ComparatorUtils.equals(columnName, ChartConstants.SERIES_INDEX)
                || ArrayUtils.contains(ChartConstants.getSeriesIndexKeys(), columnName)) {
            return Integer.valueOf(this.seriesIndex + 1);
        } else if (isUseValue(columnName)) {
            return Double.valueOf(this.value);
        } else if (isUseCateName(columnName)) {
            return this.categoryName;
        } else if (ComparatorUtils.equals(columnName, ChartConstants.SERIES_NAME)
                || ArrayUtils.contains(ChartConstants.getSeriesNameKeys(), columnName)) {
            return this.seriesName;
        } else if (ComparatorUtils.equals(columnName, ChartConstants.PROJECT_ID)
                || ArrayUtils.contains(ChartConstants.getProjectIdKeys(), columnName)) {
            return this.seriesName;
        } else if (ComparatorUtils.equals(columnName, ChartConstants.STEP_INDEX)
                || ArrayUtils.contains(ChartConstants.getStepIndexKyes(), columnName)) {
            return Integer.valueOf(this.categoryIndex);
        }
        return this;
    }

    private boolean isUseValue(String columnName) {
        // A key matches either by equality with the single constant or by membership in the
        // matching key list.
        return ComparatorUtils.equals(columnName, ChartConstants.VALUE) || ComparatorUtils.equals(columnName, ChartConstants.AREA_VALUE)
        || ArrayUtils.contains(ChartConstants.getValueKeys(), columnName)
        || ArrayUtils.contains(ChartConstants.getAreaValueKeys(), columnName);
    }

    private boolean isUseCateName(String columnName) {
        // Category, area and step names all resolve to the same categoryName.
        return ComparatorUtils.equals(columnName, ChartConstants.CATEGORY_NAME) || ComparatorUtils.equals(columnName, ChartConstants.AREA_NAME) ||
                ComparatorUtils.equals(columnName, ChartConstants.STEP_NAME)  || ArrayUtils.contains(ChartConstants.getStepNameKeys(), columnName)
        || ArrayUtils.contains(ChartConstants.getCategoryNameKeys(), columnName)
        || ArrayUtils.contains(ChartConstants.getAreaNamesKeys(), columnName);
    }

    /**
     * 返回在 label/tooltip 编辑时的可用参数。
     */
    public ParameterProvider[] getParameters4Labels(AttrContents abstractContent) {
        // Returns exactly the array built by getPureParameters4Labels.
        return getPureParameters4Labels(abstractContent);
    }

    /**
     * 返回在 label/tooltip 编辑时的可用参数。
     */
    public ParameterProvider[] getPureParameters4Labels(AttrContents abstractContent) {

        // abstractContent must be non-null here because getPercentParaString reads its percent
        // format, although getValueParaString accepts null. Value is the unit-scaled value, not
        // the raw one.
        ParameterProvider[] params = new ParameterProvider[]{
                new Parameter("Category", getCategoryName()),
                new Parameter("Series", getSeriesName()),
                new Parameter("BR", AttrContents.RelineSeparation),
                new Parameter("PERCENT", getPercentParaString(abstractContent)),
                new Parameter("Value", getValueParaString(getValueByUnit(), abstractContent))
        };

        return params;
    }

    protected String getValueParaString(double value, AttrContents attrContent) {
        // Without content attributes or a format, the number is converted by StableUtils;
        // otherwise the attached format is applied.
        if (attrContent == null || attrContent.getFormat() == null) {
            return StableUtils.convertNumberStringToString(value, true);
        }

        return Utils.objectToString(attrContent.getFormat().format(Double.valueOf(value)));
    }

    public String createHotTooltip(AttrContents attrContent) {

        String tooltip = "";
        // An empty or missing series label gives an empty string, and the stored tooltip is left
        // untouched.
        if (attrContent == null || !StringUtils.isNotEmpty(attrContent.getSeriesLabel())) {
            return tooltip;
        }

        // The label is only tested for the ${VALUE} and ${PERCENT} markers; its text is never
        // substituted into the tooltip.
        String label = attrContent.getSeriesLabel();
        String cateName = this.categoryName;

        //多分组情况下，将所有的数据点类别放一起
        if (StringUtils.isNotEmpty(this.secondCate)) {
            // Group names stack in front of the category, giving "third second category", for
            // example "East North Q1".
            cateName = this.secondCate + " " + cateName;
        }

        if (StringUtils.isNotEmpty(this.thirdCate)) {
            cateName = this.thirdCate + " " + cateName;
        }

        // With series "S1", category "Q1", percentValue 0.125 and both markers, the tooltip reads
        // "S1", a line break, "Q1", a line break, then the formatted value, ", " and "12.5%". A
        // label with neither marker leaves only the series line.
        if (StringUtils.isNotEmpty(this.seriesName)) {
            tooltip += this.seriesName + AttrContents.RelineSeparation;
        }
        if (containsPara(label, "${VALUE}")) {
            if (containsPara(label, "${PERCENT}")) {
                if (StringUtils.isNotEmpty(cateName)) {
                    tooltip += cateName + AttrContents.RelineSeparation;
                }

                tooltip += getValueParaString(this.getValue(), attrContent) + ", " + getPercentParaString(attrContent);

            } else {
                if (StringUtils.isNotEmpty(cateName)) {
                    tooltip += cateName + AttrContents.RelineSeparation;
                }
                tooltip += getValueParaString(this.getValue(), attrContent);
            }
        } else if (containsPara(label, "${PERCENT}")) {
            if (StringUtils.isNotEmpty(cateName)) {
                tooltip += cateName + AttrContents.RelineSeparation;
            }
            tooltip += getPercentParaString(attrContent);
        }

        setTooltip(tooltip);

        return tooltip;
    }

    /**
     * For each link, formula parameters are evaluated in place against this point's hyperlink
     * namespace, and then the whole group is rendered. rep must be non-null because its device is
     * checked.
     */
    public String createDataPointHotHyperLink(NameJavaScriptGroup nameHyperlinkGroup, Repository rep) {
        if (nameHyperlinkGroup == null) {
            return null;
        }
        int count = nameHyperlinkGroup.size();
        for (int i = 0; i < count; i++) {
            JavaScript js = nameHyperlinkGroup.getNameHyperlink(i).getJavaScript();
            if (js == null) {
                continue;
            }

            ParameterProvider[] parameters = js.getParameters();
            // Writes evaluated text into each Formula's result, which the rendering below then
            // uses.
            dealParameter4Hyperlink(parameters, rep, getParas4Hyperlink());
        }
        String link = null;
        // On JSONException the error is logged, null is returned and the stored hyperlink keeps
        // its previous value.
        try {
            // Mobile devices get a JSON array, kept in hyperLinkJason and also used as the link
            // string; PC devices get a JavaScript link string.
            if (rep.getDevice().isMobile()) {
                //移动端设备采用原生json数组
                this.hyperLinkJason = this.hyperlinkGroupToJSONInMobile(nameHyperlinkGroup, rep);
                link = hyperLinkJason.toString();
            } else {
                //PC端采用json字符串
                link = BaseUtils.writeJSLinkContent(nameHyperlinkGroup, rep);
            }

            setHyperlink(link);
        } catch (JSONException e) {
            FRContext.getLogger().error("Error in HyperLink", e);
        }

        return link;
    }

    /**
     * Same flow as createDataPointHotHyperLink, but it uses getDrillUpParas4Hyperlink as the
     * namespace and stores the result in drillUpLink. hyperLinkJason is not updated.
     */
    public String createDataPointDrillUpHyperLink(NameJavaScriptGroup nameHyperlinkGroup, Repository rep) {
        if (nameHyperlinkGroup == null) {
            return null;
        }
        int count = nameHyperlinkGroup.size();
        for (int i = 0; i < count; i++) {
            JavaScript js = nameHyperlinkGroup.getNameHyperlink(i).getJavaScript();
            if (js == null) {
                continue;
            }

            ParameterProvider[] parameters = js.getParameters();
            dealParameter4Hyperlink(parameters, rep, getDrillUpParas4Hyperlink());
        }
        String link = null;
        try {
            if (rep.getDevice().isMobile()) {
                //移动端设备采用原生json数组
                link = hyperlinkGroupToJSONInMobile(nameHyperlinkGroup, rep).toString();
            } else {
                //PC端采用json字符串
                link = BaseUtils.writeJSLinkContent(nameHyperlinkGroup, rep);
            }
            setDrillUpLink(link);
        } catch (JSONException e) {
            FRContext.getLogger().error("Error in HyperLink", e);
        }
        return link;
    }

    /**
     * This class supplies no drill-up parameters of its own.
     */
    public NameSpace getDrillUpParas4Hyperlink() {
        return null;
    }

    /*
     * 移动端超链采用原生json数组。
     */
    private JSONArray hyperlinkGroupToJSONInMobile(NameJavaScriptGroup group,
                                                   Repository rep) throws JSONException {
        // A null group yields an empty array; each entry is the link's JSON with its group name
        // added under "name".
        JSONArray array = JSONArray.create();
        if (group != null) {
            int count = group.size();
            for (int i = 0; i < count; i++) {
                NameJavaScript njs = group.getNameHyperlink(i);
                JavaScript js = njs.getJavaScript();
                JSONObject linkJSON = js.createJSONObject(rep);
                linkJSON.put("name", njs.getName());

                array.put(linkJSON);
            }
        }
        return array;
    }

    private void dealParameter4Hyperlink(ParameterProvider[] parameters, Repository repository,
                                         NameSpace parentNameSpace) {

        if (parameters == null) {
            return;
        }

        // Parameters whose value is not a Formula are skipped; each Formula gets a fresh
        // calculator.
        for (int i = 0; i < parameters.length; i++) {
            Object obj = parameters[i].getValue();
            if (!(obj instanceof Formula)) {
                continue;
            }

            SessionIDInfor sessionIDInfo = RepositoryHelper.getSessionIDInfor(repository);

            Calculator c = Calculator.createCalculator();
            // Session parameters are pushed first and the point's namespace second, and the table
            // data source is set so that formulas can reach data.
            ParameterMapNameSpace nameSpace = ParameterMapNameSpace.create(sessionIDInfo.getParameterMap4Execute());
            c.pushNameSpace(nameSpace);
            c.pushNameSpace(parentNameSpace);
            c.setAttribute(TableDataSource.KEY, sessionIDInfo.getTableDataSource());
            try {
                String content = ((Formula) obj).getContent();
                // A leading "=" is dropped before evaluation, so "=A1" is evaluated as "A1".
                if (content.startsWith("=")) {
                    content = content.substring(1);
                }
                Object inObj = c.evalValue(content);
                // A null or Primitive.NULL result falls back to the widget default values in
                // evalFromDefaultValue.
                String sValue = (inObj != null && inObj != Primitive.NULL ? Utils.objectToString(inObj) : evalFromDefaultValue(Utils.objectToString(inObj), sessionIDInfo, c, content));
                ((Formula) obj).setResult(sValue);
            } catch (Exception e) {
                // Any evaluation failure becomes a RuntimeException, which escapes the caller
                // because the caller catches only JSONException.
                throw new RuntimeException("error happens at calculating hyperlink formula", e);
            } finally {
                // Only the point's namespace is removed; the session namespace stays on the
                // calculator, which is discarded anyway.
                c.removeNameSpace(parentNameSpace);// 去掉增添的参数
            }
        }
    }

    /**
     * Only when the data source is a FormProvider is the formula evaluated again with widget
     * default values pushed; otherwise defaultV, the string form of the null result, is returned.
     */
    private String evalFromDefaultValue(String defaultV, SessionIDInfor sessionIDInfor, Calculator calculator, String content) throws UtilEvalError {
        TableDataSource td = sessionIDInfor.getTableDataSource();
        if (td instanceof FormProvider) {
            FormProvider formProvider = (FormProvider) td;
            ParameterMapNameSpace defaultParaNS = ParameterMapNameSpace.create(formProvider.getWidgetDefaultValueMap());
            calculator.pushNameSpace(defaultParaNS);
            return Utils.objectToString(calculator.evalValue(content));
        }
        return defaultV;
    }

    /**
     * 判断str里是否含有para,用于关心DataLabel/Tooltip是否含有PERCENT/VALUE参数
     */
    protected boolean containsPara(String label, String para) {

        // A null label or marker counts as absent. This is a plain substring test, so the marker
        // may sit anywhere in the label.
        if (label == null) {
            return false;
        }

        if (para == null) {
            return false;
        }

        if (label.indexOf(para) == -1) {
            return false;
        }

        return true;
    }

    protected String getPercentParaString(AttrContents abstractContents) {

        // When no percent format is set, "#.##%" is installed and stored back into
        // abstractContents, so later calls share it and the caller's object is changed.
        Format format = abstractContents.getPercentFormat();
        if (format == null) {
            format = new CoreDecimalFormat(new DecimalFormat("#.##%"), "#.##%");
            abstractContents.setPercentFormat(format);
        }

        // The value is round-tripped through Utils.doubleToString before formatting; 0.125 is
        // shown as "12.5%".
        return format.format(Double.valueOf(Utils.doubleToString(this.getPercentValue())));
    }

    public NameSpace getParas4Hyperlink() {

        // Hyperlink parameters use upper-case names, the original category and series names and
        // the raw value rather than valueByUnit.
        ParameterProvider[] parameterProviders = new ParameterProvider[]{
                new Parameter("CATEGORY", this.getCategoryOriginalName()),
                new Parameter("SERIES", this.getSeriesOriginalName()),
                new Parameter("BR", AttrContents.RelineSeparation),
                new Parameter("VALUE", new Double(this.value))
        };

        return ParameterMapNameSpace.create(parameterProviders);
    }

    /**
     * 返回datapoint的绘图实现.
     */
    public Glyph getDrawImpl() {
        return drawImpl;
    }

    /**
     * 设置datapoint的绘图实现.
     */
    public void setDrawImpl(Glyph drawImpl) {
        this.drawImpl = drawImpl;
    }

    /**
     * 设置DataLabel
     */
    public void setDataLabel(TextGlyph dataLabel) {
        this.dataLabel = dataLabel;
    }

    /**
     * 返回DataLabel
     */
    public TextGlyph getDataLabel() {
        return this.dataLabel;
    }

    /**
     * 以Shape生成绘图实现
     */
    public void setShape(Shape shape) {
        this.drawImpl = new ShapeGlyph(shape);

    }

    /**
     * 返回绘图实现的Shape
     */
    public Shape getShape() {
        // Returns null when no glyph is set, which makes getImageMapAreaTag skip the point.
        return drawImpl == null ? null : drawImpl.getShape();
    }

    public void draw(Graphics g2D, int resolution) {
        // The glyph is drawn unless the style asks to avoid the original drawing; the style is
        // then painted on top.
        if ((dataPointStyle == null || !dataPointStyle.isAvoidOriginDraw())
                && drawImpl != null) {
            drawImpl.draw(g2D, resolution);
        }
        if (dataPointStyle != null) {
            dataPointStyle.paintStyle(g2D);
        }
    }

    public ChartStyle getDataPointStyle() {
        return dataPointStyle;
    }


    public void setDataPointStyle(ChartStyle dataPointStyle) {
        this.dataPointStyle = dataPointStyle;
    }

    public void drawLabel(Graphics g2D, int resolution) {
        // Points without a value never show a label, even if one is set.
        if (valueIsNull) {
            return;
        }

        if (dataLabel != null) {
            dataLabel.draw(g2D, resolution);
        }
    }

    /**
     * Does nothing in this class.
     */
    public void setIndividualLabelText(String label, AttrContents attrAlertValueContent) {
    }

    public Tag getImageMapAreaTag(ChartGlyph chartGlyph) {
        // Each early exit returns an empty Tag instead of null, so callers always get an object.
        if (chartGlyph == null || chartGlyph.getPlotGlyph() == null || chartGlyph.getPlotGlyph().getBounds() == null) {
            return new Tag();
        }

        if (isValueIsNull() || getDrawImpl() == null || getShape() == null) {
            return new Tag();
        }

        // The plot's origin is added to every coordinate, which places the shape within the whole
        // chart image.
        int offsetX = (int) chartGlyph.getPlotGlyph().getBounds().getX();
        int offsetY = (int) chartGlyph.getPlotGlyph().getBounds().getY();

        Tag tag = new Tag("area");

        tag.attr("shape", getShapeType());
        tag.attr("coords", getShapeCoords(offsetX, offsetY));
        tag.attr("alt", "");

        return tag;
    }

    private String getShapeType() {
        // Only Rectangle2D shapes become "rect"; every other shape is written as a polygon.
        String shapeType = "poly";
        if (this.getShape() instanceof Rectangle2D) shapeType = "rect";
        return shapeType;
    }

    private String getShapeCoords(int x, int y) {
        String shapeCoords = "";
        if (this.getShape() instanceof Rectangle2D) shapeCoords = getRectCoords((Rectangle2D) this.getShape(), x, y);
        else shapeCoords = getPolyCoords(this.getShape(), x, y);
        return shapeCoords;
    }

    /**
     * Only the left and top edges move out by the hotspot amount; x2 adds the width and the
     * hotspot back onto x1. For x=10, y=20, w=30, h=40 and offset 5,5 the result is "13,23,45,65".
     * Each part is truncated to an int separately.
     */
    private String getRectCoords(Rectangle2D rectangle, int offsetX, int offsetY) {
        String coords = null;
        if (rectangle != null) {
            int hotspot = 2;// 感应区域
            int x1 = (int) rectangle.getX() + offsetX - hotspot;
            int y1 = (int) rectangle.getY() + offsetY - hotspot;
            int x2 = x1 + (int) rectangle.getWidth() + hotspot;
            int y2 = y1 + (int) rectangle.getHeight() + hotspot;

            // 宽或高为零时扩大感应区域
            if (x2 == x1) {
                x2 += hotspot;
            }

            if (y2 == y1) {
                y2 += hotspot;
            }

            coords = x1 + "," + y1 + "," + x2 + "," + y2;

        } else
            throw new IllegalArgumentException("Null 'rectangle' argument.");
        return coords;
    }

    /**
     * The path is flattened with flatness 1.0, so curves become line segments and only the first
     * x,y pair of each segment is read. Each point is shifted by the offset and truncated, and all
     * points are joined by commas.
     */
    private String getPolyCoords(Shape shape, int offsetX, int offsetY) {
        String coords = null;
        if (shape != null) {
            boolean isFirst = true;

            StringBuffer polyCoords = new StringBuffer();

            float[] segmentCoords = new float[COODNUM];
            PathIterator pit = shape.getPathIterator(null, 1.0);
            int tmpx;
            int tmpy;
            // A triangle (0,0),(10,0),(5,8) with offset 2,3 gives "2,3,12,3,7,11" for its move and
            // line segments.
            while (!pit.isDone()) {
                pit.currentSegment(segmentCoords);
                if (isFirst) {
                    isFirst = false;
                    tmpx = (int) segmentCoords[0] + offsetX;
                    tmpy = (int) segmentCoords[1] + offsetY;
                    polyCoords.append(tmpx);
                    polyCoords.append(',').append(tmpy);
                } else {
                    polyCoords.append(',');
                    int segmentX = (int) segmentCoords[0] + offsetX;
                    tmpy = (int) segmentCoords[1] + offsetY;
                    polyCoords.append(segmentX);
                    polyCoords.append(',');
                    polyCoords.append(tmpy);
                }
                pit.next();
            }

            coords = polyCoords.toString();
        } else
            throw new IllegalArgumentException("Null 'shape' argument.");
        return coords;
    }

    /**
     * 等于判断.
     *
     * @param o 判断对象
     * @return 是否相等了.
     */
    @Override
    public boolean equals(Object o) {
        // Compares names, the label, the glyph, group categories, indices, percentValue and the
        // null flag. value, valueByUnit, links, tooltip and style are not compared.
        return ((o instanceof DataPoint)
                && ComparatorUtils.equals(((DataPoint) o).categoryName, categoryName)
                && ComparatorUtils.equals(((DataPoint) o).dataLabel, dataLabel)
                && ComparatorUtils.equals(((DataPoint) o).drawImpl, drawImpl)
                && ComparatorUtils.equals(((DataPoint) o).seriesName, seriesName)
                && ComparatorUtils.equals(((DataPoint) o).secondCate, secondCate)
                && ComparatorUtils.equals(((DataPoint) o).thirdCate, thirdCate)
                && ((DataPoint) o).seriesIndex == seriesIndex
                && ((DataPoint) o).categoryIndex == categoryIndex
                && ((DataPoint) o).percentValue == percentValue
                && ((DataPoint) o).valueIsNull == valueIsNull);
    }

    /**
     * Clone.
     *
     * @return 复制的对象
     * @throws CloneNotSupportedException 异常
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Only dataLabel and drawImpl are cloned again here; other reference fields keep whatever
        // super.clone produced.
        DataPoint dp = (DataPoint) super.clone();
        if (this.dataLabel != null) {
            dp.dataLabel = (TextGlyph) this.dataLabel.clone();
        }
        if (this.drawImpl != null) {
            dp.drawImpl = (Glyph) this.drawImpl.clone();
        }
        return dp;
    }

    /**
     * toJSONObject
     *
     * @throws JSONException
     */
    @Override
    public JSONObject toJSONObject(Repository rep) throws JSONException {

        // Writes the parent's JSON plus the indices, values and names; drillUpLink and the style
        // are not written.
        JSONObject jo = super.toJSONObject(rep);
        jo.put("categoryIndex", this.categoryIndex);
        jo.put("categoryName", this.categoryName);
        jo.put("value", this.value);
        jo.put("valueByUnit", this.getValueByUnit());
        jo.put("percentValue", this.percentValue);
        jo.put("valueIsNull", this.valueIsNull);
        jo.put("seriesIndex", this.seriesIndex);
        jo.put("seriesName", this.seriesName);
        jo.put("categoryOriginalName", this.categoryOriginalName);
        jo.put("secondCate", this.secondCate);
        jo.put("thirdCate", this.thirdCate);

        //DataLabel设置
        if (this.dataLabel != null) {
            // The label is written in its own JSON form and omitted when absent.
            jo.put("dataLabel", this.dataLabel.toJSONObject(rep));
        }
        //超链
        if (this.hyperlink != null) {
            jo.put("hyperlink", this.hyperlink);

        }

        // Set only on mobile by createDataPointHotHyperLink, where it duplicates hyperlink as a
        // native array.
        if (this.hyperLinkJason != null) {
            jo.put("hyperLinkJason", this.hyperLinkJason);
        }

        //tooltips
        if (this.tooltip != null) {
            jo.put("tooltip", this.tooltip);
        }

        return jo;
    }
}
