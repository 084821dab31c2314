/*
 * Lays out and draws a radar chart plot from one shared radar axis. layoutAxisGlyph must run
 * before layoutDataSeriesGlyph. It fits the axis into the plot and then shrinks the plot bounds by
 * a reserved margin. The series layout then asks that axis where each value lies. Each series
 * becomes one closed path through its points, with a square marker for each drawn point. Its
 * drawing is either a fold line or, when filling is on, a filled shape. Drawing paints the grid
 * and the optional interval background, then the axis, then the superclass content.
 */
package com.fr.chart.chartglyph;

import com.fr.base.background.ColorBackground;
import com.fr.chart.base.LineStyleInfo;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.StableUtils;
import com.fr.stable.core.IteratorChain;
import com.fr.stable.web.Repository;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * PlotGlyph for the radar chart.
 */
public class RadarPlotGlyph extends PlotGlyph {
    private static final long serialVersionUID = 2762582684044348340L;
    /**
     * Half the side of each point's square marker, so a marker spans 10 units centred on its
     * point.
     */
    private static final double MARKER_SIZE = 5;//过渡点点宽度
    /**
     * Height taken from the plot during axis layout, half above and half below: a 300-high plot
     * gets a 280-high axis area and is shifted down by 10.
     */
    private static final double RESERVED_HEIGHT = 20;//第一象限上方预留高度
    private RadarAxisGlyph radarAxisGlyph;
    /**
     * When true, dealFoldLine replaces each series' line drawing with a filled shape of the same
     * path.
     */
    private boolean isFilled = false;//是否填充雷达图背景
    //雷达图网格背景设置
    private Color intervalColor = null;

    public RadarPlotGlyph() {
    }

    /**
     * Chains the radar axis ahead of the superclass's selectable children, so iteration reaches
     * the axis first.
     */
    public Iterator selectableChildren() {
        List list = new ArrayList();
        if (radarAxisGlyph != null) {
            list.add(radarAxisGlyph);
        }
        return new IteratorChain(new Iterator[]{list.iterator(), super.selectableChildren()});
    }

    /**
     * drawInfo paints the grid and background before the axis, so the axis lies on top. The
     * translate is undone before super.draw so the superclass sees the caller's origin.
     */
    public void draw(Graphics g, int resolution) {
        drawInfo(g);
        Graphics2D g2d = (Graphics2D) g;
        g2d.translate(this.getBounds().getX(), this.getBounds().getY());
        if (radarAxisGlyph != null) {
            radarAxisGlyph.draw(g2d, resolution);
        }
        g2d.translate(-this.getBounds().getX(), -this.getBounds().getY());
        super.draw(g2d, resolution);
    }

    /**
     * The plot itself is painted first. The interval background needs both an axis and an interval
     * colour, and it is painted after the grid lines.
     */
    public void drawInfo(Graphics g) {
        paint(g);

        Graphics2D g2d = (Graphics2D) g;
        g2d.translate(this.getBounds().getX(), this.getBounds().getY());
        if (radarAxisGlyph != null) {
            radarAxisGlyph.drawAxisGrid(g2d);
            if (intervalColor != null) {
                radarAxisGlyph.paintRadarBackground(g2d, intervalColor);
            }
        }
        g2d.translate(-this.getBounds().getX(), -this.getBounds().getY());
    }

    /**
     * 设置轴
     *
     * @param rag 轴
     */
    public void setRadarAxisGlyph(RadarAxisGlyph rag) {
        this.radarAxisGlyph = rag;
    }

    /**
     * 雷达图轴
     *
     * @return 雷达图轴
     */
    public RadarAxisGlyph getRadarAxisGlyph() {
        return this.radarAxisGlyph;
    }

    /**
     * 设置是否雷达图背景
     *
     * @param isFilled 是否雷达图背景
     */
    public void setFilled(boolean isFilled) {
        this.isFilled = isFilled;
    }

    /**
     * 是否雷达图背景
     *
     * @return 是否雷达图背景
     */
    public boolean isFilled() {
        return isFilled;
    }

    /**
     * 设置间隔颜色
     *
     * @param intervalColor 间隔颜色
     */
    public void setIntervalColor(Color intervalColor) {
        this.intervalColor = intervalColor;
    }

    public String getPlotGlyphType() {
        return "RadarPlotGlyph";
    }

    /**
     * 布局雷达轴
     */
    public void layoutAxisGlyph(int resolution) {
        // Needs radarAxisGlyph to be set. The bounds are read before setBounds changes them, and
        // the axis gets a local area at (0,0) of the full width and the height minus
        // RESERVED_HEIGHT.
        Rectangle2D bounds = this.getBounds();
        radarAxisGlyph.dealPlotBoundsWithAxisLabel(bounds, resolution);
        Rectangle2D axisBounds = new Rectangle2D.Double(0, 0, bounds.getWidth(), bounds.getHeight() - RESERVED_HEIGHT);
        //初始化
        radarAxisGlyph.init(axisBounds);
        // The unit length is computed only after init has given the axis its area.
        radarAxisGlyph.calculateAxisLengthUnit();
        //上下各留出一半预留高度
        this.setBounds(new Rectangle2D.Double(bounds.getX(), bounds.getY() + RESERVED_HEIGHT / 2,
                bounds.getWidth(), bounds.getHeight() - RESERVED_HEIGHT));
    }

    /**
     * 为每组数据生成DataPointGlpyh和DataSeriesGlyph
     */
    public void layoutDataSeriesGlyph(int resolution) {
        // Point j of each series goes to spoke j of the axis, and the points are joined in
        // category order.
        for (int i = 0; i < this.getSeriesSize(); i++) {
            DataSeries ds = this.getSeries(i);
            GeneralPath topLine = new GeneralPath();

            for (int j = 0; j < ds.getDataPointCount(); j++) {
                DataPoint dp = ds.getDataPoint(j);
                double v = dp.getValue();
                // The position is computed before the null check, but a null value either replaces
                // it with the origin or discards it.
                Point2D point = getRadarAxisGlyph().getPointInBounds(j, v);
                //如果值为null.考虑到雷达图是对于每个点判断断点，在这里做原点偏移。
                if (dp.isValueIsNull()) {
                    // With null breaks on, a null value is drawn at the origin, so the outline
                    // dips to the centre. Otherwise the point gets no marker or label, and its
                    // neighbours are joined directly.
                    if (isNullValueBreak()) {
                        //如果是断点的话。
                        point = getRadarAxisGlyph().getOrigin();
                    } else {
                        continue;
                    }
                }

                recalLabelPath(topLine, point, dp, j, resolution);
            }
            // A series with no drawn point has an empty path, which cannot be closed.
            if (topLine.getCurrentPoint() != null) {
                topLine.closePath();
            }
            // Called for every series, even one whose path stayed empty because all its values
            // were skipped.
            dealFoldLine(topLine, ds);
        }
        // Labels are placed only after all series have created theirs.
        dealLabelBoundsInOrder();
    }

    /**
     * 重新计算Path的折线
     */
    private void recalLabelPath(GeneralPath topLine, Point2D point2D, DataPoint dp, int j, int resolution) {
        // The first drawn point of a series starts the path and later points extend it, so a
        // skipped first value simply moves the start to the next point.
        if (topLine.getCurrentPoint() == null) {
            topLine.moveTo((float) point2D.getX(), (float) point2D.getY());
        } else {
            topLine.lineTo((float) point2D.getX(), (float) point2D.getY());
        }
        MarkerGlyph itemGlyph = new MarkerGlyph();
        dp.setDrawImpl(itemGlyph);

        // A point at (100, 50) gets the square from (95, 45) to (105, 55).
        itemGlyph.setShape(new Rectangle2D.Double(point2D.getX() - MARKER_SIZE, point2D.getY() - MARKER_SIZE,
                2 * MARKER_SIZE, 2 * MARKER_SIZE));

        itemGlyph.dealCondition4Line(getConditionCollection(), dp, createColors4Series());
        // The marker receives the plot background, or the whole chart's background when the plot
        // has none.
        itemGlyph.getMarker().setPlotBackground(getBackground() != null ? getBackground() : getWholeChartBackground());
        dealDataPointLabel(dp, resolution);
    }

    private void dealFoldLine(GeneralPath topLine, DataSeries ds) {
        // The fold line is set first so that the condition collection can update its
        // LineStyleInfo. The fill below reads its colour and alpha from that updated style, so
        // this order must stay.
        FoldLine line = new FoldLine(topLine);
        ds.setDrawImpl(line);
        LineStyleInfo lsi = line.getLineStyleInfo();
        this.getConditionCollection().changeStyleConditionWithInfo(lsi, ds, createColors4Series());
        if (this.isFilled()) {
            ShapeGlyph bg = new ShapeGlyph(topLine);
            //分类背景
            bg.setBackground(ColorBackground.getInstance(lsi.getAttrLineColor().getSeriesColor()));
            bg.setAlpha(lsi.getSeriesAttrAlpha().getAlpha());
            ds.setDrawImpl(bg);
        }
    }

    protected Rectangle2D getDataPointLabelBoundsWithPosition(Dimension2D size, Rectangle2D bounds, int position) {
        // Data point labels use the line-chart placement rule.
        return getDataPointLabelBoundsWithPosition4Line(size, bounds, position);
    }

    /**
     * Clone.
     *
     * @throws CloneNotSupportedException 如果不支持
     */
    public Object clone() throws CloneNotSupportedException {
        // Deep-copies the axis so that laying out the copy cannot resize the original's axis.
        RadarPlotGlyph rp = (RadarPlotGlyph) super.clone();
        if (radarAxisGlyph != null) {
            rp.radarAxisGlyph = (RadarAxisGlyph) radarAxisGlyph.clone();
        }
        return rp;
    }

    /**
     * 转到Json
     *
     * @return json序列化
     * @throws JSONException 如果转换JSON失败
     */
    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = super.toJSONObject(repository);
        if (radarAxisGlyph != null) {
            jo.put("radarAxisGlyph", radarAxisGlyph.toJSONObject(repository));
        }
        // isFilled is always written. intervalColor is written only when set, as a CSS colour
        // string.
        jo.put("isFilled", isFilled);
        if (intervalColor != null) {
            jo.put("intervalColor", StableUtils.javaColorToCSSColor(intervalColor));
        }
        return jo;
    }

    public boolean equals(Object obj) {
        // Compares the axis, interval colour and fill flag on top of the superclass fields.
        return obj instanceof RadarPlotGlyph && super.equals(obj)
                && ComparatorUtils.equals(((RadarPlotGlyph) obj).radarAxisGlyph, radarAxisGlyph)
                && ComparatorUtils.equals(((RadarPlotGlyph) obj).intervalColor, intervalColor)
                && ((RadarPlotGlyph) obj).isFilled == isFilled;
    }

    public String getChartType() {
        return "Radar";
    }
}
