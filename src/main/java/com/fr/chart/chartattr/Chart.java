/*
 * Holds a chart's title, plot, data definition and two flags (JS drawing, inherited style), and
 * builds from them a ChartGlyph for rendering. createGlyph first copies definition and rendering
 * metadata into the glyph, then builds title, plot, legend and data-sheet glyphs in that order,
 * because the legend and data sheet are built from the plot glyph. Formula work (dependence,
 * dealFormula, buidExecuteSequenceList, modFormulaString) is handed on to the title, the plot and,
 * for some calls, the definition. readXML and writeXML persist the same parts, with rewrites on
 * read for older plot classes and pie definitions; clone deep-copies title, plot and definition.
 */
package com.fr.chart.chartattr;

import com.fr.base.FRContext;
import com.fr.base.chart.BaseChart;
import com.fr.base.chart.BaseChartGlyph;
import com.fr.base.chart.BasePlot;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.base.chart.chartdata.model.NormalDataModel;
import com.fr.chart.chartdata.ChartSummaryColumn;
import com.fr.chart.chartdata.MoreNameCDDefinition;
import com.fr.chart.chartdata.NormalChartData;
import com.fr.chart.chartdata.NormalReportDataDefinition;
import com.fr.chart.chartdata.NormalTableDataDefinition;
import com.fr.chart.chartdata.OneValueCDDefinition;
import com.fr.chart.chartdata.SeriesDefinition;
import com.fr.chart.chartdata.TopDefinition;
import com.fr.chart.chartglyph.ChartGlyph;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chart.chartglyph.CustomAttr;
import com.fr.chart.chartglyph.GeneralInfo;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.chart.chartglyph.TitleGlyph;
import com.fr.chart.charttypes.ChartTypeManager;
import com.fr.data.util.function.DataFunction;
import com.fr.general.ComparatorUtils;
import com.fr.general.FRFont;
import com.fr.general.RegistEditionException;
import com.fr.general.VT4FR;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.js.NameJavaScriptGroup;
import com.fr.script.Calculator;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.text.Format;
import java.util.Arrays;
import java.util.List;

/**
 * 图表属性。
 */
public class Chart extends GeneralInfo implements BaseChart {

    private static final long serialVersionUID = -2818043793300636874L;
    public static final String XML_TAG = "Chart";
    /**
     * Returned as-is by getPriority.
     */
    private static final String PRIORITY = "-1";

    /**
     * 获取Plot的显示优先级
     *
     * @return 字符串
     */
    public String getPriority() {
        return PRIORITY;
    }

    /**
     * Saved as the isStyleGlobal attribute of ChartAttr, and also copied by clone and compared by
     * equals.
     */
    private boolean isStyleGlobal = false;//图表是否是继承的

    /**
     * @return 是否支持转换
     */
    public boolean supportChange() {
        return false;
    }

    /**
     * 设置示意图图片路径，不做处理
     *
     * @param chartImagePath String
     */
    public void setChartImagePath(String chartImagePath) {
    }

    @Deprecated
    protected String wrapperName = "FineChart";

    /**
     * 创建示意图
     */
    public void createSlotImage() {

    }

    /**
     * 网页预览生成对应编译注入类的type
     *
     * @param wrapperName String
     */
    public void setWrapperName(String wrapperName) {

    }

    /**
     * 标题
     */
    private Title title;
    /**
     * 绘图区域
     */
    private Plot plot;
    /**
     * 是否是使用js来出图
     */
    private boolean isJSDraw = true;

    /**
     * Serves as the glyph's data definition. isUseMoreDate and defaultChartData read it,
     * dependence and modFormulaString pass formula work to it, and it is written inside a
     * ChartDefinition tag.
     */
    private TopDefinitionProvider filterDefinition;

    @Deprecated
    public void setDataProcessor(DataProcessor processor) {
        // With no plot the processor is dropped, since the plot is the only place it is stored.
        if (plot != null)
            plot.setDataProcessor(processor);
    }

    public DataProcessor getDataProcessor() {
        // Each call without a plot returns a fresh NormalDataModel, so callers cannot keep state
        // in it.
        return plot == null ? new NormalDataModel() : plot.getDataProcessor4Definition();
    }

    /**
     * 构造函数
     */
    public Chart() {
        // Title and plot both stay null here. Every glyph and formula method checks them, so a
        // bare Chart yields a glyph with general info and metadata only.
        this.title = null;
    }

    /**
     * 构造函数
     *
     * @param plot 绘图区域
     */
    public Chart(Plot plot) {
        this.plot = plot;

        // Default title plus a grey (150,150,150) border with style 0; initChart applies the same
        // defaults to an existing instance.
        this.title = new Title();

        this.setBorderColor(new Color(150, 150, 150));
        this.setBorderStyle(0);
    }

    /**
     * 初始化Chart
     *
     * @param plot 绘图区域
     */
    public void initChart(BasePlot plot) {
        // The argument must be a Plot at runtime, or the cast throws ClassCastException.
        this.plot = (Plot) plot;

        this.title = new Title();

        this.setBorderColor(new Color(150, 150, 150));
        this.setBorderStyle(0);
    }

    /**
     * 返回标题
     *
     * @return 标题
     */
    public Title getTitle() {
        return title;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(Title title) {
        this.title = title;
    }

    /**
     * 返回绘图区
     *
     * @return 绘图区
     */
    public Plot getPlot() {
        return this.plot;
    }

    /**
     * 返回绘图区
     *
     * @return 绘图区
     */
    public BasePlot getBasePlot() {
        return this.plot;
    }

    /**
     * 设置数据定义
     *
     * @param td 数据定义
     */
    public void setFilterDefinition(TopDefinitionProvider td) {
        this.filterDefinition = td;
    }

    /**
     * 返回数据定义
     *
     * @return 数据定义
     */
    public TopDefinitionProvider getFilterDefinition() {
        return filterDefinition;
    }

    /**
     * 返回图表的类型名称
     *
     * @return String
     */
    public String getChartName() {
        // Empty string when no plot is set.
        return this.plot == null ? StringUtils.EMPTY : this.plot.getPlotName();
    }

    /**
     * 设置绘图区
     *
     * @param plot 绘图区
     */
    public void setPlot(Plot plot) {
        this.plot = plot;
    }

    /**
     * 设置绘图区提示的格式
     *
     * @param f 格式
     */
    public void changePlotFormat4ADHOC(Format f) {
        // Requires a plot and its hot tooltip style to be present.
        this.getPlot().getHotTooltipStyle().setFormat(f);
    }

    /**
     * @param isJSDraw 是否为JS图
     */
    public void setJSDraw(boolean isJSDraw) {
        this.isJSDraw = isJSDraw;
    }

    /**
     * @return 是否为JS图
     */
    public boolean isJSDraw() {
        return this.isJSDraw;
    }

    /**
     * 网页预览中渲染页面需要插入脚本
     *
     * @return 需要导入的js
     */
    public String[] getRequiredJS() {
        // The JS list, image path and wrapper name are all looked up in the ChartTypeManager
        // singleton by plot ID. Without a plot they fall back to an empty array, an empty string
        // and "FineChart".
        return this.plot == null ? new String[0] : ChartTypeManager.getInstance().getRequiredJS(this.plot.getPlotID());
    }

    /**
     * 示意图图片位置
     *
     * @return 图片位置
     */
    public String getImagePath() {
        return this.plot == null ? "" : ChartTypeManager.getInstance().getChartImagePath(this.plot.getPlotID());
    }

    /**
     * 前台绘图方法对应的类名
     *
     * @return 返回
     */
    public String getWrapperName() {
        return this.plot == null ? "FineChart" : ChartTypeManager.getInstance().getWrapperName(this.plot.getPlotID());
    }


    /**
     * 根据数据生成图表的视图
     *
     * @param data 数据
     * @return 图表的视图
     */
    public BaseChartGlyph createGlyph(ChartData data) {
        // The order matters: title and plot glyphs are created first, then the legend and data
        // sheet, which both take the plot glyph as input.
        ChartGlyph chartGlyph = new ChartGlyph();

        // 数据定义
        chartGlyph.setDataDefinition(filterDefinition);
        // 图表属性
        chartGlyph.setGeneralInfo(this);
        // 是否是JS出图
        chartGlyph.setJSDraw(isJSDraw());
        // 渲染使用的Wrapper的名字
        chartGlyph.setWrapperName(getWrapperName());
        // 需要导入的js
        chartGlyph.setRequiredJS(getRequiredJS());
        // 示意图图片位置
        chartGlyph.setChartImagePath(getImagePath());


        // titleGlyph。
        createTitleGlyph4ChartGlyph(chartGlyph);
        // plotGlyph。
        PlotGlyph plotGlyph = createPlotGlyph4ChartGlyph(data, chartGlyph);

        // plotGlyph may be null here, either when there is no plot or when its creation threw.
        createLegendGlyph(chartGlyph, plotGlyph);
        // dataSheetGlyph。
        if (!isMoreCateData(data)) {
            // For example, NormalChartData whose second categories have length 2 counts as
            // multi-category, so no data sheet glyph is set.
            createDataSheetGlyph4ChartGlyph(chartGlyph, plotGlyph);
        }

        return chartGlyph;
    }

    /**
     * 设置需要的js信息到chartGlyph
     *
     * @param requiredJs 脚本
     */
    public void setRequiredJs(String[] requiredJs) {

    }

    /**
     * 是否是多分类数据
     *
     * @param data 数据
     * @return 多分类数据
     */
    private boolean isMoreCateData(ChartData data) {
        if (data instanceof NormalChartData) {
            NormalChartData normalChartData = (NormalChartData) data;

            // Only NormalChartData is checked. Any other ChartData type, or a null or empty
            // second-category array, counts as single-category.
            return (normalChartData.getSecondCates() != null && normalChartData.getSecondCates().length > 0);
        }

        return false;
    }

    /**
     * 返回空的图表数据
     *
     * @return 空的图表数据
     */

    public ChartData createNullChartData() {
        // Without a plot the result is one category, one series and a 1x1 value grid, all empty
        // strings.
        return this.getPlot() != null ? this.getPlot().createNullChartData()
                : new NormalChartData(new Object[]{StringUtils.EMPTY},
                new Object[]{StringUtils.EMPTY},
                new Object[][]{{StringUtils.EMPTY}});
    }


    /**
     * 按照条件属性设置titleGlyph。
     *
     * @param chartGlyph 图表的视图
     */
    protected void createTitleGlyph4ChartGlyph(ChartGlyph chartGlyph) {
        // titleGlyph。
        if (title != null) {
            // A failing title is logged and replaced by an empty TitleGlyph, so the rest of the
            // chart still renders.
            try {
                chartGlyph.setTitleGlyph(title.createGlyph());

            } catch (Exception e) {
                chartGlyph.setTitleGlyph(new TitleGlyph());
                FRContext.getLogger().error("Error happens at Chart Title.\n" + "error message is " + e.getMessage(), e);
            }

        }
    }

    /**
     * 利用PlotGlyph，为ChartGlyph生成图例
     *
     * @param chartGlyph 图表的视图
     * @param plotGlyph  属性
     */
    protected void createLegendGlyph(ChartGlyph chartGlyph, PlotGlyph plotGlyph) {
        if (plot != null) {
            chartGlyph.setLegendGlyph(plot.createLegendGlyph(plotGlyph));
        }
    }

    /**
     * 按照条件属性设置plotGlyph。
     *
     * @param data       数据
     * @param chartGlyph 图表的视图
     * @return Plot
     */
    protected PlotGlyph createPlotGlyph4ChartGlyph(ChartData data, ChartGlyph chartGlyph) {

        // plotGlyph。
        PlotGlyph plotGlyph = null;
        try {
            if (plot != null) {
                // If this call or setDataProcessor throws, the chart glyph's plot glyph is set to
                // null and the error is logged. The local variable keeps whatever was already
                // assigned to it, and that value is what gets returned.
                plotGlyph = plot.createPlotGlyph(data);
                if (plotGlyph != null) {
                    plotGlyph.setDataProcessor(getDataProcessor());
                }
                chartGlyph.setPlotGlyph(plotGlyph);
            }

        } catch (Exception e) {
            chartGlyph.setPlotGlyph(null);
            FRContext.getLogger().error("Error happens at Chart Plot.\n" + "error message is " + e.getMessage(), e);
        }
        return plotGlyph;
    }

    /**
     * 调整report中图表外观参数
     */
    public void changeSimDemo4ADHOC() {
        // Strips the chart for a compact display: no title, no legend, the data sheet font set to
        // SimSun with style 0 and size 1.0F, and meter tick labels hidden. Requires a plot.
        setTitle(null);
        getPlot().setLegend(null);
        if (getPlot().getDataSheet() != null) {
            getPlot().getDataSheet().setFont(FRFont.getInstance("SimSun", 0, 1.0F));
        }

        if (getPlot() instanceof MeterPlot) {
            ((MeterPlot) getPlot()).getMeterStyle().setTickLabelsVisible(false);
        }
    }

    /**
     * 返回默认的ChartData，子类可能需要重写
     *
     * @return 默认的ChartData
     */
    public ChartData defaultChartData() {
        if (plot != null) {
            // isUseMoreDate has already checked filterDefinition for null, so the getMoreCateSize
            // call below is safe from that. A size of 1 gives the second-level default; 2 or any
            // larger size gives the third-level default.
            if (isUseMoreDate() && plot.isSupportMoreCate()) {
                if (filterDefinition.getMoreCateSize() == 1) {
                    return plot.defaultSecondMoreCate();
                } else {
                    return plot.defaultThirdMoreCate();
                }
            } else {
                return plot.defaultChartData();
            }
        }

        return null;
    }

    /**
     * 是不是使用多分类
     *
     * @return 是否使用多分类
     */
    public boolean isUseMoreDate() {
        // True only when a definition exists and reports at least one extra category level.
        return filterDefinition != null && filterDefinition.getMoreCateSize() > 0;
    }

    /**
     * 按照条件属性设置dataSheetGlyph。
     *
     * @param plotGlyph plot的视图
     * @param chartGlyph 图表的视图
     */
    protected void createDataSheetGlyph4ChartGlyph(ChartGlyph chartGlyph, PlotGlyph plotGlyph) {

        try {
            // Only plots that report data-sheet support get one. An exception is logged and the
            // chart glyph is left without a data sheet glyph.
            if (plot != null && plot.isSupportDataSheet()) {
                chartGlyph.setDataSheetGlyph(plot.createDataSheetGlyph(plotGlyph));
            }


        } catch (Exception e) {
            FRContext.getLogger().error("Error happens at Chart Legend or DataSheet.\n" + "error message is " + e.getMessage(), e);
        }
    }

    /**
     * 自定义Cell 运算 : 获取依赖的单元格
     *
     * @param dc   运算
     * @param list 单元格元素
     */
    public void dependence(CalculatorProvider dc, List<String> list) {
        // Appends the cell references of the definition, title and plot to the caller's list,
        // which must be non-null and mutable. Duplicates are not removed.
        TopDefinitionProvider td = this.getFilterDefinition();
        if (td != null)
            list.addAll(Arrays.asList(td.dependence(dc)));
        Title ti = this.getTitle();
        if (ti != null)
            ti.dependence(dc, list);
        if (this.plot != null)
            this.plot.dependence(dc, list);
    }

    /**
     * 带有公式的对象应该实现此方法，将对应元素进行公式运算
     *
     * @param calculator 计算器
     */
    public void dealFormula(Calculator calculator) {
        // Only the title and plot are evaluated; the filter definition is not handled here.
        if (this.title != null)
            this.title.dealFormula(calculator);
        if (this.plot != null)
            this.plot.dealFormula(calculator);
    }

    /**
     * 自定义Cell 运算 : 生成执行序列
     *
     * @param list 执行序列
     * @param dc   计算
     */
    public void buidExecuteSequenceList(List list, Calculator dc) {
        // The title's entries are added to the list before the plot's, so the title's come first.
        if (this.title != null)
            this.title.buidExecuteSequenceList(list, dc);
        if (this.plot != null)
            this.plot.buidExecuteSequenceList(list, dc);
    }

    /**
     * 带有公式的对象应该实现此方法，将公式中的字符串内容替换成通用替换类的公式，供扩展等组件使用
     *
     * @param mcr 行列变化
     */
    public void modFormulaString(MOD_COLUMN_ROW mcr) {
        // Unlike dealFormula, this also rewrites formulas in the filter definition, so its cell
        // references follow row and column shifts.
        if (this.title != null)
            this.title.modFormulaString(mcr);
        if (this.plot != null)
            this.plot.modFormulaString(mcr);
        if (this.getFilterDefinition() != null) {
            getFilterDefinition().modDefinitionFormulaString(mcr);
        }
    }

    /**
     * 替换图表的类型
     *
     * @param p 绘图区
     */
    public void changePlotInNewType(Plot p) {
        // A null argument is ignored. The plot is replaced only when p's type differs from the
        // current one. Unlike switchPlot, it does not clear conditions or carry over hyperlinks.
        if (p == null) {
            return;
        }

        if (p.matchPlotType(this.plot) == false) {
            this.setPlot(p);

        }
    }

    /**
     * 切换绘图区
     *
     * @param p 绘图区
     */
    public void switchPlot(Plot p) {
        if (p == null) {
            return;
        }

        // Only a plot that match4GUI reports as different triggers the switch. The new plot first
        // clears its condition attributes and renews its legend from the old plot.
        if (p.match4GUI(this.getPlot()) == false) {
            // 清除改变的
            p.clearConditionAttrAndRenewLegend(this.getPlot());

            Plot originPlot = this.getPlot();

            //超链的特殊处理
            if (originPlot != null && originPlot.getHotHyperLink() != null) {
                // Hyperlinks carry over only when the old and new plots have exactly the same
                // class; a subclass is not enough.
                if (ComparatorUtils.equals(p.getClass(), originPlot.getClass())) {
                    NameJavaScriptGroup hyperlinkGroup = originPlot.getHotHyperLink();
                    try {
                        // Cloning keeps the two plots from sharing one hyperlink group. If cloning
                        // fails, the error is logged and the switch still goes ahead without
                        // hyperlinks.
                        p.setHotHyperLink((NameJavaScriptGroup) hyperlinkGroup.clone());
                    } catch (CloneNotSupportedException e) {
                        FRContext.getLogger().error("Error in Hyperlink, Please Check it.", e);
                    }
                }
            }

            this.setPlot(p);
        }
    }


    /**
     * 读取属性
     *
     * @param reader 读取器
     */
     @Override
    public void readXML(XMLableReader reader) {
        // The superclass reads the general info first, then readChartXML handles this node's child
        // tags.
        super.readXML(reader);
        readChartXML(reader);
    }

    protected void readChartXML(XMLableReader reader) {
        // Only child nodes are handled; the reader's position on the element itself is ignored
        // here.
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            // A new Title replaces any existing one, and changeTitleStyle4XML then resets its
            // alignment and rotation to 0.
            if (tagName.equals("Title")) {
                this.title = new Title();
                reader.readXMLObject(this.title);

                changeTitleStyle4XML();
            } else if (tagName.equals("Plot")) {
                //向前兼容，老的版本有Line3DPlot，改写为LinePlot
                //还有Meter的
                String cls = reader.getAttrAsString("class", null);
                // Old plot classes are recognised by the suffix of the class attribute and read
                // into LinePlot or MeterPlot instances. Every other class goes through the generic
                // reader.
                if (cls != null && cls.endsWith("Line3DPlot")) {
                    plot = (Plot) reader.readXMLObject(new LinePlot());
                } else if (cls != null && cls.endsWith("MeterCustomPlot")) {
                    plot = (Plot) reader.readXMLObject(new MeterPlot());
                } else {
                    plot = (Plot) GeneralXMLTools.readXMLable(reader);
                    // 地图图表要判断授权
                    if (plot instanceof MapPlot) {
                        // A MapPlot needs both a valid license and CHART_MAP support; otherwise
                        // RegistEditionException stops the read.
                        if (!VT4FR.isLicAvailable(StableUtils.getBytes())
                                || !VT4FR.CHART_MAP.support()) {
                            throw new RegistEditionException(VT4FR.CHART_MAP);
                        }
                    }
                    // 检查自定义图表的条件属性
                    check4Custom();
                }
            } else if (tagName.equals(XML_TAG)) {
                // ChartCollection wraps this chart's own Chart tag in its named Chart tag.
                reader.readXMLObject(this);
            } else if (tagName.equals("ChartAttr")) {
                // The defaults true and false match the field defaults, so a missing ChartAttr tag
                // leaves both flags as they are.
                this.setJSDraw(reader.getAttrAsBoolean("isJSDraw", true));
                this.setStyleGlobal(reader.getAttrAsBoolean("isStyleGlobal", false));
            } else if (ComparatorUtils.equals(tagName, "ChartDefinition")) {
                // The definition must be assigned before comChange4PiePlot runs, because that
                // method reads it back from the chart. writeXML emits Plot before ChartDefinition,
                // so on a round trip the pie check sees the plot.
                reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader reader) {
                        Chart.this.filterDefinition = ChartXMLUtils.deal65XMLDefinition(Chart.this, ChartXMLCompatibleUtils.readDefinition(reader));
                    }
                });

                comChange4PiePlot(this, reader);
            }
        }
    }


    /**
     * 自定义图表的默认条件属性必须是CustomAttr，否则替换
     */
    private void check4Custom() {
        // Only CustomPlot is checked. A null condition collection is left alone; any default
        // attribute that is not a CustomAttr is replaced with a new one.
        if (plot instanceof CustomPlot) {
            ConditionCollection conditionCollection = plot.getConditionCollection();
            if (conditionCollection != null &&
                    !(conditionCollection.getDefaultAttr() instanceof CustomAttr)) {
                conditionCollection.setDefaultAttr(new CustomAttr());
            }
        }
    }


    /**
     * 兼容7.0.2之前饼图的数据定义
     *
     * @param chart  图表
     * @param reader XMLableReader
     */
    public static void comChange4PiePlot(Chart chart, XMLableReader reader) {
        // A pie definition is converted only for files whose XML version is before the
        // pie-definition change; the category-to-series move and the category-name clearing below
        // apply to every pie chart.
        if (chart == null) {
            return;
        }

        if (chart.getPlot() instanceof PiePlot) {
            if (reader.getXMLVersion().isBefore702_FOR_CHART_PIE()) {
                readPieDefinition(chart);
            }

            TopDefinitionProvider td = chart.getFilterDefinition();
            if (td == null) return;

            // If only a category presentation exists, it moves to the series slot and the category
            // slot is cleared, since pie charts group by series.
            if (td.getCategoryPresent() != null && td.getSeriesPresent() == null) {
                td.setSeriesPresent(td.getCategoryPresent());
                td.setCategoryPresent(null);
            }
            if (td instanceof NormalTableDataDefinition) {
                ((NormalTableDataDefinition) td).setCategoryName("");
            } else if (td instanceof NormalReportDataDefinition) {
                ((NormalReportDataDefinition) td).setCategoryName("");
            }

        }
    }

    private static void readPieDefinition(Chart chart) {
        TopDefinitionProvider td = chart.getFilterDefinition();
        // A multi-column definition with a non-empty category name becomes a single-value one
        // built from the first summary column only. For example, category "Region" with columns
        // [Sales with SUM, Cost] becomes OneValueCDDefinition(table, "", "Region", "Sales", SUM),
        // and Cost is dropped.
        if (td instanceof MoreNameCDDefinition) {
            MoreNameCDDefinition jd = (MoreNameCDDefinition) td;
            String categoryName = jd.getCategoryName();
            if (StringUtils.isNotEmpty(categoryName)) {
                ChartSummaryColumn[] cscs = jd.getChartSummaryColumn();
                if (cscs != null && cscs.length > 0) {
                    ChartSummaryColumn csc = cscs[0];
                    String name = csc.getName();
                    DataFunction function = csc.getFunction();
                    OneValueCDDefinition ovcd = new OneValueCDDefinition(jd.getTableData(),
                            "", categoryName, name, function);

                    if (jd.getCategoryPresent() != null && jd.getSeriesPresent() == null) {
                        ovcd.setSeriesPresent(jd.getCategoryPresent());
                    }

                    chart.setFilterDefinition(ovcd);
                }
            }

        } else if (td instanceof OneValueCDDefinition) {
            OneValueCDDefinition ovcd = (OneValueCDDefinition) td;
            // The category column moves into the series column only when a category name exists
            // and the series column name is empty.
            if (StringUtils.isNotEmpty(ovcd.getCategoryName())
                    && StringUtils.isEmpty(ovcd.getSeriesColumnName())) {
                ovcd.setSeriesColumnName(ovcd.getCategoryName());
            }
        } else if (td instanceof NormalReportDataDefinition) {
            NormalReportDataDefinition nd = (NormalReportDataDefinition) td;
            // Applies only to a report definition with exactly one series. A series name of "=" or
            // "" is replaced by the category name, while "=A1" or "Total" is kept.
            if (nd.size() == 1) {
                SeriesDefinition sd = (SeriesDefinition) nd.get(0);
                if (sd != null) {
                    Object sn = sd.getSeriesName();
                    if (sn != null) {
                        String seriesNameText = sn.toString();
                        if (seriesNameText.startsWith("=")) {
                            // 公式内容为空
                            if (StringUtils.isEmpty(seriesNameText.substring(1))) {
                                sd.setSeriesName(nd.getCategoryName());
                            }

                        } else if (StringUtils.isEmpty(sn.toString())) {
                            sd.setSeriesName(nd.getCategoryName());
                        }
                    }
                }
            }
        }
    }

    private void changeTitleStyle4XML() {
        // Resets the title's alignment and rotation to 0 whenever the title has text attributes.
        if (title != null && title.getTextAttr() != null) {
            title.getTextAttr().setAlignText(0);
            title.getTextAttr().setRotation(0);
        }
    }

    /**
     * 写入
     *
     * @param writer 输出流
     */
     @Override
    public void writeXML(XMLPrintWriter writer) {
        // The class attribute records the runtime class so a subclass can be rebuilt on read.
        // Children are written in this order: general info, ChartAttr, Title, Plot,
        // ChartDefinition.
        writer.startTAG(Chart.XML_TAG).attr("class", this.getClass().getName());

        super.writeXML(writer);

        writer.startTAG("ChartAttr")
                .attr("isJSDraw", isJSDraw)
                .attr("isStyleGlobal", isStyleGlobal)
                .end();
        if (this.title != null) {
            this.title.writeXML(writer);
        }

        if (this.plot != null) {
            GeneralXMLTools.writeXMLable(writer, this.plot, "Plot");
        }

        writeDefinition(writer);

        writer.end();
    }

    /**
     * Nothing is written for a null definition, so reading such a file leaves filterDefinition as
     * it was.
     */
    protected void writeDefinition(XMLPrintWriter writer) {
        if (filterDefinition != null) {
            writer.startTAG("ChartDefinition");
            filterDefinition.writeXML(writer);
            writer.end();
        }
    }

    /**
     * 数据拷贝
     *
     * @return 克隆
     * @throws CloneNotSupportedException 异常
     */
     @Override
    public Object clone() throws CloneNotSupportedException {
        // The title, plot and definition are cloned one by one so the copy shares none of them
        // with the original.
        Chart chart = (Chart) super.clone();

        if (this.title != null) {
            chart.title = (Title) this.title.clone();
        }

        if (this.plot != null) {
            chart.plot = (Plot) this.plot.clone();
        }

        chart.setStyleGlobal(this.isStyleGlobal);
        chart.setJSDraw(this.isJSDraw);

        if (this.getFilterDefinition() != null) {
            // The definition must be a TopDefinition at runtime, or this cast throws
            // ClassCastException.
            chart.setFilterDefinition((TopDefinition) this.getFilterDefinition().clone());
        }

        return chart;
    }

    /**
     * 是否相等
     *
     * @param obj 对象
     * @return 如果相等则返回true
     */
     @Override
    public boolean equals(Object obj) {
        // Equal only when the other object is a Chart with equal general info, plot, title and
        // definition (null-aware through ComparatorUtils) and the same two flags.
        return obj instanceof Chart
                && super.equals(obj)
                && ComparatorUtils.equals(((Chart) obj).getPlot(), this.plot)
                && ComparatorUtils.equals(((Chart) obj).getTitle(), this.title)
                && ComparatorUtils.equals(((Chart) obj).getFilterDefinition(), this.getFilterDefinition())
                && ((Chart) obj).isJSDraw() == this.isJSDraw
                && ((Chart) obj).isStyleGlobal() == this.isStyleGlobal;
    }

    /**
     * 是否支持该类型
     *
     * @param cls 类
     * @return 当前
     */
    public boolean accept(Class<? extends Chart> cls) {
        // True only for Chart.class itself; subclasses do not match.
        return ComparatorUtils.equals(Chart.class, cls);
    }

    /**
     * demo图片事件，不做处理
     *
     * @param demos 是否为demo
     */
    public void demoImgEvent(boolean demos) {

    }

    /**
     * 设置是否继承
     *
     * @param styleGlobal 是否继承
     */
    public void setStyleGlobal(boolean styleGlobal) {
        isStyleGlobal = styleGlobal;
    }

    /**
     * 是否继承
     *
     * @return 是否继承
     */
    public boolean isStyleGlobal() {
        return isStyleGlobal;
    }

    /**
     * @return XML标签
     */
    public String getXmlTag() {
        return XML_TAG;
    }

    /**
     * 获取对应的plotDetailType
     *
     * @return plotDetailType
     */
    public String getPlotType() {
        // Empty string when no plot is set, otherwise the plot's detail type.
        return this.plot == null ? "" : this.plot.getPlotDetailType();
    }
}
