/*
 * Combines several chart renderers in one category plot, so that each data series is drawn as a 2D
 * or 3D bar, stacked bar, line or stacked area according to the CustomAttr that its condition
 * collection picks for it. Layout copies this plot's bounds into the six sub-plot glyphs and lays
 * out the axes. It then hands each series to the matching sub-plot with a bar slot index, so that
 * side-by-side bars share one category width. layoutDataSeriesGlyph builds the stacked groups into
 * stackedList, and the slot, pre-sum and draw-order methods read them, so that layout must run
 * before those methods. Series set to the right axis position use the second axis glyph, and all
 * others use the primary y axis.
 */
package com.fr.chart.chartglyph;

import com.fr.chart.base.ChartAxisPosition;
import com.fr.chart.base.ChartCustomRendererType;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.util.ArrayList;
import java.util.List;

public class CustomPlotGlyph extends CategoryPlotGlyph implements Plot3DGlyph {
    private static final long serialVersionUID = -717908304255012814L;
    /**
     * A negative overlap acts as a gap. Bars advance by 1 - (-0.25) = 1.25 bar widths, which
     * leaves a quarter-width space between neighbouring bars.
     */
    private final static double STA_SERIES_GAP = -0.25;

    /**
     * Category interval measured in bar widths; getBarStartPercent puts half of it before the
     * first bar as a left margin.
     */
    private final static double STA_CATEGORY_GAP = 1d;

    private double seriesOverlapPercent = STA_SERIES_GAP;

    private double categoryIntervalPercent = STA_CATEGORY_GAP;
    /**
     * deepBase and deep both start at -1, and deepBase changes only through set3DDeepBase.
     */
    private int deepBase = -1;

    private int deep = -1;


    private Projection projection = new Projection();


    /**
     * Chooses between the 3D drawing path in draw and the inherited one, and is passed to this
     * plot's own axis layout.
     */
    private boolean has3DShape = false;

    /**
     * All six sub-plot glyphs must be set before layout, because layoutAxisGlyph and setBounds4All
     * call each one directly; toJSONObject skips any that are unset.
     */
    private Bar2DPlotGlyph bar2DPlotGlyph;
    private Bar2DPlotGlyph bar2DPlotGlyphStack;
    private Bar3DPlotGlyph bar3DPlotGlyph;
    private Bar3DPlotGlyph bar3DPlotGlyphStack;
    private LinePlotGlyph linePlotGlyph;
    private AreaPlotGlyph areaPlotGlyphStack;

    /**
     * Maps each data series to the CustomAttr that picks its renderer, axis position and stacking.
     * Most lookups cast the result straight to CustomAttr, so every series is expected to resolve
     * to one.
     */
    private ConditionCollection customTypeCondition = new ConditionCollection();

    /**
     * Holds one array of series indices per stacked group. It is null until the first
     * layoutDataSeriesGlyph and is rebuilt on each layout.
     */
    private Integer[][] stackedList = null;
    /**
     * Number of series drawn as unstacked 2D or 3D bars; stacked groups take bar slots numbered
     * from this value upward.
     */
    private int normalBarCount = 0;

    public void setBar2DPlotGlyph(Bar2DPlotGlyph bar2DPlotGlyph) {
        this.bar2DPlotGlyph = bar2DPlotGlyph;
    }

    public void setBar2DPlotGlyphStack(Bar2DPlotGlyph bar2DPlotGlyphStack) {
        this.bar2DPlotGlyphStack = bar2DPlotGlyphStack;
    }


    public void setLinePlotGlyph(LinePlotGlyph linePlotGlyph) {
        this.linePlotGlyph = linePlotGlyph;
    }

    public void setAreaPlotGlyphStack(AreaPlotGlyph areaPlotGlyphStack) {
        this.areaPlotGlyphStack = areaPlotGlyphStack;
    }

    public void setCustomTypeCondition(ConditionCollection customTypeCondition) {
        this.customTypeCondition = customTypeCondition;
    }

    public ConditionCollection getCustomTypeCondition() {
        return this.customTypeCondition;
    }

    public void setBar3DPlotGlyph(Bar3DPlotGlyph bar3DPlotGlyph) {
        this.bar3DPlotGlyph = bar3DPlotGlyph;
    }

    public void setBar3DPlotGlyphStack(Bar3DPlotGlyph bar3DPlotGlyphStack) {
        this.bar3DPlotGlyphStack = bar3DPlotGlyphStack;
    }

    public void setHas3DShape(boolean has3DShape) {
        this.has3DShape = has3DShape;
    }

    public int getDeepBase() {
        return deepBase;
    }

    public void set3DDeepBase(int deep) {
        this.deepBase = deep;
    }

    public void setProjection(Projection projection) {
        this.projection = projection;
    }

    public Projection getProjection() {
        return projection;
    }

    public int getDeep() {
        return deep;
    }

    @Override
    protected int get3DDeep(Plot3DGlyph plot) {
        return DEFAULT_3D_DEEP;
    }

    @Override
    public boolean isNeedDefaultDeep() {
        return true;
    }

    public void setCategoryIntervalPercent(double categoryIntervalPercent) {
        this.categoryIntervalPercent = categoryIntervalPercent;
    }

    public void setSeriesOverlapPercent(double seriesOverlapPercent) {
        this.seriesOverlapPercent = seriesOverlapPercent;
    }

    @Override
    public void layoutAxisGlyph(int resolution) {
        // Each sub-plot gets its own Rectangle2D copy of this plot's bounds before any axis layout
        // runs.
        setBounds4EachPlot(bar2DPlotGlyph, bounds);
        setBounds4EachPlot(bar2DPlotGlyphStack, bounds);
        setBounds4EachPlot(linePlotGlyph, bounds);
        setBounds4EachPlot(areaPlotGlyphStack, bounds);
        setBounds4EachPlot(bar3DPlotGlyph, bounds);
        setBounds4EachPlot(bar3DPlotGlyphStack, bounds);
        // This plot's own axes are laid out in 3D only when has3DShape is set; of the sub-plots
        // below, only the two 3D bar glyphs use 3D.
        layoutDoubleAxisGlyph(getxAxisGlyph(), getyAxisGlyph(), getSecondAxisGlyph(), has3DShape, resolution);


        layoutAxisGlyph4EachPlot(bar2DPlotGlyph, false, resolution);
        layoutAxisGlyph4EachPlot(bar2DPlotGlyphStack, false, resolution);
        layoutAxisGlyph4EachPlot(linePlotGlyph, false, resolution);
        layoutAxisGlyph4EachPlot(areaPlotGlyphStack, false, resolution);
        layoutAxisGlyph4EachPlot(bar3DPlotGlyph, true, resolution);
        layoutAxisGlyph4EachPlot(bar3DPlotGlyphStack, true, resolution);

    }

    private void setBounds4EachPlot(PlotGlyph plotGlyph, RectangularShape bounds) {
        plotGlyph.setBounds(new Rectangle2D.Double(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));
    }

    private void layoutAxisGlyph4EachPlot(CategoryPlotGlyph plotGlyph, boolean is3D, int resolution) {
        plotGlyph.layoutDoubleAxisGlyph(plotGlyph.getxAxisGlyph(), plotGlyph.getyAxisGlyph(), plotGlyph.getSecondAxisGlyph(), is3D, resolution);
    }

    public void draw(Graphics g, int resolution) {
        // The 3D path draws the backdrop and both value axes in the caller's coordinates. It then
        // shifts the origin to the plot bounds for the category axis, series shapes and labels,
        // and shifts back so the Graphics ends at its original origin.
        if (has3DShape) {
            Graphics2D g2d = (Graphics2D) g;
            draw3DInfo(g, resolution);
            drawAxisGlyph4ThreeD(getyAxisGlyph(), g, resolution);
            drawAxisGlyph4ThreeD(getSecondAxisGlyph(), g, resolution);
            g2d.translate(getBounds().getX(), getBounds().getY());
            drawAxisGlyph4ThreeD(getxAxisGlyph(), g, resolution);

            drawShape4Series(g, resolution);
            drawLabel4Series(g, resolution);
            g2d.translate(-getBounds().getX(), -getBounds().getY());
        } else {
            super.draw(g, resolution);
        }
    }


    @Override
    public void layoutDataSeriesGlyph(int resolution) {
        // Reset so that repeated layouts do not pile up counts; only plain 2D and 3D bars count
        // here.
        normalBarCount = 0;
        for (int i = 0; i < getSeriesSize(); i++) {
            ChartCustomRendererType type = ((CustomAttr) getCustomTypeCondition().getAttrByResult(getSeries(i))).getUseRenderer();
            if (type == ChartCustomRendererType.BAR_RENDERER || type == ChartCustomRendererType.BAR3D) {
                normalBarCount++;
            }
        }
        // Builds one stacked group for each condition whose attr stacks bars, holding the series
        // that condition matched; a stacking default attr adds one more group made of the series
        // no condition claimed.
        int stackedBarCount = 0;
        List stackedGroups = new ArrayList();
        int conditionCount = customTypeCondition.getConditionAttrSize();
        for (int i = 0; i < conditionCount; i++) {
            CustomAttr customAttr = (CustomAttr) customTypeCondition.getConditionAttr(i);
            if (customAttr.isStackedBarShape()) {
                stackedBarCount++;
                Integer[] stackedList4Attr = customAttr.getStackedSeriesList(seriesList);
                stackedGroups.add(stackedList4Attr);
            }
        }
        if (((CustomAttr)customTypeCondition.getDefaultAttr()).isStackedBarShape()) {
            Integer[] stackedList4Attr = customTypeCondition.getUnUsedSeriesIndex(seriesList);
            stackedBarCount++;
            stackedGroups.add(stackedList4Attr);
        }
        this.stackedList = new Integer[stackedBarCount][];
        for (int i = 0; i < stackedBarCount; i++) {
            this.stackedList[i] = (Integer[]) stackedGroups.get(i);
        }


        // stackedList must be filled before dealSeriesSingle, which looks up each series' stacked
        // slot in it.
        setBounds4All();
        // Sets the bar slot count. With 2 plain bars and one stacked group, totalCount is 3: the
        // plain bars take slots 0 and 1, and every series in the group shares slot 2.
        dealSeriesSingle(normalBarCount + stackedBarCount, resolution);
        calculateStackedTotal();
        dealLabelBoundsInOrder();
    }

    private void setBounds4All() {
        bar2DPlotGlyph.setBounds(this.getBounds());
        bar2DPlotGlyphStack.setBounds(this.getBounds());
        linePlotGlyph.setBounds(this.getBounds());
        areaPlotGlyphStack.setBounds(this.getBounds());
        bar3DPlotGlyph.setBounds(this.getBounds());
        bar3DPlotGlyphStack.setBounds(this.getBounds());
    }


    private void dealSeriesSingle(int totalCount, int resolution) {
        // useIndex numbers plain 2D and 3D bars together in series order, so a 2D bar and a 3D bar
        // never get the same slot.
        int useIndex = 0;
        for (int i = 0; i < getSeriesSize(); i++) {
            DataSeries dataSeries = getSeries(i);
            AxisGlyph yAxisGlyph = getSeriesAxisGlyph(i);
            ChartCustomRendererType rendererType = ((CustomAttr) getCustomTypeCondition().getAttrByResult(dataSeries)).getUseRenderer();
            // Is -1 for a series that belongs to no stacked group; only the stacked branches below
            // use it.
            int stackIndex = getStackedBarIndex(i);

            if (rendererType == ChartCustomRendererType.BAR_RENDERER) {
                bar2DPlotGlyph.dealShape4Bar(dataSeries, this, new BarDataWithAxisGlyph(getxAxisGlyph(), yAxisGlyph, totalCount, useIndex), resolution);
                useIndex++;
            } else if (rendererType == ChartCustomRendererType.BAR_STACK) {
                bar2DPlotGlyphStack.dealShape4Bar(dataSeries, this, new BarDataWithAxisGlyph(getxAxisGlyph(), yAxisGlyph, totalCount, stackIndex), resolution);
            } else if (rendererType == ChartCustomRendererType.LINE_RENDERER || rendererType == ChartCustomRendererType.AREA_RENDERER) {
                linePlotGlyph.dealLine4PlotGlyph(dataSeries, this, getxAxisGlyph(), yAxisGlyph, resolution);
            } else if (rendererType == ChartCustomRendererType.AREA_STACK && ComparatorUtils.equals(dataSeries.getType(), "DataSeries4Area")) {
                areaPlotGlyphStack.dealAreaShape4PlotGlyph((DataSeries4Area) dataSeries, this, getxAxisGlyph(), yAxisGlyph, resolution);
            } else if (rendererType == ChartCustomRendererType.BAR3D) {
                bar3DPlotGlyph.dealShape4Bar(dataSeries, this, new BarDataWithAxisGlyph(getxAxisGlyph(), yAxisGlyph, totalCount, useIndex), resolution);
                useIndex++;
            } else if (rendererType == ChartCustomRendererType.BAR3D_STACK) {
                bar3DPlotGlyphStack.dealShape4Bar(dataSeries, this, new BarDataWithAxisGlyph(getxAxisGlyph(), yAxisGlyph, totalCount, stackIndex), resolution);
            }
        }
    }

    /**
     * For each stacked group, collects its series in group order and passes them to
     * bar2DPlotGlyphStack to compute the group totals, for 3D stacked groups as well as 2D ones.
     */
    private void calculateStackedTotal() {
        int stackedNum = stackedList.length;
        for (int i = 0; i < stackedNum; i++) {
            Integer[] stackedItem = stackedList[i];
            DataSeries[] stackedSeries = new DataSeries[stackedItem.length];
            for (int j = 0; j < stackedItem.length; j++) {
                stackedSeries[j] = getSeries(stackedItem[j].intValue());
            }
            bar2DPlotGlyphStack.setTotalRectForStackedBar(stackedSeries);
        }
    }

    /**
     * Returns normalBarCount plus the index of the first group that contains the series. For
     * example, a series in group 1 with 2 plain bars gets slot 3. Returns -1 when the series is in
     * no group.
     */
    private int getStackedBarIndex(int seriesIndex) {
        for (int i = 0; i < stackedList.length; i++) {
            Integer[] stackedItem = stackedList[i];
            for (int j = 0; j < stackedItem.length; j++) {
                if (seriesIndex == stackedItem[j].intValue()) {
                    return (normalBarCount + i);
                }
            }
        }
        return -1;
    }

    /**
     * Returns the stored group array itself, or an empty array when the series is in no group; the
     * empty array makes getPreSum4Bar return 0.
     */
    private Integer[] getStackedSeriesList(int seriesIndex) {
        for (int i = 0; i < stackedList.length; i++) {
            Integer[] stackedItem = stackedList[i];
            for (int j = 0; j < stackedItem.length; j++) {
                if (seriesIndex == stackedItem[j].intValue()) {
                    return stackedItem;
                }
            }
        }
        return new Integer[0];
    }


    public AxisGlyph getSeriesAxisGlyph(int index) {
        // Any position other than AXIS_RIGHT falls back to the primary y axis.
        return ComparatorUtils.equals(getAxisPosition(index), ChartAxisPosition.AXIS_RIGHT) ? getSecondAxisGlyph() : getyAxisGlyph();
    }

    private ChartAxisPosition getAxisPosition(int index) {
        return ((CustomAttr) getCustomTypeCondition().getAttrByResult(getSeries(index))).getAxisPosition();
    }


    /**
     * Unlike the other lookups in this class, falls back to BAR_RENDERER when there is no
     * condition collection or no attr for the series.
     */
    private ChartCustomRendererType getRenderer(int index) {
        if ((customTypeCondition == null) || (customTypeCondition.getAttrByResult(getSeries(index)) == null)) {
            return ChartCustomRendererType.BAR_RENDERER;
        }

        return ((CustomAttr) customTypeCondition.getAttrByResult(getSeries(index))).getUseRenderer();
    }

    /**
     * Adds the percent values at categoryIndex of every earlier series that is on the same axis
     * position and uses AREA_STACK, which gives the base the stacked area starts from. For
     * example, series 0 and 2 stacked on the left with values 4 and 6 give series 3 on the left a
     * base of 10, while series on the other axis or with other renderers are skipped.
     */
    public double getPreSum4Area(int index, int categoryIndex) {
        ChartAxisPosition position = getAxisPosition(index);
        double preSum = 0;
        for (int i = index - 1; i >= 0; i--) {
            ChartAxisPosition tempPos = getAxisPosition(i);
            ChartCustomRendererType tempRenderer = getRenderer(i);
            if (ComparatorUtils.equals(tempPos, position) && ComparatorUtils.equals(tempRenderer, ChartCustomRendererType.AREA_STACK)) {
                preSum += getDataPointPercentValue(i, categoryIndex);
            }
        }
        return preSum;
    }


    /**
     * Sums the values of the series that come before this one in its stacked group, stopping when
     * it reaches this series. Positive values go into positiveSum and zero or negative ones into
     * negativeSum, so minus picks the negative running base. For group [2, 5, 7] and index 7 with
     * values 3 and -1, it returns 3, or -1 when minus is true.
     */
    public double getPreSum4Bar(int index, int categoryIndex, boolean minus) {
        Integer[] stackedSeries = this.getStackedSeriesList(index);
        double positiveSum = 0;
        double negativeSum = 0;
        for (int i = 0; i < stackedSeries.length; i++) {
            int groupSeriesIndex = stackedSeries[i].intValue();
            if (index != groupSeriesIndex) {
                double value = getDataPointPercentValue(groupSeriesIndex, categoryIndex);
                if (value > 0) {
                    positiveSum += value;
                } else {
                    negativeSum += value;
                }
            } else {
                break;
            }
        }
        return minus ? negativeSum : positiveSum;
    }


    /**
     * Gives the width of one bar as a fraction of a category. For 3 bars with overlap -0.25 and
     * interval 1, the divisor is 3 + 0.5 + 1 = 4.5, giving 0.222. A single bar with the defaults
     * gives 1 / 2 = 0.5.
     */
    public double getBarPercent(int seriesNum) {
        return 1.0d / (seriesNum - (seriesNum - 1) * seriesOverlapPercent + categoryIntervalPercent);
    }

    public double getBarStartPercent(double percent, int categoryIndex, BarDataWithAxisGlyph barDataWithAxisGlyph) {
        // Each bar slot advances by percent * (1 - overlap), after half the category interval as a
        // left margin, added to the category's tick index. With percent 0.222, overlap -0.25,
        // interval 1 and barIndex 1: 0.278 + 0.111 = 0.389 past the tick.
        return percent * (1.0 - seriesOverlapPercent) * barDataWithAxisGlyph.barIndex + 0.5 * categoryIntervalPercent * percent + barDataWithAxisGlyph.xAxisGlyph.getTickIndex4Value(categoryIndex);
    }

    /**
     * Starts as the identity order, then addToOrder overwrites positions from the front with the
     * grouped indices, and any positions it doesn't reach keep their own index. For series 0 line,
     * 1 bar, 2 bar and 3 stacked area with no stacked groups, the result is [1, 2, 0, 3]. Reads
     * stackedList, so layoutDataSeriesGlyph must run first.
     */
    public int[] getDrawSequence() {
        int[] drawSequence = new int[getSeriesSize()];
        int seriesSize = getSeriesSize();
        for (int i = 0; i < seriesSize; i++) {
            drawSequence[i] = i;
        }
        ArrayList bar3DIndex = new ArrayList();
        ArrayList barIndex = new ArrayList();
        ArrayList areaIndex = new ArrayList();
        ArrayList lineIndex = new ArrayList();
        for (int i = 0; i < seriesSize; i++) {
            DataSeries ds = getSeries(i);
            ChartCustomRendererType rendererType = ((CustomAttr) customTypeCondition.getAttrByResult(ds)).getUseRenderer();
            if (rendererType == ChartCustomRendererType.BAR_RENDERER) {
                barIndex.add(Integer.valueOf(i));
            } else if (rendererType == ChartCustomRendererType.BAR3D) {
                bar3DIndex.add(Integer.valueOf(i));
            } else if (rendererType == ChartCustomRendererType.AREA_STACK) {
                areaIndex.add(Integer.valueOf(i));
            } else if (rendererType == ChartCustomRendererType.LINE_RENDERER) {
                lineIndex.add(Integer.valueOf(i));
            }
        }

        Integer[] barArray = (Integer[]) barIndex.toArray(new Integer[0]);
        Integer[] bar3DArray = (Integer[]) bar3DIndex.toArray(new Integer[0]);
        Integer[] areaArray = (Integer[]) areaIndex.toArray(new Integer[0]);
        Integer[] lineArray = (Integer[]) lineIndex.toArray(new Integer[0]);
        addToOrder(bar3DArray, areaArray, lineArray, barArray, drawSequence);

        return drawSequence;
    }

    // Draw order: 2D bars, 2D stacked bars, lines, areas, 3D bars, 3D stacked bars
    private void addToOrder(Integer[] bar3DArray, Integer[] areaArray, Integer[] lineArray, Integer[] barArray, int[] drawSequence) {
        int barStartIndex = 0;
        addIndexToOrder(barArray, drawSequence, barStartIndex);
        barStartIndex += barArray.length;
        // Stacked groups go right after the plain bars unless they are 3D stacked; in that case
        // they are drawn last, after the 3D bars.
        if (!is3DStackedBar()) {
            int stackedBarCount = stackedList.length;
            for (int i = 0; i < stackedBarCount; i++) {
                Integer[] stackedItem = stackedList[i];
                addIndexToOrder(stackedItem, drawSequence, barStartIndex);
                barStartIndex += stackedItem.length;
            }
        }
        int lineStartIndex = barStartIndex;
        addIndexToOrder(lineArray, drawSequence, lineStartIndex);
        lineStartIndex += lineArray.length;


        int areaStartIndex = lineStartIndex;
        addIndexToOrder(areaArray, drawSequence, areaStartIndex);
        areaStartIndex += areaArray.length;


        int bar3DIndex = areaStartIndex;
        addIndexToOrder(bar3DArray, drawSequence, bar3DIndex);
        bar3DIndex += bar3DArray.length;

        if (is3DStackedBar()) {
            int stackedBarCount = stackedList.length;
            for (int i = 0; i < stackedBarCount; i++) {
                Integer[] stackedItem = stackedList[i];
                addIndexToOrder(stackedItem, drawSequence, bar3DIndex);
                bar3DIndex += stackedItem.length;
            }
        }

    }

    /**
     * Decides for all groups from the renderer of the first series in the first non-empty group,
     * and is false when there are no groups or every group is empty.
     */
    private boolean is3DStackedBar() {
        if (stackedList == null) {
            return false;
        }
        for (int i = 0; i < stackedList.length; i++) {
            Integer[] stackedItem = stackedList[i];
            for (int j = 0; j < stackedItem.length; j++) {
                int seriesIndex = stackedItem[j].intValue();
                ChartCustomRendererType type = ((CustomAttr) getCustomTypeCondition().getAttrByResult(getSeries(seriesIndex))).getUseRenderer();
                return type == ChartCustomRendererType.BAR3D_STACK;
            }

        }
        return false;
    }

    /**
     * Copies dataArray into drawSequence starting at moveStart and drops entries that would run
     * past the end, so excess entries never go beyond the array.
     */
    private void addIndexToOrder(Integer[] dataArray, int[] drawSequence, int moveStart) {
        int sequenceLength = drawSequence.length;
        int dataLen = dataArray.length;
        for (int i = 0; i < dataLen; i++) {
            if (sequenceLength <= i + moveStart) {
                break;
            }
            drawSequence[i + moveStart] = dataArray[i].intValue();
        }
    }

    /**
     * Apart from the type check, equality is left to the superclass; the fields declared in this
     * class are not compared here.
     */
    public boolean equals(Object o) {
        if (!(o instanceof CustomPlotGlyph)) {
            return false;
        }

        return super.equals(o);
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Adds each sub-plot that is set under its field name, and the condition collection serialized
     * against the current series array. It then adds the 3D flag, the two spacing percents and the
     * projection when present.
     */
    public JSONObject toJSONObject(Repository repository) throws JSONException {

        JSONObject jo = super.toJSONObject(repository);
        if (bar2DPlotGlyph != null) {
            jo.put("bar2DPlotGlyph", bar2DPlotGlyph.toJSONObject(repository));
        }
        if (bar2DPlotGlyphStack != null) {
            jo.put("bar2DPlotGlyphStack", bar2DPlotGlyphStack.toJSONObject(repository));
        }
        if (areaPlotGlyphStack != null) {
            jo.put("areaPlotGlyphStack", areaPlotGlyphStack.toJSONObject(repository));
        }
        if (linePlotGlyph != null) {
            jo.put("linePlotGlyph", linePlotGlyph.toJSONObject(repository));
        }
        if (bar3DPlotGlyph != null) {
            jo.put("bar3DPlotGlyph", bar3DPlotGlyph.toJSONObject(repository));
        }
        if (bar3DPlotGlyphStack != null) {
            jo.put("bar3DPlotGlyphStack", bar3DPlotGlyphStack.toJSONObject(repository));
        }
        if (customTypeCondition != null) {
            DataSeries[] series = (DataSeries[]) this.seriesList.toArray(new DataSeries[this.seriesList.size()]);
            jo.put("customTypeCondition", customTypeCondition.toJSONObject(repository, series));
        }
        jo.put("has3DShape", has3DShape);
        jo.put("seriesOverlapPercent", seriesOverlapPercent);
        jo.put("categoryIntervalPercent", categoryIntervalPercent);
        if (projection != null) {
            jo.put("projection", projection.toJSONObject());
        }
        return jo;
    }

    /**
     * Holds the six sub-plots in a fixed order; an entry is null for any sub-plot that was never
     * set.
     */
    public PlotGlyph[] getAllPlotGlyph() {
        return new PlotGlyph[]{bar2DPlotGlyph, bar2DPlotGlyphStack, bar3DPlotGlyph, bar3DPlotGlyphStack, linePlotGlyph, areaPlotGlyphStack};
    }

    public String getPlotGlyphType() {
        return "CustomPlotGlyph";
    }

    public String getChartType() {
        return "Custom";
    }
}
