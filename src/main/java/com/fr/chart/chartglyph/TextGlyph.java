/*
 * Draws a block of text inside a rectangle glyph, first filling the inherited background and then
 * the text line by line. The text is split into lines with AttrContents.RelineSeparation.
 * Horizontal text stacks the lines downward with each line placed by position; vertical text
 * (alignText 1) lays the lines out as columns from the left. Drawing happens with the origin moved
 * to the bounds' top-left corner, which is why getOutline4Fill and the text rectangles use
 * coordinates relative to that corner. As a style target for condition collections, only alpha
 * changes are applied.
 */
package com.fr.chart.chartglyph;

import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.AttrBackground;
import com.fr.chart.base.AttrBorder;
import com.fr.chart.base.AttrColor;
import com.fr.chart.base.AttrContents;
import com.fr.chart.base.AttrLineStyle;
import com.fr.chart.base.GlyphUtils;
import com.fr.chart.base.StyleContactWithConditionCollection;
import com.fr.chart.base.TextAttr;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Collections;
import java.util.Iterator;

public class TextGlyph extends RectangleGlyph implements
		StyleContactWithConditionCollection {
 
	private static final long serialVersionUID = 3174115473314167774L;
	protected String text;// 文本
	// 文本属性，包括字体、颜色、主题
	protected TextAttr textAttr;
	// 文字水平位置：0居中，2靠左，4靠右
	protected int position = 0;

	public TextGlyph() {

	}

	/**
	 * 构造器
	 * 
	 * @param text
	 *            文本
	 * @param textAttr
	 *            文本属性
	 */
	public TextGlyph(String text, TextAttr textAttr) {
		this.text = text;
		this.textAttr = textAttr;
	}

	/**
	 * 绘图方法
	 * 
	 * @param g
	 * @param resolution
	 *            分辨率
	 */
	public void draw(Graphics g, int resolution) {
		// 绘图前将原点移到文本区域左上角
		Rectangle2D bounds = this.getBounds();
		if (bounds == null) {
			return;
		}
		double tx = bounds.getX();
		double ty = bounds.getY();
		double width = bounds.getWidth();
		double height = bounds.getHeight();
        // Zero or negative sizes draw nothing. drawBackground and drawText work relative to the
        // bounds' top-left corner, so the origin is moved there and restored afterwards.
        if(width > 0 && height > 0) {
            Graphics2D g2 = (Graphics2D) g;
			g2.translate(tx, ty);
			this.drawBackground(g2, resolution);
			this.drawText(g2, resolution);
			// 重置原点
			g2.translate(-tx, -ty);
        }
	}

	public Shape getShape() {
		return getBounds();
	}

	public Iterator selectableChildren() {
		return Collections.EMPTY_LIST.iterator();
	}

	/**
	 * 绘制背景
	 * 
	 * @param g2d
	 * @param resolution
	 */
	protected void drawBackground(Graphics2D g2d, int resolution) {
		// The inherited draw may change the paint, so it is saved and put back for the text drawn
		// next.
		Paint paint = g2d.getPaint();
		// 填充背景
		super.draw(g2d, resolution);
		// 重置paint
		g2d.setPaint(paint);
	}

	/**
	 * 绘制文本
	 * 
	 * @param g2d
	 * @param resolution
	 */
	protected void drawText(Graphics2D g2d, int resolution) {
		if (this.getBounds() == null) {
			return;
		}
		Paint pat = g2d.getPaint();
		Composite comp = g2d.getComposite();
		// 不透明绘制文字
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				1.0f));
		String[] lines = GlyphUtils.changeAllReline2Normal(this.text).split(
				AttrContents.RelineSeparation);
		for (int i = 0; i < lines.length; i++) {
			Dimension2D dimension = GlyphUtils
					.calculateTextDimensionWithNoRotation(lines[i], this.textAttr, resolution);
			double x = getHorizontalLabelX(this.getBounds(), dimension);
			double y = dimension.getHeight() * i;
			// 竖排文字按列排开
			if((this.textAttr != null) && (this.textAttr.getAlignText() == 1)) {
				// Vertical text: line i starts at column i times its width, and every column
				// starts at the top.
				x = dimension.getWidth() * i;
				y = 0;
			}
			Rectangle2D.Double bounds = new Rectangle2D.Double(x, y, dimension
					.getWidth(), dimension.getHeight());
			GlyphUtils.drawStrings(g2d, lines[i], this.textAttr, bounds,
					resolution);
		}
		g2d.setPaint(pat);
		g2d.setComposite(comp);

	}
	/**
	 * 绘制坐标轴标题
	 * 
	 * @param g
	 * @param resolution
	 */
	
	public void drawAxisTitle(Graphics g, int resolution){
		if (this.getBounds() == null) {
			return;
		}
		// Same translate and restore pattern as draw, but no background is filled.
		Graphics2D g2 = (Graphics2D) g;
		g2.translate(this.getBounds().getX(), this.getBounds().getY());
		drawAxisTitleText(g2, resolution);
		g2.translate(-this.getBounds().getX(), -this.getBounds().getY());
	}
	
	private void drawAxisTitleText(Graphics2D g2d, int resolution){
		//对于垂直文字需特殊处理
		if(textAttr != null && textAttr.getAlignText() == 1){
			if (this.getBounds() == null) {
				return;
			}
			Paint pat = g2d.getPaint();
			Composite comp = g2d.getComposite();
			// 不透明绘制文字
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
					1.0f));
			String[] lines = GlyphUtils.changeAllReline2Normal(this.text).split(
					AttrContents.RelineSeparation);
			for (int i = 0; i < lines.length; i++) {
				Dimension2D dimension = GlyphUtils
						.calculateTextDimensionWithNoRotation(lines[i], this.textAttr, resolution);
				double x = getHorizontalLabelX(this.getBounds(), dimension);
				double y = dimension.getHeight() * i;
				if((this.textAttr != null) && (this.textAttr.getAlignText() == 1)) {
					x = dimension.getWidth() * i;
					y = 0;
				}
				Rectangle2D.Double bounds = new Rectangle2D.Double(x, y, dimension
						.getWidth(), dimension.getHeight());
				GlyphUtils.drawAxisVerticalTitle(g2d, lines[i], this.textAttr, bounds,
						resolution);
			}
			g2d.setPaint(pat);
			g2d.setComposite(comp);
		}else{
			drawText(g2d, resolution);
		}
	}

	protected double getHorizontalLabelX(Rectangle2D bounds,
			Dimension2D dimension) {
		double x = 0;
		// Example: bounds width 100 and text width 40 give x 30 for 0 (centre), 0 for 2 (left) and
		// 60 for 4 (right). Text wider than the bounds gives a negative x for centre and right.
		if (position == 0) {
			x = (bounds.getWidth() - dimension.getWidth()) / 2;
		} else if (position == 2) {
			x = 0;
		} else if (position == 4) {
			x = bounds.getWidth() - dimension.getWidth();
		}
		return x;
	}

	public Shape getOutline4Fill() {
		// Keeps the arc sizes of a rounded rectangle but moves the shape to the origin, matching
		// the translated drawing in draw.
		if (this.bounds instanceof RoundRectangle2D) {
			RoundRectangle2D roundRectangle2D = (RoundRectangle2D) bounds;
			return new RoundRectangle2D.Double(0, 0, this.getBounds()
					.getWidth(), this.getBounds().getHeight(), roundRectangle2D
					.getArcWidth(), roundRectangle2D.getArcHeight());
		} else {
			return new Rectangle2D.Double(0, 0, this.getBounds().getWidth(),
					this.getBounds().getHeight());
		}

	}

	/**
	 * 获得文本绘制的大小
	 * 
	 * @param resolution
	 * @return 文本绘制的大小
	 */
	public Dimension2D preferredDimension(int resolution) {
		// 生成Dimension，考虑到reline
		return GlyphUtils.calculateTextDimensionWithRotation(text, textAttr, resolution);
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return this.text;
	}

	public TextAttr getTextAttr() {
		return this.textAttr;
	}

	/**
	 * 设置文本属性
	 * 
	 * @param textAttr
	 *            文本属性
	 */
	public void setTextAttr(TextAttr textAttr) {
		this.textAttr = textAttr;
	}

	/**
	 * 设置文字位置
	 * 
	 * @param position
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * 获得文字位置
	 * 
	 * @return 文字位置
	 */
	public int getPosition() {
		return this.position;
	}

	public boolean equals(Object o) {
		// Position is not compared, so two glyphs differing only in alignment are equal.
		return o instanceof TextGlyph && super.equals(o)
				&& ComparatorUtils.equals(((TextGlyph) o).text, this.text)
				&& ComparatorUtils.equals(((TextGlyph) o).textAttr, this.textAttr);
	}

	public Object clone() throws CloneNotSupportedException {
		TextGlyph textGlyph = (TextGlyph) super.clone();
		// textAttr is cloned so that changing the copy's text attributes leaves this glyph
		// unchanged.
		if (this.textAttr != null) {
			textGlyph.textAttr = (TextAttr) this.textAttr.clone();
		}
		return textGlyph;
	}

	public JSONObject toJSONObject(Repository repository) throws JSONException {
		JSONObject jo = super.toJSONObject(repository);

		jo.put("text", this.text);
		jo.put("position", this.getPosition());
		if (this.textAttr != null) {
			jo.put("textAttr", this.textAttr.toJSONObject());
		}

		return jo;
	}

	public void changeStyleAttrAlpha(AttrAlpha attr) {
		// Alpha is the only style attribute applied; the other change methods below do nothing.
		setAlpha(attr.getAlpha());
	}

	public void changeStyleAttrBackground(AttrBackground attr) {
	}

	public void changeStyleAttrBorder(AttrBorder attr) {
	}

	public void changeStyleAttrColor(AttrColor attr) {
	}

	public void changeStyleAttrContents(AttrContents attr) {
	}

	public void changeStyleAttrLineStyle(AttrLineStyle attr) {
	}

}
