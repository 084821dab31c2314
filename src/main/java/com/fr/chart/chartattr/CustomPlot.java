/*
 * Models a combination chart where each data series can have its own renderer: flat or 3D bars,
 * stacked bars, a line or a stacked area. Per-renderer settings live in customTypeCondition, and
 * the inherited condition collection keeps the common attributes. getConditionCollection splits an
 * older single collection into these two the first time it runs. To build a glyph, the common
 * attributes are copied into six sub-plots and merged with the conditions whose renderer matches
 * each one; every sub-plot then makes its own glyph, and axis extremes are computed per category,
 * summing stacked values per stack group. XML reading and writing, cloning, equality and the
 * formula hooks each add customTypeCondition on top of what the superclass does.
 */
package com.fr.chart.chartattr;

import com.fr.base.FRContext;
import com.fr.base.background.ColorBackground;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.AttrBackground;
import com.fr.chart.base.AttrBarSeries;
import com.fr.chart.base.AttrColor;
import com.fr.chart.base.AttrLineSeries;
import com.fr.chart.base.AttrLineStyle;
import com.fr.chart.base.ChartAxisPosition;
import com.fr.chart.base.ChartCustomRendererType;
import com.fr.chart.base.ChartFunctionProcessor;
import com.fr.chart.base.ChartTypeValueCollection;
import com.fr.chart.base.ChartUtils;
import com.fr.chart.chartdata.NormalChartData;
import com.fr.chart.chartglyph.AreaPlotGlyph;
import com.fr.chart.chartglyph.AxisGlyph;
import com.fr.chart.chartglyph.Bar2DPlotGlyph;
import com.fr.chart.chartglyph.Bar3DPlotGlyph;
import com.fr.chart.chartglyph.ConditionAttr;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chart.chartglyph.CustomAttr;
import com.fr.chart.chartglyph.CustomPlotGlyph;
import com.fr.chart.chartglyph.DataPoint;
import com.fr.chart.chartglyph.DataSeries;
import com.fr.chart.chartglyph.DataSeries4Area;
import com.fr.chart.chartglyph.LineMarkerIcon;
import com.fr.chart.chartglyph.LinePlotGlyph;
import com.fr.chart.chartglyph.Marker;
import com.fr.chart.chartglyph.MarkerFactory;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.chart.chartglyph.RectanglePlotGlyph;
import com.fr.general.Background;
import com.fr.general.ComparatorUtils;
import com.fr.general.Inter;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.script.Calculator;
import com.fr.stable.fun.FunctionProcessor;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * 组合图的Plot
 */
public class CustomPlot extends CategoryPlot {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 4202124515267193546L;
    /**
     * Default series overlap given to the flat bar sub-plot when a legacy Attr element has no
     * seriesOverlapPercent attribute.
     */
    private static final double DEFAULT_SEREIS_GAP = -0.15;
    /**
     * Scale factor for legend markers of line and area series; a marker whose size is 10 is drawn
     * at 6 in the legend.
     */
    private static final double MARKER_SIZE = 0.6;
    /**
     * Series names of the sample data from defaultChartData; each name pairs with the row of
     * CUSTOM_VALUES at the same index.
     */
    private static final String[] CUSTOM_SERIES = {"Rect", "Line"};
    /**
     * Sample values, one row per series in CUSTOM_SERIES, six values per row.
     */
    private static final String[][] CUSTOM_VALUES = {{"4", "7", "6", "8", "9.5", "9"}, {"5", "8", "7", "9", "9.7", "9.5"}};
    /**
     * plot
     */
    //柱形图及并列柱形图使用Bar2DPlot
    private Bar2DPlot bar2DPlot = new Bar2DPlot();
    /**
     * The stacked variants are built with the boolean constructor argument set to true, and
     * install4PlotGlyph also forces a series overlap of 1 on their glyphs.
     */
    private Bar2DPlot bar2DPlotStack = new Bar2DPlot(true);
    /**
     * Receives the type conditions whose renderer is BAR3D; bar3DPlotStack below receives those
     * with BAR3D_STACK.
     */
    private Bar3DPlot bar3DPlot = new Bar3DPlot();
    private Bar3DPlot bar3DPlotStack = new Bar3DPlot(true);

    //折线图使用LinePlot
    private LinePlot linePlot = new LinePlot();
    /**
     * Stacked area sub-plot; series whose renderer is AREA_STACK are also given DataSeries4Area
     * instances by createDataSeries.
     */
    private AreaPlot areaPlotStack = new AreaPlot();

    /**
     * Per-series renderer settings: the renderer of a series, its value axis position and
     * renderer-specific attributes. Its default attr stands for the series that no condition attr
     * claims, as calculateStackedList relies on through getUnUsedSeriesIndex.
     */
    private ConditionCollection customTypeCondition = new ConditionCollection();

    /*
		计算不同的渲染器最大值和最小值的变量
	*/
    private transient double pointMaxMinValue;

    /**
     * One running sum per stack group in stackedList for the category being scanned, reallocated
     * by resetValue to stackedList.size() zeros. pointMaxMinValue above holds the extreme of all
     * non-stacked values for that category.
     */
    private transient double[] barStackMaxMinValue;

    /**
     * Single running sum of every stacked-area value on the scanned axis for the current category;
     * all stacked-area series share this one sum instead of having groups.
     */
    private transient double areaStackMaxMinValue;

    /*
		是否还需要把旧的ConditionCollection拆分为公共属性和customTypeCondition
    */
    private boolean isNeedCompatible = true;

    /*
    	1. stackedList是一个ArrayList, value是一个Integer[]. 每一个Integer[]代表需要累加的一个Serias 的index, 可以拿出来算总的最大值和最小值
     */
    private ArrayList<Integer[]> stackedList;

    /**
     * Category axis at the bottom, primary value axis on the left and secondary value axis on the
     * right; the secondary axis only gets a glyph when some type condition places a series on
     * AXIS_RIGHT.
     */
    public CustomPlot() {
        setxAxis(new CategoryAxis(AxisGlyph.BOTTOM));
        setyAxis(new ValueAxis(AxisGlyph.LEFT));
        setSecondAxis(new ValueAxis(AxisGlyph.RIGHT));
        //自定义图下面的 plotConditionCollection 是 CustomAttr
        ConditionCollection pcconditionCollection = new ConditionCollection();
        // The default attr must be a CustomAttr because getConditionCollection casts the default
        // and every condition attr of this collection to CustomAttr when it splits it.
        pcconditionCollection.setDefaultAttr(new CustomAttr());
        this.setConditionCollection(pcconditionCollection);
    }

    @Override
    public boolean isSupportZoomCategoryAxis() {
        // With category zoom, the axis extreme calculations skip points that isInCategoryField
        // reports as outside the x axis category field.
        return true;
    }

    /**
     * 设置柱形图中的
     *
     * @param bar2dPlot 设置plot
     */
    public void setBar2DPlot(Bar2DPlot bar2dPlot) {
        this.bar2DPlot = bar2dPlot;
    }

    /**
     * 返回柱形图中的CategoryPlot
     *
     * @return 柱形图
     */
    public Bar2DPlot getBar2DPlot() {
        return this.bar2DPlot;
    }

    public void setBar2DPlotStack(Bar2DPlot bar2DPlotStack) {
        this.bar2DPlotStack = bar2DPlotStack;
    }

    public Bar2DPlot getBar2DPlotStack() {
        return bar2DPlotStack;
    }

    /**
     * 设置折线图的plot
     *
     * @param linePlot 折线图的plot
     */
    public void setLinePlot(LinePlot linePlot) {
        this.linePlot = linePlot;
    }

    /**
     * 返回Plot
     *
     * @return LinePlot
     */
    public LinePlot getLinePlot() {
        return this.linePlot;
    }

    public void setAreaPlotStack(AreaPlot areaPlotStack) {
        this.areaPlotStack = areaPlotStack;
    }

    public AreaPlot getAreaPlotStack() {
        return areaPlotStack;
    }

    @Override
    public boolean isSupportDataLabelAttr() {
        return false;
    }

    /**
     * 返回当前的图表类型名称, 可能是组合表数据表
     *
     * @return 图表类型名称 可能是组合表数据表
     */
    public String getPlotName() {
        // The localized combination chart name gets the localized Data and Table words put in
        // front of it when the data sheet is visible.
        String plotName = Inter.getLocText("ChartF-Comb_Chart");
        if (getDataSheet().isVisible()) {
            plotName = Inter.getLocText(new String[]{"Data", "Table"}) + plotName;
        }
        return plotName;
    }

    /**
     * @return 包含左右两个坐标轴的超类 只好写了个初始化的时候用
     */
    public String[] getAlertLinePaneTitle() {
        // Keys for the primary and secondary value axes, in that order.
        return new String[]{"Main_Value_Axis", "Second_Value_Axis"};
    }

    /**
     * 创建图形元素对象
     *
     * @param m_chartData
     * @return CustomPlotGlyph
     */
    public PlotGlyph createPlotGlyph(ChartData m_chartData) {

        // This must run before the axis step, because that step sizes the stack accumulators from
        // stackedList. install4PlotGlyph must also precede installAxisGlyph, since the axis
        // extremes are read from the glyph's series. The per-renderer attributes are split off first.
        getConditionCollection();
        // Builds the stack groups from the current renderer settings; with null data the method
        // returns early and stackedList keeps whatever it held before.
        calculateStackedList(m_chartData);

        CustomPlotGlyph customPlotGlyph = createCustomPlotGlyph();

        customPlotGlyph.setCustomTypeCondition(customTypeCondition);

        //plot
        install4PlotGlyph(customPlotGlyph, m_chartData);

        //axis
        installAxisGlyph(customPlotGlyph, m_chartData);

        return customPlotGlyph;
    }

    public CustomPlotGlyph createCustomPlotGlyph() {
        // Overridable factory; createPlotGlyph fills in and returns whatever glyph this method
        // creates.
        return new CustomPlotGlyph();
    }

    /*
   		用于条件属性
   */
    public ConditionCollection getCustomTypeCondition() {
        return this.customTypeCondition;
    }

    /*
		initCustomConditionCollection 混合图公共的属性
	*/
    public ConditionCollection getConditionCollection() {

        // One-time split of the legacy single collection. The flag is cleared first, so every
        // later call returns the stored common collection unchanged; readXML's
        // CustomTypeConditionCollection branch also clears it.
        if (isNeedCompatible) {
            isNeedCompatible = false;

            ConditionCollection oldConditionCollection = super.getConditionCollection();

            ConditionCollection pre_ConditionCollection = new ConditionCollection();

            // Each legacy CustomAttr is cut in two: the createSimpleCustomAttr half goes to the
            // new common collection and the createTypeConditionAttr half goes to
            // customTypeCondition. The default attr is split the same way and becomes the default
            // of each collection.
            CustomAttr attr = (CustomAttr) oldConditionCollection.getDefaultAttr();
            CustomAttr pre_attr = attr.createSimpleCustomAttr();
            CustomAttr customAttr = attr.createTypeConditionAttr();
            pre_ConditionCollection.setDefaultAttr(pre_attr);
            customTypeCondition.setDefaultAttr(customAttr);

            // Every legacy condition attr adds its type half to customTypeCondition, but its
            // simple half is kept only when it has at least one data-series condition, so
            // conditions holding only type settings leave no empty entry in the common collection.
            int size = oldConditionCollection.getConditionAttrSize();
            for (int i = 0; i < size; i++) {
                CustomAttr column_attr = (CustomAttr) oldConditionCollection.getConditionAttr(i);
                CustomAttr pre_customAttr = column_attr.createSimpleCustomAttr();
                customAttr = column_attr.createTypeConditionAttr();

                //如果旧属性中的细节属性不为空, 加入新的细节属性值中
                if (pre_customAttr.getDataSeriesConditionCount() > 0){
                    pre_ConditionCollection.addConditionAttr(pre_customAttr);
                }

                customTypeCondition.addConditionAttr(customAttr);
            }

            // Replaces the inherited collection, so from here on super.getConditionCollection
            // returns only the simple halves.
            this.setConditionCollection(pre_ConditionCollection);
        }

        //plotConditionCollection是之前的属性值, 将其转换为对应的属性值
        return super.getConditionCollection();
    }

    @Override
    protected DataSeries createDataSeries(int seriesIndex) {
        // The renderer of this series decides the series class: only AREA_STACK gets
        // DataSeries4Area, every other renderer gets a plain DataSeries.
        CustomAttr attr = (CustomAttr) customTypeCondition.getAttrBySeriesIndex(seriesIndex);

        if (ChartCustomRendererType.AREA_STACK == attr.getRenderer()) {
            return new DataSeries4Area(seriesIndex);
        }

        return new DataSeries(seriesIndex);
    }

    /*
		install4PlotGlyph 为每个plotGlyph添加细节设置属性, 更新此plotGlyph的plotType，防止错误使用细节属性设置中的属性值
	*/
    public void install4PlotGlyph(CustomPlotGlyph customPlotGlyph, ChartData m_chartData) {
        // Rebuilds the condition collection of each of the six sub-plots from the current
        // settings. Each sub-plot gets all common attrs plus only the type conditions whose
        // renderer equals its own type.
        addCondition4EveryTypeInCustom(this.bar2DPlot, ChartCustomRendererType.BAR_RENDERER);
        addCondition4EveryTypeInCustom(this.bar2DPlotStack, ChartCustomRendererType.BAR_STACK);
        addCondition4EveryTypeInCustom(this.bar3DPlot, ChartCustomRendererType.BAR3D);
        addCondition4EveryTypeInCustom(this.bar3DPlotStack, ChartCustomRendererType.BAR3D_STACK);
        addCondition4EveryTypeInCustom(this.linePlot, ChartCustomRendererType.LINE_RENDERER);
        addCondition4EveryTypeInCustom(this.areaPlotStack, ChartCustomRendererType.AREA_STACK);

        //初始化形状: 只要有一个是3D就全部设置为3D, 并取第一个柱形属性的间隔值
        initCustomShapeStatus(customPlotGlyph);

        // The superclass fills the combined glyph first; the six sub-plot glyphs are then created
        // from the same chart data and all share this plot's fill style.
        super.install4PlotGlyph(customPlotGlyph, m_chartData);
        Bar2DPlotGlyph bar2DPlotGlyph = (Bar2DPlotGlyph) bar2DPlot.createPlotGlyph(m_chartData);
        bar2DPlotGlyph.setPlotFillStyle(getPlotFillStyle());
        bar2DPlotGlyph.setPlotStyle(getPlotStyle());

        customPlotGlyph.setBar2DPlotGlyph(bar2DPlotGlyph);


        Bar2DPlotGlyph bar2DPlotGlyphStack = (Bar2DPlotGlyph) bar2DPlotStack.createPlotGlyph(m_chartData);
        bar2DPlotGlyphStack.setPlotFillStyle(getPlotFillStyle());
        // Stacked glyphs get a series overlap of 1 whatever overlap the stacked sub-plot itself
        // holds.
        bar2DPlotGlyphStack.setSeriesOverlapPercent(1);
        bar2DPlotGlyphStack.setPlotStyle(getPlotStyle());

        customPlotGlyph.setBar2DPlotGlyphStack(bar2DPlotGlyphStack);


        Bar3DPlotGlyph bar3DPlotGlyph = (Bar3DPlotGlyph) bar3DPlot.createPlotGlyph(m_chartData);
        bar3DPlotGlyph.setPlotFillStyle(getPlotFillStyle());
        bar3DPlotGlyph.setPlotStyle(getPlotStyle());

        customPlotGlyph.setBar3DPlotGlyph(bar3DPlotGlyph);


        Bar3DPlotGlyph bar3DPlotGlyphStack = (Bar3DPlotGlyph) bar3DPlotStack.createPlotGlyph(m_chartData);
        bar3DPlotGlyphStack.setPlotFillStyle(getPlotFillStyle());
        bar3DPlotGlyphStack.setSeriesOverlapPercent(1);
        bar3DPlotGlyphStack.setPlotStyle(getPlotStyle());

        customPlotGlyph.setBar3DPlotGlyphStack(bar3DPlotGlyphStack);


        //获取折线图的plotGlyph
        LinePlotGlyph linePlotGlyph = (LinePlotGlyph) linePlot.createPlotGlyph(m_chartData);
        // Unlike the four bar glyphs, the line and area glyphs get only the fill style, not the
        // plot style.
        linePlotGlyph.setPlotFillStyle(getPlotFillStyle());

        customPlotGlyph.setLinePlotGlyph(linePlotGlyph);


        //区域图
        AreaPlotGlyph areaPlotGlyphStack = (AreaPlotGlyph) areaPlotStack.createPlotGlyph(m_chartData);
        areaPlotGlyphStack.setPlotFillStyle(getPlotFillStyle());

        customPlotGlyph.setAreaPlotGlyphStack(areaPlotGlyphStack);

    }

    private void addCondition4EveryTypeInCustom(Plot customPlot, ChartCustomRendererType type) {
        //需要把该种渲染器(比如柱状图)的属性和默认属性加入自己的conditionCollection中
        ConditionCollection customMixCollection = this.getConditionCollection();
        // The target sub-plot's own condition attrs are dropped before refilling, so repeated
        // glyph builds do not add the same attrs again.
        ConditionCollection plotCollection = customPlot.getConditionCollection();
        plotCollection.clearConditionAttr();
        try {
            // Common attrs are cloned, so a sub-plot gets its own copies instead of this plot's
            // instances. If a clone fails the error is logged, and the attrs after it in the loop
            // are not copied.
            for (int i = 0; i < customMixCollection.getConditionAttrSize(); i++) {
                plotCollection.addConditionAttr((CustomAttr) customMixCollection.getConditionAttr(i).clone());
            }
        } catch (CloneNotSupportedException e1) {
            FRContext.getLogger().error(e1.getMessage(), e1);
        }

        // The default type attr becomes the sub-plot's default only when
        // needTransformToNormalCondition is true and its renderer equals the given type; otherwise
        // this method leaves the sub-plot's default attr as it is.
        CustomAttr defaultAttr = (CustomAttr) customTypeCondition.getDefaultAttr();
        //add自己的默认属性
        if (defaultAttr.needTransformToNormalCondition()) {
            //不同的plot取各自的属性值
            if (ComparatorUtils.equals(defaultAttr.getRenderer(), type)) {
                plotCollection.setDefaultAttr(defaultAttr.getNormalConditionAttr());
            }
        }
        //add自定义的条件属性
        int size = customTypeCondition.getConditionAttrSize();
        for (int i = 0; i < size; i++) {
            CustomAttr attr = (CustomAttr) customTypeCondition.getConditionAttr(i);
            if (attr.needTransformToNormalCondition()) {
                if (ComparatorUtils.equals(attr.getRenderer(), type)) {
                    plotCollection.combineConditionAttr(attr.getNormalConditionAttr());
                }
            }
        }

        // For the line sub-plot only: each attr whose AttrBackground has a ColorBackground series
        // background also gets an AttrColor with that same color. Other background types, null
        // backgrounds and attrs without AttrBackground are left alone.
        if (type == ChartCustomRendererType.LINE_RENDERER) {
            //折线图把颜色背景同步为线条颜色
            int customMixSize = plotCollection.getConditionAttrSize();
            for (int i = 0; i < customMixSize; i++) {
                ConditionAttr attr = plotCollection.getConditionAttr(i);
                if (attr.getExisted(AttrBackground.class) != null) {
                    AttrBackground background = attr.getExisted(AttrBackground.class);
                    Background sBack = background.getSeriesBackground();
                    //只处理颜色背景
                    if (sBack != null) {
                        if (ComparatorUtils.equals(sBack.getBackgroundType(), "ColorBackground")) {
                            Color color = ((ColorBackground) sBack).getColor();
                            attr.addDataSeriesCondition(new AttrColor(color));
                        }
                    }
                }
            }
        }
    }

    /**
     * 混合图的每一个图形属性 在获得数据前就应该知道所有属性 判断3D形状
     */
    private void initCustomShapeStatus(CustomPlotGlyph customPlotGlyph) {

        // The loop condition stops at the first attr whose has3DShape is true; the flag goes to
        // the glyph before any conversion happens.
        boolean isShape3d = false;
        ConditionAttr[] conditionAttrList = customTypeCondition.getAllConditionAttrList();
        for (int i = 0, len = conditionAttrList.length; i < len && !isShape3d; i++) {
            isShape3d = ((CustomAttr) conditionAttrList[i]).has3DShape();
        }

        customPlotGlyph.setHas3DShape(isShape3d);

        //只要有一个是3D，则所有的渲染函数对应的图形都是3D
        if (isShape3d) {
            for (ConditionAttr conditionAttr : conditionAttrList) {
                ((CustomAttr) conditionAttr).changeTo3DRenderer();
            }
        }

        // Runs after the 3D conversion above, so it inspects the renderers as they are after that
        // step. The found attr's category interval and series overlap become the glyph's; with no
        // 2D bar attr, or one without AttrBarSeries, the glyph keeps its own values.
        CustomAttr attr = getFirstBarShapeAttr();

        if (attr != null) {
            if (attr.getExisted(AttrBarSeries.class) != null) {
                AttrBarSeries barSeries = attr.getExisted(AttrBarSeries.class);
                customPlotGlyph.setCategoryIntervalPercent(barSeries.getCategoryIntervalPercent());
                customPlotGlyph.setSeriesOverlapPercent(barSeries.getSeriesOverlapPercent());
            }
        }

    }

    //组合图中取第一个Bar类型的 CustomAttr 的SeriesGap and intervalPercent
    private CustomAttr getFirstBarShapeAttr() {
        // Returns the first attr in list order whose is2DBarShapeRender is true, or null when no
        // attr qualifies.
        ConditionAttr[] conditionAttrList = customTypeCondition.getAllConditionAttrList();
        CustomAttr retVal = null;
        for (int i = 0, len = conditionAttrList.length; i < len; i++) {
            CustomAttr conditionAttr = (CustomAttr) conditionAttrList[i];
            if (conditionAttr.is2DBarShapeRender()) {
                retVal = conditionAttr;
                break;
            }
        }
        return retVal;
    }

    /*
            创建x轴、y轴以及第二坐标轴的图形元素, 并设置y轴的最值
	 */
    private void installAxisGlyph(CustomPlotGlyph customPlotGlyph, ChartData chartData) {
        //关于x轴与y轴是目前使用的轴
        AxisGlyph xAxisGlyph = this.getxAxis().createAxisGlyph(chartData);
        customPlotGlyph.setxAxisGlyph(xAxisGlyph);
        xAxisGlyph.setAxisType("xAxis");
        //设置折线图x轴
        xAxisGlyph.setDrawBetweenTick(true);

        // The primary range comes only from series positioned on AXIS_LEFT; the min uses the log
        // rules when this axis reports isLog.
        AxisGlyph yAxisGlyph = this.getyAxis().createAxisGlyph(chartData);
        customPlotGlyph.setyAxisGlyph(yAxisGlyph);
        yAxisGlyph.setAxisType("yAxis");
        //设置min与max的最值;
        yAxisGlyph.initMinMaxValue(getAxisMinValueFromData(chartData, ChartAxisPosition.AXIS_LEFT, yAxisGlyph.isLog(), customPlotGlyph), getAxisMaxValueFromData(chartData, ChartAxisPosition.AXIS_LEFT, customPlotGlyph));

        //当前是否使用第二坐标轴
        boolean isUseSecondAxis = isUseSecondAxis();
        // Only explicit type conditions can turn the second axis on; when none uses AXIS_RIGHT,
        // this method gives the combined glyph no second axis glyph.
        if (isUseSecondAxis) {
            AxisGlyph secondAxisGlyph = this.getSecondAxis().createAxisGlyph(chartData);
            customPlotGlyph.setSecondAxisGlyph(secondAxisGlyph);
            secondAxisGlyph.setAxisType("secondAxis");
            //设置min与max
            secondAxisGlyph.initMinMaxValue(getAxisMinValueFromData(chartData, ChartAxisPosition.AXIS_RIGHT, secondAxisGlyph.isLog(), customPlotGlyph), getAxisMaxValueFromData(chartData, ChartAxisPosition.AXIS_RIGHT, customPlotGlyph));
        }
        // Runs after both initMinMaxValue calls, with the x axis glyph set above.
        customPlotGlyph.axisExtendsMaxMinValueWithTrendLine(customPlotGlyph.getxAxisGlyph());
    }


    //根据之前和系列属性 判断是否需要累加处理 在数据不改变的情况下不改变 所以计算一次
    private void calculateStackedList(ChartData chartData) {
        // stackedList holds one Integer[] of series indices per stack group; a group's position in
        // the list is also its slot in barStackMaxMinValue.
        if (chartData == null) {
            return;
        }
        // Any ChartData other than NormalChartData fails this cast with a ClassCastException.
        NormalChartData data = (NormalChartData) chartData;

        stackedList = new ArrayList<Integer[]>();
        int seriesCount = data.getSeriesCount();
        int size = customTypeCondition.getConditionAttrSize();
        for (int i = 0; i < size; i++) {
            CustomAttr attr = (CustomAttr) customTypeCondition.getConditionAttr(i);
            // Each stacked-bar type condition adds one group, in condition order, built from its
            // series for the current series count.
            if (attr.isStackedBarShape()) {
                stackedList.add(attr.getStackedSeriesList(seriesCount));
            }
        }

        // When the default attr is a stacked bar, the unclaimed series form one extra group at the
        // end. If a condition yields {0,2} and the unused indices are {1,3}, stackedList becomes
        // [{0,2},{1,3}].
        if (((CustomAttr) customTypeCondition.getDefaultAttr()).isStackedBarShape()) {
            Integer[] unUsedSeriesIndex = customTypeCondition.getUnUsedSeriesIndex(seriesCount);
            stackedList.add(unUsedSeriesIndex);
        }
    }

    private int getStackedBarIndex(int seriesIndex) {
        // Linear search over the groups. With [{0,2},{1,3}], series 3 maps to slot 1; a series in
        // no group falls back to slot 0, and one listed in two groups counts toward the first.
        for (int i = 0; i < stackedList.size(); i++) {
            Integer[] indies = stackedList.get(i);
            for (int index = 0; index < indies.length; index++) {
                if (seriesIndex == indies[index]) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 判断是否使用第二坐标轴
     *
     * @return 是则返回true
     */
    public boolean isUseSecondAxis() {
        // Only explicit type conditions are checked; the default attr is not consulted and null
        // entries are skipped.
        boolean isUseSecondAxis = false;
        int size = customTypeCondition.getConditionAttrSize();
        for (int i = 0; i < size; i++) {
            CustomAttr customAttr = (CustomAttr) customTypeCondition.getConditionAttr(i);
            if (customAttr != null && ComparatorUtils.equals(ChartAxisPosition.AXIS_RIGHT, customAttr.getAxisPosition())) {
                isUseSecondAxis = true;
                break;
            }
        }
        return isUseSecondAxis;
    }

    /**
     * plots相同的plot类型
     *
     * @param plot 循环对比的Plot
     * @return 相同则返回true
     */
    public boolean matchPlotType(Plot plot) {
        // Matches this class and any subclass, unlike accept, which takes only CustomPlot.class
        // itself.
        return plot instanceof CustomPlot;
    }

    /**
     * 从ChartData中获取坐标轴的最值信息
     *
     * @param data        ChartData
     * @param axisType    坐标轴类型
     * @param isLogEnable 是否使用对数坐标轴
     * @param plotGlyph   CustomPlotGlyph 坐标轴有关的基本信息在这里
     * @return min的值
     */
    private double getAxisMinValueFromData(ChartData data, ChartAxisPosition axisType, boolean isLogEnable, RectanglePlotGlyph plotGlyph) {

        NormalChartData normalChartData = (NormalChartData) data;

        // On a linear axis min starts at 0, so the result is never above 0. On a log axis it
        // starts at Double.MAX_VALUE and only values below the critical value 1 are looked at.
        double min = 0.0D;

        double criticalValue = 0d;
        //对数坐标轴最小值不能为0和负数.
        if (isLogEnable) {
            min = Double.MAX_VALUE;
            criticalValue = 1d;
        }

        //min必须保证负数也算进去
        for (int i = 0; i < normalChartData.getCategoryLabelCount(); i++) {
            // Accumulators restart for each category, so stack sums are taken within one category
            // only; the log flag only makes the point accumulator start at 1.
            resetValue(isLogEnable);
            for (int j = 0; j < normalChartData.getSeriesCount(); j++) {
                if (normalChartData.getValueAt(j, i) != null) {
                    double value = normalChartData.getValueAt(j, i).doubleValue();
                    // Series and data points are read from the glyph by the same indices as the
                    // chart data, so the glyph's series must already exist when this runs.
                    DataSeries dataSeries = plotGlyph.getSeries(j);
                    CustomAttr customAttr = (CustomAttr) customTypeCondition.getAttrByResult(dataSeries);
                    DataPoint point = plotGlyph.getSeries(j).getDataPoint(i);
                    // Points whose category lies outside the x axis category field do not affect
                    // the range.
                    if (!isInCategoryField(plotGlyph.getxAxisGlyph(), point.getCategoryName())) {
                        continue;
                    }

                    ChartAxisPosition position = customAttr.getAxisPosition();
                    // Only values below the critical value that sit on the requested axis are
                    // accumulated; on a linear axis this means negative values only.
                    if (value < criticalValue && ComparatorUtils.equals(position, axisType)) {
                        //非隐藏bar时候，堆积bar的计算方式.非隐藏point时候，point的计算方式
                        addValueInRender(customAttr.getRenderer(), false, value, j);
                        // On a log axis min tracks the smallest such value directly; the stack and
                        // area sums are not used for it.
                        min = isLogEnable && value < criticalValue && min > value ? value : min;
                    }
                }
            }
            // On a linear axis, a category with stacked bars -3 and -2 in one group and a line at
            // -4 gives a group sum of -5 and a point min of -4, so min becomes -5.
            if (!isLogEnable) {
                min = Math.min(min, Math.min(getMaxOrMinFromArray(barStackMaxMinValue, false), Math.min(areaStackMaxMinValue, pointMaxMinValue)));
            }
        }

        // A log axis with no value below 1 returns 1 instead of Double.MAX_VALUE.
        if (min == Double.MAX_VALUE) {
            min = 1d;
        }

        return min;
    }

    /**
     * 从当前的ChartData中分别获得坐标轴的最大值
     *
     * @param data      ChartData
     * @param axisType  坐标轴类型
     * @param plotGlyph CustomPlotGlyph 坐标轴有关的基本信息在这里
     * @return max的值
     */
    private double getAxisMaxValueFromData(ChartData data, ChartAxisPosition axisType, RectanglePlotGlyph plotGlyph) {

        NormalChartData normalChartData = (NormalChartData) data;

        // max starts at 0, so the result is never negative; only values at or above 0 on the
        // requested axis are accumulated.
        double max = 0.0D;

        //定义的是自定义图从ChartData中取值的方式,正常情况下只有用到正值的时候 才需要遍历表格中所有值
        //类别-系列
        for (int i = 0; i < normalChartData.getCategoryLabelCount(); i++) {
            // Each category starts from zeroed accumulators; in this pass the point accumulator
            // starts at 0, not 1.
            resetValue(false);
            for (int j = 0; j < normalChartData.getSeriesCount(); j++) {
                if (normalChartData.getValueAt(j, i) != null) {
                    double value = normalChartData.getValueAt(j, i).doubleValue();
                    DataSeries dataSeries = plotGlyph.getSeries(j);
                    CustomAttr customAttr = (CustomAttr) customTypeCondition.getAttrByResult(dataSeries);
                    DataPoint point = plotGlyph.getSeries(j).getDataPoint(i);
                    if (!isInCategoryField(plotGlyph.getxAxisGlyph(), point.getCategoryName())) {
                        continue;
                    }

                    ChartAxisPosition position = customAttr.getAxisPosition();
                    //TODO 不应该判断 >=0 的值不能单独作为一个渲染函数的值 应该在各自渲染函数里判断
                    if (value >= 0.0 && ComparatorUtils.equals(position, axisType)) {
                        // Per category, max takes the largest of any group sum, the area sum and
                        // the largest plain value: stacked bars 4 and 5 in one group plus a line
                        // at 7 give max(9, 7) = 9.
                        addValueInRender(customAttr.getRenderer(), true, value, j);
                    }
                }
            }
            //堆积图和折线图都有可能是最大值.
            max = Math.max(max, Math.max(getMaxOrMinFromArray(barStackMaxMinValue, true), Math.max(areaStackMaxMinValue, pointMaxMinValue)));
        }

        //如果最大值与最小值相等，使用最大值加上十来扩充一下
        if (max == getAxisMinValueFromData(normalChartData, axisType, false, plotGlyph)) {
            // When no value lands on this axis, max and min are both 0, so the range becomes 0 to
            // 10. The comparison min is always computed as a linear axis and overwrites the shared
            // accumulators.
            max += 10d;
        }
        return max;
    }

    double getMaxOrMinFromArray(double[] values, boolean compareMax) {
        // An empty array, meaning no stack groups, yields 0. A max scan starts at
        // Double.MIN_VALUE, the smallest positive double, and a min scan at Double.MAX_VALUE.
        if (values.length == 0) {
            return 0.0D;
        }
        double result = compareMax ? Double.MIN_VALUE : Double.MAX_VALUE;
        for (int i = 0; i < values.length; i++) {
            if (compareMax) {
                result = Math.max(result, values[i]);
            } else {
                result = Math.min(result, values[i]);
            }
        }
        return result;
    }

    private void addValueInRender(ChartCustomRendererType type, boolean compareMax, double value, int index) {
        // Stacked 2D and 3D bars add into their group's sum, found from the series index; stacked
        // areas add into the one shared sum; any other renderer only moves the point extreme, up
        // or down according to compareMax.
        if (type == ChartCustomRendererType.BAR_STACK || type == ChartCustomRendererType.BAR3D_STACK) {
            int indexBar = getStackedBarIndex(index);
            barStackMaxMinValue[indexBar] += value;
        } else if (type == ChartCustomRendererType.AREA_STACK) {
            areaStackMaxMinValue += value;
        } else {
            if (compareMax) {
                pointMaxMinValue = Math.max(pointMaxMinValue, value);
            } else {
                pointMaxMinValue = Math.min(pointMaxMinValue, value);
            }
        }
    }

    //重置各渲染器的累计值, 参数为true时point的起始值为1
    private void resetValue(boolean ismax) {
        // Called once per category by both extreme scans; the fresh array is sized from
        // stackedList, which must therefore be built first.
        pointMaxMinValue = 0d;
        barStackMaxMinValue = new double[stackedList.size()];
        areaStackMaxMinValue = 0d;
        if (ismax) {
            pointMaxMinValue = 1d;
        }
    }

    /**
     * 不能光根据plotType来设置legend的属性
     * 得根据混合图的collection属性来设置
     *
     * @param series 数据意列
     * @param color  背景颜色
     * @return LineMarkerIcon Legend类型的图标
     */
    protected LineMarkerIcon getLegendMarkerIcon(DataSeries series, Color[] color) {
        // Line and area series build the icon from two collections: background and alpha from the
        // common one, line style and marker type from customTypeCondition. Other renderers go
        // through dealCondition.
        LineMarkerIcon lineMarkerIcon = new LineMarkerIcon();
        CustomAttr attr = (CustomAttr) customTypeCondition.getAttrByResult(series);
        if (attr.getRenderer() == ChartCustomRendererType.LINE_RENDERER || attr.getRenderer() == ChartCustomRendererType.AREA_RENDERER) {
            AttrBackground background = (AttrBackground) this.getConditionCollection().getDataSeriesCondition(AttrBackground.class, series, color);
            AttrAlpha alpha = (AttrAlpha) this.getConditionCollection().getDataSeriesCondition(AttrAlpha.class, series, color);
            AttrLineStyle lineStyle = (AttrLineStyle) customTypeCondition.getDataSeriesCondition(AttrLineStyle.class, series, color);
            lineMarkerIcon.setLineStyle(lineStyle.getLineStyle());
            lineMarkerIcon.setBackground(background.getSeriesBackground());
            lineMarkerIcon.setAlpha(alpha.getAlpha());

            //折线的marker
            AttrLineSeries lineSeries = (AttrLineSeries) customTypeCondition.getDataSeriesCondition(AttrLineSeries.class, series, color);
            Marker marker = MarkerFactory.createMarker(lineSeries.getMarkerType());
            // The marker gets the series background and is shrunk to MARKER_SIZE times its default
            // size.
            marker.setSize(marker.getSize() * MARKER_SIZE);
            marker.setBackground(background.getSeriesBackground());
            lineMarkerIcon.setMarker(marker);
        } else {
            dealCondition(lineMarkerIcon, series, color);
        }

        return lineMarkerIcon;
    }

    /**
     * 清除ConditionAttr和替换legend  (定义在plot是因为混合图的legend和普通plot不同)
     *
     * @param newPlot 要替换的plot.
     */
    public void clearConditionAttrAndRenewLegend(Plot newPlot) {
        super.clearConditionAttrAndRenewLegend(newPlot);
        // After the superclass clears the attrs, ChartFactory rebuilds the series map for this
        // plot.
        ChartFactory.createSeriesMap4CustomPlot(this);
    }

    /**
     * 确定默认的ChartData
     *
     * @return 默认的chartData
     */
    public ChartData defaultChartData() {
        // Date categories are used when the x axis is a date axis, string categories otherwise;
        // the series names and values are the same in both cases.
        if (((CategoryAxis) this.getxAxis()).isDate()) {
            return new NormalChartData(ChartUtils.LONG_CATEGORY_DATE, CUSTOM_SERIES, CUSTOM_VALUES);
        } else {
            return new NormalChartData(ChartUtils.LONG_CATEGORY_STRING, CUSTOM_SERIES, CUSTOM_VALUES);
        }
    }

    /**
     * 读取XML文件
     *
     * @param reader XML读取流
     */
    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        // Child elements read by the superclass are also passed to comXML.
        if (reader.isChildNode()) {
            comXML(reader);
        }
    }

    private void comXML(XMLableReader reader) {
        String tagName = reader.getTagName();
        if (ComparatorUtils.equals(tagName, "CustomLine")) {
            LinePlot lp = new LinePlot();
            reader.readXMLObject(lp);
        } else if (ComparatorUtils.equals(tagName, "CustomAreaStack")) {
            AreaPlot ap = new AreaPlot();
            reader.readXMLObject(ap);
        } else if (ComparatorUtils.equals(tagName, "CustomBar")) {
            Bar2DPlot bp = new Bar2DPlot();
            reader.readXMLObject(bp);
        } else if (ComparatorUtils.equals(tagName, "CustomBarStack")) {
            Bar2DPlot bp = new Bar2DPlot();
            reader.readXMLObject(bp);
        } else if (ComparatorUtils.equals(tagName, "CustomLineStack")) {
            AreaPlot ap = new AreaPlot();
            reader.readXMLObject(ap);
        } else if (ComparatorUtils.equals(tagName, "CustomArea")) {
            LinePlot lp = new LinePlot();
            reader.readXMLObject(lp);
        } else if (ComparatorUtils.equals(tagName, "Attr")) {
            // Legacy flags are turned into calls to ChartXMLCompatibleUtils.changeAttrNone on the
            // common collection, true for the line flag and false for the marker flag. Calling
            // getConditionCollection here runs the one-time split if it has not yet run.
            if (!reader.getAttrAsBoolean("isShowLine", true)) {
                ChartXMLCompatibleUtils.changeAttrNone(getConditionCollection(), true);
            }
            if (!reader.getAttrAsBoolean("isShowMarker", true)) {
                ChartXMLCompatibleUtils.changeAttrNone(getConditionCollection(), false);
            }

            this.getLinePlot().setNullValueBreak(reader.getAttrAsBoolean("isLineNullValueBreak", true));
            // Missing attributes fall back to defaults: interval 1 and overlap DEFAULT_SEREIS_GAP
            // (-0.15) for flat bars, and 1 for both on the stacked bars.
            this.getBar2DPlot().setCategoryIntervalPercent(reader.getAttrAsDouble("categoryIntervalPercent", 1));
            this.getBar2DPlot().setSeriesOverlapPercent(reader.getAttrAsDouble("seriesOverlapPercent", DEFAULT_SEREIS_GAP));
            this.getBar2DPlot().setSimulation3D(reader.getAttrAsBoolean("isSimulation3D", true));

            // The stacked flags act on the same common collection as the plain ones above.
            if (!reader.getAttrAsBoolean("isShowLine_stack", true)) {
                ChartXMLCompatibleUtils.changeAttrNone(getConditionCollection(), true);
            }
            if (!reader.getAttrAsBoolean("isShowMarker_stack", true)) {
                ChartXMLCompatibleUtils.changeAttrNone(getConditionCollection(), false);
            }

            this.getBar2DPlotStack().setSimulation3D(reader.getAttrAsBoolean("isSimulation3D_stack", true));
            this.getBar2DPlotStack().setCategoryIntervalPercent(reader.getAttrAsDouble("categoryIntervalPercent_stack", 1));
            this.getBar2DPlotStack().setSeriesOverlapPercent(reader.getAttrAsDouble("seriesOverlapPercent_stack", 1));

            // Both curve flags default to false when absent.
            this.getAreaPlotStack().setCurve(reader.getAttrAsBoolean("isCurveAreaStack", false));
            this.getLinePlot().setCurve(reader.getAttrAsBoolean("isCurveLine", false));
        } else if (ComparatorUtils.equals("CustomTypeConditionCollection", tagName)) {
            // A stored type collection replaces the current one outright and counts as already
            // split, so getConditionCollection will not rebuild customTypeCondition from the
            // common collection.
            customTypeCondition = (ConditionCollection) reader.readXMLObject(new ConditionCollection());
            isNeedCompatible = false;
        }
    }

    /**
     * 生成XML文件
     *
     * @param writer XML生成流
     */
    public void writeXML(XMLPrintWriter writer) {
        // The plot is wrapped in a CategoryPlot element, and the type collection follows the
        // superclass content inside it. The six sub-plots are not written by this method.
        writer.startTAG("CategoryPlot");
        super.writeXML(writer);
        if (customTypeCondition != null) {
            writer.startTAG("CustomTypeConditionCollection");
            customTypeCondition.writeXML(writer);
            writer.end();
        }
        writer.end();
    }

    public boolean equals(Object obj) {
        // Equality compares the type collection and the superclass state; the six sub-plots take
        // no part in it.
        return obj instanceof CustomPlot
                && ComparatorUtils.equals(((CustomPlot) obj).customTypeCondition, this.customTypeCondition) &&
                super.equals(obj);
    }

    public Object clone() throws CloneNotSupportedException {
        // Each non-null sub-plot and the type collection are cloned, so the copy gets its own
        // objects for them instead of sharing the original's.
        CustomPlot newPlot = (CustomPlot) super.clone();
        if (this.linePlot != null) {
            newPlot.linePlot = (LinePlot) this.linePlot.clone();
        }
        if (this.areaPlotStack != null) {
            newPlot.areaPlotStack = (AreaPlot) this.areaPlotStack.clone();
        }
        if (this.bar2DPlot != null) {
            newPlot.bar2DPlot = (Bar2DPlot) this.bar2DPlot.clone();
        }
        if (this.bar2DPlotStack != null) {
            newPlot.bar2DPlotStack = (Bar2DPlot) this.bar2DPlotStack.clone();
        }
        if (this.bar3DPlot != null) {
            newPlot.bar3DPlot = (Bar3DPlot) this.bar3DPlot.clone();
        }
        if (this.bar3DPlotStack != null) {
            newPlot.bar3DPlotStack = (Bar3DPlot) this.bar3DPlotStack.clone();
        }
        if (customTypeCondition != null) {
            newPlot.customTypeCondition = (ConditionCollection) this.customTypeCondition.clone();
        }

        return newPlot;
    }

    @Override
    public String getPlotSmallIconPath() {
        return "com/fr/design/images/toolbar/custom/0";
    }

    @Override
    public ChartTypeValueCollection getPlotType() {
        return ChartTypeValueCollection.COMB;
    }

    @Override
    public int getDetailType() {
        return 0;
    }

    protected boolean isSupportAxisLabelWrapShow() {
        return true;
    }

    public boolean isSupportTooltipSeriesType() {
        return true;
    }

    @Override
    public boolean isSupportAxisReverse() {
        return false;
    }

    /*
	计算依赖关系. dependence执行CalculatorProvider，获得该类所有的dependence的单元格，然后放入list中，供之后统一使用
	*/
    public void dependence(CalculatorProvider ep, List<String> list) {
        // Each formula hook runs the superclass first and then the same operation on the type
        // collection, so formulas in per-renderer conditions are included too.
        super.dependence(ep, list);
        if (customTypeCondition != null) {
            customTypeCondition.dependence(ep, list);
        }
    }

    public void dealFormula(Calculator c) {
        super.dealFormula(c);
        if (customTypeCondition != null) {
            customTypeCondition.dealFormula(c);
        }
    }

    public void buidExecuteSequenceList(List list, Calculator c) {
        super.buidExecuteSequenceList(list, c);
        if (customTypeCondition != null) {
            customTypeCondition.buidExecuteSequenceList(list, c);
        }
    }

    public void modFormulaString(MOD_COLUMN_ROW mcr) {
        super.modFormulaString(mcr);
        if (customTypeCondition != null) {
            customTypeCondition.modFormulaString(mcr);
        }
    }

    public boolean accept(Class<? extends Plot> clazz) {
        // Only CustomPlot.class itself is accepted; a subclass passed here returns false.
        return ComparatorUtils.equals(CustomPlot.class, clazz);
    }

    @Override
    public String getPlotID() {
        return "FineReportCustomChart";
    }

    @Override
    public FunctionProcessor getFunctionToRecord() {
        return ChartFunctionProcessor.CUSTOM_CHART;
    }

}
