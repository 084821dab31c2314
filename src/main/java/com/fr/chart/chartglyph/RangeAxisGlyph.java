/*
 * A horizontal value axis drawn as a band for range charts. Its origin sits at the left edge,
 * halfway down, and its length equals the band width. Grid drawing translates to the band, draws
 * the inherited grid lines, then fills the band with a left-to-right gradient. Labels sit above
 * the band. Either all of them are drawn, or only those that do not overlap labels already drawn
 * on the shared path.
 */
package com.fr.chart.chartglyph;

import com.fr.chart.base.GlyphUtils;
import com.fr.chart.base.TextAttr;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.StableUtils;
import com.fr.stable.web.Repository;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Dimension2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * 区域绘图的值轴
 */
public class RangeAxisGlyph extends ValueAxisGlyph {
    private static final long serialVersionUID = -3771020074467579784L;
    /**
     * Default gradient end colours. Both are compared in equals and written to JSON only when
     * non-null.
     */
    private Color leftColor = new Color(215, 214, 214);
    private Color rightColor = new Color(240, 239, 239);

    public RangeAxisGlyph() {
    }

    /**
     * 初始化
     *
     * @param bounds   边界
     * @param gridUnit 网格单位
     */
    public void init(Rectangle2D bounds, double gridUnit) {
        // 轴的位置
        this.setBounds(bounds);
        // The origin sits at half the band height, so values lie along the band's middle line.
        this.setOrigin(new java.awt.geom.Point2D.Double(0, bounds.getHeight() / 2));
        this.setAxisLength(bounds.getWidth());
        // The grid length is whatever the caller passes; RangePlotGlyph passes the full plot
        // height.
        this.setAxisGridLength(gridUnit);
    }

    /**
     * 处理轴标签的宽度
     */
    public void dealPlotBoundsWithAxisLabel(Rectangle2D bounds, int resolution) {
        // 左右预留空间
        dealAlertLabelWidth(resolution);
    }

    /**
     * 画网格线和主要对象是矩形的区域值轴
     *
     * @param g 图形
     */
    public void drawAxisGrid(Graphics g) {
        // The translation puts grid lines and the band in axis-local coordinates from (0,0). The
        // reverse translate afterwards restores the caller's origin for later drawing.
        Graphics2D g2d = (Graphics2D) g;
        g2d.translate(this.getBounds().getX(), this.getBounds().getY());

        // 画网格线
        super.drawAxisGrid(g);
        // 画矩形对象
        drawAxisGround(g);

        // 画完需要将画布原点还原
        g2d.translate(-this.getBounds().getX(), -this.getBounds().getY());
    }

    /**
     * 画中间部分区域矩形
     *
     * @param g 图形
     */
    private void drawAxisGround(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        // The current paint is saved and restored so that later drawing does not inherit the
        // gradient.
        Paint paint = g2d.getPaint();
        Point2D.Double point1 = new Point2D.Double(0, this.getBounds().getHeight() / 2);
        Point2D.Double point2 = new Point2D.Double(this.axisLength, this.getBounds().getHeight() / 2);
        // The gradient runs along the middle line from x 0 to the axis length. The filled
        // rectangle spans exactly that length, so the cyclic repetition never shows.
        g2d.setPaint(new GradientPaint(point1, leftColor, point2, rightColor, true));
        g2d.fill(new Rectangle2D.Double(0, 0, this.axisLength, this.getBounds().getHeight()));
        g2d.setPaint(paint);
    }

    /**
     * 得到点(X,Y)处网格线
     *
     * @param x x
     * @return 网格线 Line数组
     */
    public Line2D[] getGridLine(double x) {
        // A vertical line at the value's x. Subtracting the band's y turns the plot's top and
        // bottom into band-local coordinates: a band at y 100 in a 400-high plot gives a line from
        // -100 to 300.
        Point2D point2D = this.getPoint2D(x);
        Line2D.Double line = new Line2D.Double(point2D.getX(), 0 - this.bounds.getY(),
                point2D.getX(), plotZeroBounds.getHeight() - this.bounds.getY());
        return new Line2D[]{line};
    }

    /**
     * 画label.
     *
     * @param name     label 名称
     * @param x        x
     * @param pos      相对x的偏移
     * @param path     已画标签的区域
     * @param resolution 分辨率
     */
    protected void drawLabel(Graphics g, double x, double pos, String name, GeneralPath path, int resolution) {
        // With labels hidden, nothing is drawn or added to the overlap path.
        if (!this.isShowAxisLabel()) {
            return;
        }
        Point2D point2D = this.getPoint2D(x + pos);
        TextAttr ta = this.getTextAttr();
        // With no text attributes set, a default TextAttr supplies the font for measuring and
        // drawing.
        if (ta == null) {
            ta = new TextAttr();
        }
        Dimension2D tDim = GlyphUtils.calculateTextDimensionWithRotation(name, ta, resolution);
        // 标签画在轴的上方
        Rectangle2D.Double r = new Rectangle2D.Double(point2D.getX() - tDim.getWidth() / 2,
                point2D.getY() - this.getBounds().getHeight() / 2 - tDim.getHeight() - 4 - 12, tDim.getWidth(), tDim.getHeight());
        // A non-zero label number draws every label. With zero, a label is drawn only if its
        // rectangle misses all earlier ones in path, and it is then added to path.
        if (this.getLabelNumber() != 0) {
            GlyphUtils.drawStrings(g, name, ta, r, resolution);
        } else {
            // 不重叠才画
            if (!path.intersects(r)) {
                path.append(r, false);
                GlyphUtils.drawStrings(g, name, ta, r, resolution);
            }
        }
    }

    public boolean equals(Object obj) {
        return obj instanceof RangeAxisGlyph && super.equals(obj)
                && ComparatorUtils.equals(((RangeAxisGlyph) obj).leftColor, leftColor)
                && ComparatorUtils.equals(((RangeAxisGlyph) obj).rightColor, rightColor);
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = super.toJSONObject(repository);
        if (leftColor != null) {
            jo.put("leftColor", StableUtils.javaColorToCSSColor(leftColor));
        }
        if (rightColor != null) {
            jo.put("rightColor", StableUtils.javaColorToCSSColor(rightColor));
        }
        return jo;
    }

    @Override
    public String getJSAxisType() {
        return "RangeAxisGlyph";
    }
}
