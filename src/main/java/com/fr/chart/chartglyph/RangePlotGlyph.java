/*
 * Lays out and draws range charts. Each category gets its own horizontal RangeAxisGlyph band,
 * cloned from the template axis, and the bands are stacked down the plot. layoutAxisGlyph must run
 * before layoutDataSeriesGlyph, which reads category i's band from rangeAxisGlyphList. Each
 * non-null value then becomes a thin vertical bar of seriesWidth at that value's position. Drawing
 * paints the plot info, every band's grid, each band, then the superclass content.
 */
package com.fr.chart.chartglyph;

import com.fr.base.FRContext;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.core.IteratorChain;
import com.fr.stable.web.Repository;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * PlotGlyph for the range chart.
 */
public class RangePlotGlyph extends PlotGlyph {
    private static final long serialVersionUID = -3079867047500181470L;
    /**
     * Upper limit for each category band's height.
     */
    private static final double MAX_AXIS_HEIGHT = 50;
    /**
     * Template axis. It is only cloned for each category and is the one that is serialized and
     * compared.
     */
    private RangeAxisGlyph rangeAxisGlyph = new RangeAxisGlyph();
    private double seriesWidth = 2;//range 图宽
    /**
     * Per-category axes built by layoutAxisGlyph; the index equals the category index.
     */
    private java.util.List rangeAxisGlyphList = new ArrayList();

    public RangePlotGlyph() {
    }

    public void layoutAxisGlyph(int resolution) {
        // Cleared first so repeated layouts do not append duplicate bands.
        rangeAxisGlyphList.clear();
        int categoryCount = this.getCategoryCount();
        for (int i = 0; i < categoryCount; i++) {
            double plotHeight = this.getBounds().getHeight();
            double plotWidth = this.getBounds().getWidth();
            // The band height is plotHeight / (2 * categories), capped at 50. A 400-high plot with
            // 3 categories gives 66.7, capped to 50; with 5 categories it gives 40.
            double rangeAxisHeight = plotHeight / (categoryCount * 2) > MAX_AXIS_HEIGHT ? MAX_AXIS_HEIGHT : plotHeight / (categoryCount * 2);
            // Band i is centred at plotHeight * (i + 1) / (categories + 1): for 400 and 3
            // categories the centres are 100, 200 and 300, so band 0 spans y 75 to 125.
            Rectangle2D.Double bounds = new Rectangle2D.Double(0,
                    ((plotHeight) * (i + 1)) / (1 + categoryCount) - rangeAxisHeight / 2,
                    plotWidth, rangeAxisHeight);
            RangeAxisGlyph axisGlyph = new RangeAxisGlyph();
            // If cloning fails, the error is logged and the default axis created above is used.
            try {
                axisGlyph = (RangeAxisGlyph) this.rangeAxisGlyph.clone();
            } catch (CloneNotSupportedException e) {
                FRContext.getLogger().error(e.getMessage(), e);
            }
            axisGlyph.dealPlotBoundsWithAxisLabel(bounds, resolution);
            // The plot bounds let each band's grid lines span the whole plot height.
            axisGlyph.setPlotZeroBounds(this.getBounds());
            axisGlyph.init(bounds, plotHeight);
            axisGlyph.calculateAxisLengthUnit();
            rangeAxisGlyphList.add(axisGlyph);
        }
    }

    public void layoutDataSeriesGlyph(int resolution) {
        // Needs one band per category and a data point at every category index in every series;
        // null values produce no bar or label.
        for (int i = 0; i < this.getCategoryCount(); i++) {
            for (int j = 0; j < this.getSeriesSize(); j++) {
                DataSeries ds = this.getSeries(j);
                DataPoint dataPoint = ds.getDataPoint(i);
                if (!dataPoint.isValueIsNull()) {
                    RangeAxisGlyph axisGlyph = (RangeAxisGlyph) rangeAxisGlyphList.get(i);
                    Point2D point = axisGlyph.getPoint2D(dataPoint.getValue());
                    double axisHeight = axisGlyph.getBounds().getHeight();
                    double axisY = axisGlyph.getBounds().getY();
                    // The bar is centred on the value's x and seriesWidth wide; with width 2 at x
                    // 120 it spans 119 to 121. It covers the band's full height.
                    Rectangle2D.Double rect = new Rectangle2D.Double(point.getX() - seriesWidth / 2,
                            axisY + point.getY() - axisHeight / 2, seriesWidth, axisHeight);
                    ShapeGlyph itemGlyph = new ShapeGlyph(rect);
                    itemGlyph.dealCondition(getConditionCollection(), dataPoint, createColors4Series());
                    dataPoint.setDrawImpl(itemGlyph);
                    dealDataPointLabel(dataPoint, resolution);
                }
            }
        }
        dealLabelBoundsInOrder();
    }

    /**
     * 得到数据点数据标签在给定位置时的边界
     *
     * @param labelSize 标签大小
     * @param bounds    关联的图形边界
     * @param position  位置
     * @return 标签边界
     */
    protected Rectangle2D getDataPointLabelBoundsWithPosition(Dimension2D labelSize, Rectangle2D bounds, int position) {
        // Labels are centred horizontally for the above and below positions, 2 units from the bar.
        // Any other position goes to the right, centred vertically. For a bar (119, 75, 2, 50) and
        // a 20x10 label, above gives (110, 63).
        double x = bounds.getX() + (bounds.getWidth() - labelSize.getWidth()) / 2;
        double y = 0;
        double space = 2;
        switch (position) {
            // 上方
            case 1:
                y = bounds.getY() - labelSize.getHeight() - space;
                break;
            // 下方
            case 3:
                y = bounds.getY() + bounds.getHeight() + space;

                break;
            // 其余放在右侧
            default:
                x = bounds.getX() + bounds.getWidth() + space;
                y = bounds.getY() + (bounds.getHeight() - labelSize.getHeight()) / 2;
        }
        return new Rectangle2D.Double(x, y, labelSize.getWidth(), labelSize.getHeight());
    }

    /**
     * 设置range轴
     *
     * @param rag 轴
     */
    public void setRangeAxisGlyph(RangeAxisGlyph rag) {
        this.rangeAxisGlyph = rag;
    }

    /**
     * 获取range轴
     *
     * @return range轴
     */
    public RangeAxisGlyph getRangeAxisGlyph() {
        return this.rangeAxisGlyph;
    }

    /**
     * 设置rangeGlyph 宽度
     *
     * @param width 宽度
     */
    public void setSeriesWidth(double width) {
        this.seriesWidth = width;
    }

    /**
     * 所有可选子对象(包括各分类轴)的迭代器
     *
     * @return 所有可选子对象的迭代器
     */
    public Iterator selectableChildren() {
        List list = new ArrayList();
        if (rangeAxisGlyphList != null && !rangeAxisGlyphList.isEmpty()) {
            list.addAll(rangeAxisGlyphList);
        }

        // The category axes come after the superclass's children in the iteration.
        return new IteratorChain(new Iterator[]{super.selectableChildren(), list.iterator()});
    }

    public void draw(Graphics g, int resolution) {
        super.drawInfo(g);
        Graphics2D g2d = (Graphics2D) g;
        g2d.translate(this.getBounds().getX(), this.getBounds().getY());
        // Every band's grid and gradient are painted before any band draws itself, so grid lines
        // spanning the plot do not cover bands drawn later.
        drawAxisGird(g);
        if (rangeAxisGlyphList != null && !rangeAxisGlyphList.isEmpty()) {
            for (int i = 0; i < rangeAxisGlyphList.size(); i++) {
                RangeAxisGlyph rag = (RangeAxisGlyph) rangeAxisGlyphList.get(i);
                rag.draw(g2d, resolution);
            }
        }
        g2d.translate(-this.getBounds().getX(), -this.getBounds().getY());
        super.draw(g2d, resolution);
    }

    /**
     * 画各分类轴的网格
     *
     * @param g 图形
     */
    private void drawAxisGird(Graphics g) {
        if (rangeAxisGlyphList != null && !rangeAxisGlyphList.isEmpty()) {
            for (int i = 0; i < rangeAxisGlyphList.size(); i++) {
                RangeAxisGlyph rag = (RangeAxisGlyph) rangeAxisGlyphList.get(i);
                rag.drawAxisGrid(g);
            }
        }
    }

    public boolean equals(Object obj) {
        // The laid-out axis list is not compared, only the template axis and the bar width.
        return obj instanceof RangePlotGlyph && super.equals(obj) && ((RangePlotGlyph) obj).seriesWidth == seriesWidth
                && ComparatorUtils.equals(((RangePlotGlyph) obj).rangeAxisGlyph, rangeAxisGlyph);
    }

    /**
     * Clone.
     *
     * @throws CloneNotSupportedException 如果不支持
     */
    public Object clone() throws CloneNotSupportedException {
        RangePlotGlyph rp = (RangePlotGlyph) super.clone();
        // The template axis is deep-copied.
        if (rangeAxisGlyph != null) {
            rp.rangeAxisGlyph = (RangeAxisGlyph) rangeAxisGlyph.clone();
        }
        // The copy lays out its own axes.
        rp.rangeAxisGlyphList = new ArrayList(rangeAxisGlyphList);
        // The list is new, but it holds the same axis objects until the copy's layout clears and
        // refills it.
        return rp;
    }

    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = super.toJSONObject(repository);
        if (rangeAxisGlyph != null) {
            jo.put("rangeAxisGlyph", rangeAxisGlyph.toJSONObject(repository));
        }

        // seriesWidth is always written. The per-category axes are not serialized.
        jo.put("seriesWidth", seriesWidth);

        return jo;
    }

    public String getPlotGlyphType() {
        return "RangePlotGlyph";
    }

    @Override
    public String getChartType() {
        return "Range";
    }
}
