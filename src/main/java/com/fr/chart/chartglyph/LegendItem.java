/*
 * Draws one legend entry: an optional line marker icon at the left of its bounds, then a text
 * label placed after the icon and centred vertically in the same bounds. The owning legend must
 * call setBounds before draw, because draw does nothing while bounds are null. The label is drawn
 * whole when prefferedSize fits the bounds width. Otherwise it is either clipped to the bounds
 * (drawInCut) or shortened with an ellipsis by getTextWhenNotEnoughWidth. Items can also be
 * cloned, compared by bounds and icon, and written to JSON.
 */
package com.fr.chart.chartglyph;

import com.fr.base.FRContext;
import com.fr.base.GraphHelper;
import com.fr.chart.base.ChartComparatorUtils;
import com.fr.chart.base.GlyphUtils;
import com.fr.general.ComparatorUtils;
import com.fr.general.FRFont;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.CoreGraphHelper;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.web.Repository;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.util.Locale;

/**
 * 只用于图例 内部 使用 是<code>Legend</code>小的组成部分
 */
public class LegendItem implements Cloneable, Serializable {

    private static final long serialVersionUID = -3537790025233710932L;
    /**
     * Pixels left between the marker icon and the label; the icon itself takes as much width as
     * the font's show size.
     */
    private static final double LABEL_MARKER_GAP = 4;//标签与图标之间的间隙

    private LineMarkerIcon lineMarkerIcon;
    private String label;
    private Rectangle2D bounds;
    // 图例项的字体颜色
    private Color fontColor = null;
    /**
     * Only stored and returned here; drawing does not read it.
     */
    private boolean isCompositeItem = false;//是否是Composite中的item


    // true 就表示是被截断的图例项
    private transient boolean drawInCut = false;

    public LegendItem() {
    }

    public LegendItem(String label) {
        setLabel(label);
    }

    /**
     * 设置 线条图标
     *
     * @param lmi 线条图标
     */
    public void setLineMarkerIcon(LineMarkerIcon lmi) {
        this.lineMarkerIcon = lmi;
    }

    /**
     * 设置 标签
     *
     * @param l 标签
     */
    public void setLabel(String l) {
        this.label = l;
    }

    /**
     * 设置 边界
     *
     * @param b 边界
     */
    public void setBounds(Rectangle2D b) {
        this.bounds = b;
    }

    /**
     * 获取 边界
     *
     * @return 边界
     */
    public Rectangle2D getBounds() {
        return this.bounds;
    }

    /**
     * 设置 字体颜色
     *
     * @param fontColor 字体颜色
     */
    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }

    /**
     * 设置 是否是 被截断的图例项
     *
     * @param drawInCut true 就表示是被截断的图例项
     */
    public void setDrawInCut(boolean drawInCut) {
        this.drawInCut = drawInCut;
    }

    /**
     * 是否是 被截断的图例项
     *
     * @return true 就表示是被截断的图例项
     */
    public boolean isDrawInCut() {
        return this.drawInCut;
    }

    /**
     * 设置 是否是Composite中的item
     *
     * @param isCompositeItem is Composite Item
     */
    public void setCompositeItem(boolean isCompositeItem) {
        this.isCompositeItem = isCompositeItem;
    }

    /**
     * 是否是Composite中的item
     *
     * @return is Composite Item
     */
    public boolean isCompositeItem() {
        return this.isCompositeItem;
    }

    /**
     * 图表图例 内部item的 绘制
     *
     * @param g    画板
     * @param font 字体
     */
    public void draw(Graphics g, FRFont font, int resolution) {
        // Without bounds there is no position to draw at, so the call returns without drawing
        // anything.
        if (this.bounds == null) {
            return;
        }
        Graphics2D g2d = (Graphics2D) g;
        // The icon is drawn before the label, so the label paints over any overlap with the icon.
        drawLineMarkerIcon(g2d, font, resolution);
        drawLabel(g2d, font, resolution);
    }

    // 画线条图标。
    private void drawLineMarkerIcon(Graphics2D g2d, FRFont font, int resolution) {
        if (this.lineMarkerIcon != null) {
            // Moves the origin to the item's top-left and then down by half the spare height,
            // which centres an icon of showSize; e.g. height 20 and showSize 12 shift it down by
            // 4.
            g2d.translate(this.bounds.getX(), this.bounds.getY());
            int showSize = font.getShowSize(resolution);
            g2d.translate(0.0d, (this.bounds.getHeight() - showSize) / 2.0);
            this.lineMarkerIcon.paint(g2d, showSize);
            // The translations are undone in reverse order, so the caller's transform is unchanged
            // for the label and for later items.
            g2d.translate(0.0d, -(this.bounds.getHeight() - showSize) / 2.0);
            g2d.translate(-this.bounds.getX(), -this.bounds.getY());
        }
    }

    // 画标签。
    private void drawLabel(Graphics2D g2d, FRFont font, int resolution) {
        if (StringUtils.isNotEmpty(this.label)) {
            // Font, paint and composite are saved here and restored at the end, so drawing one
            // item does not change the state the next item sees.
            Font oldFont = g2d.getFont();
            Paint oldPaint = g2d.getPaint();
            Composite composite = g2d.getComposite();

            // 以不透明方式绘制标签
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1F));
            FRFont defaultf = null;
            if (ComparatorUtils.equals(Locale.ENGLISH, FRContext.getLocale())) {
                defaultf = FRFont.getInstance("Dialog", font.getStyle(), font.getSize());
            }

            // A colour set on the item takes precedence over the font's foreground colour.
            if (fontColor != null) {
                g2d.setPaint(fontColor);
            } else {
                g2d.setPaint(font.getForeground());
            }

            // The font is scaled for the target resolution, and the metrics below are taken from
            // this scaled font.
            g2d.setFont(font.applyResolutionNP(resolution));

            FontMetrics fontMetrics = GraphHelper.getFontMetrics(g2d.getFont());

            String label = this.label;
            // The width compared here is the padded one from prefferedSize, which is the text
            // width plus its padding plus one font size.
            if (prefferedSize(font, resolution).getWidth() > bounds.getWidth()) {
                // 被截断的图例项 裁剪到图例矩形区域内绘制完整标签
                if (drawInCut) {
                    Shape clip = g2d.getClip();
                    g2d.clip(bounds);
                    // The y value is the bounds top, plus half the spare height, plus the ascent
                    // to reach the baseline; e.g. y 100, height 20, line height 14 and ascent 11
                    // give 114.
                    GraphHelper.drawString(g2d, label, bounds.getX() + font.getShowSize(resolution) + LABEL_MARKER_GAP,
                            bounds.getY() + (bounds.getHeight() - fontMetrics.getHeight()) / 2.0 + fontMetrics.getAscent());
                    // The caller's clip is restored so later drawing is not confined to this item.
                    g2d.setClip(clip);
                } else {
                    // The whole bounds width is passed, so truncation is measured against the full
                    // item width rather than the width left after the icon.
                    GraphHelper.drawString(g2d, getTextWhenNotEnoughWidth(label, font.applyResolutionNP(resolution), bounds.getWidth()),
                            bounds.getX() + font.getShowSize(resolution) + LABEL_MARKER_GAP,
                            bounds.getY() + (bounds.getHeight() - fontMetrics.getHeight()) / 2.0 + fontMetrics.getAscent());
                }
            } else {
                GraphHelper.drawString(g2d, label, bounds.getX() + font.getShowSize(resolution) + LABEL_MARKER_GAP,
                        bounds.getY() + (bounds.getHeight() - fontMetrics.getHeight()) / 2.0 + fontMetrics.getAscent());
            }

            g2d.setComposite(composite);
            g2d.setPaint(oldPaint);
            g2d.setFont(oldFont);
        }
    }

    //当字体放不下了时截断并加省略号
    public static String getTextWhenNotEnoughWidth(String text, Font localFont, double itemWidth) {
        // Null or empty text yields only the ellipsis.
        if (StringUtils.isEmpty(text)){
            return "...";
        }
        String res = "";
        String ellipsis = "...";
        // When even the ellipsis alone is too wide, it is returned by itself.
        if (getStringWidthWithFont(ellipsis, localFont) > itemWidth) {
            return ellipsis;
        }

        // Characters are added one at a time while prefix plus ellipsis still fits, stopping at
        // the first that overflows; e.g. for "abcdef" with room for "abc..." the result is
        // "abc...". If every character fits, the ellipsis is still appended.
        for (int i = 0; i < text.length(); i++) {
            char tmpChar = text.charAt(i);
            if (getStringWidthWithFont(res + tmpChar + ellipsis, localFont) > itemWidth) {
                return res + ellipsis;
            } else {
                res += tmpChar;
            }
        }
        return res + ellipsis;
    }

    private static int getStringWidthWithFont(String text, Font localFont) {
        // A small scratch image is created only to obtain a FontRenderContext for measuring, and
        // its graphics are disposed afterwards.
        BufferedImage tempImg = CoreGraphHelper.createBufferedImage(10, 10, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g2d = tempImg.createGraphics();
        g2d.setFont(localFont);
        // The measured width is padded by half the font size plus 4; e.g. text 50 wide in a
        // 12-point font gives 50 + 6 + 4 = 60.
        int width = ((int) GraphHelper.stringWidth(text, localFont, g2d.getFontRenderContext())) + localFont.getSize() / 2 + 4;
        g2d.dispose();
        return width;
    }

    /**
     * 首选大小
     *
     * @return 首选大小
     */
    public Dimension2D prefferedSize(FRFont frfont, int dpi) {
        // 默认按照正常字体处理
        Font szFont = GlyphUtils.getFont4StringInSystem(frfont.applyResolutionNP(dpi), label);
        // Width is the padded text width plus one font size, and height is the font size; e.g. a
        // padded width of 60 at size 12 gives 72 by 12.
        int fontSize = szFont.getSize();
        return new Dimension(getStringWidthWithFont(label, szFont) + fontSize, fontSize);
    }

    /**
     * 重载equals
     *
     * @param obj 相同类型对象
     * @return 图例集的内部 条目 是否相同
     */
    @Override
    public boolean equals(Object obj) {
        // Only bounds and icon are compared; label, font colour and the two flags do not affect
        // equality.
        return obj instanceof LegendItem
				&& ChartComparatorUtils.equals(((LegendItem)obj).bounds,this.bounds)
                && ComparatorUtils.equals(((LegendItem) obj).lineMarkerIcon, this.lineMarkerIcon);
    }

    /**
     * Clone
     *
     * @return 克隆对象
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // A new item is built field by field. Bounds and icon are deep-copied, while label and
        // colour, which are immutable, are shared. drawInCut and isCompositeItem keep their
        // default false.
        LegendItem cloned = new LegendItem();
        if (this.bounds != null) {
            cloned.bounds = (Rectangle2D) this.bounds.clone();
        }

        if (this.lineMarkerIcon != null) {
            cloned.lineMarkerIcon = (LineMarkerIcon) this.lineMarkerIcon.clone();
        }

        if (this.label != null) {
            cloned.label = this.label;
        }

        if (this.fontColor != null) {
            cloned.fontColor = this.fontColor;
        }

        return cloned;
    }

    
    /**
     * The label key is always written; the icon and the font colour are added only when set, and
     * the colour goes through javaColor2JSColorWithAlpha.
     */
    public JSONObject toJSONObject(Repository repo) throws JSONException{
        JSONObject jo = new JSONObject();
        jo.put("label", this.label);
        if (this.lineMarkerIcon != null) {
            jo.put("lineMarkerIcon", this.lineMarkerIcon.toJSONObject(repo));
        }
        if(this.fontColor != null){
            jo.put("fontColor", StableUtils.javaColor2JSColorWithAlpha(this.fontColor));
        }
        
        return jo;
    }
}
