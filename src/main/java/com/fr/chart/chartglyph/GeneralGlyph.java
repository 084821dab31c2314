/*
 * Paints the frame of a glyph: a background fill and a border around the shape a subclass returns,
 * both under one alpha. The attributes come either one by one through the setters or all at once
 * from a GeneralInfo through setGeneralInfo, which copies its values into these fields. draw only
 * calls paint, so a subclass that overrides draw drops the frame unless it calls paint itself. The
 * same attributes decide equals and make up the JSON from toJSONObject, which subclasses extend
 * with their own keys.
 */
package com.fr.chart.chartglyph;

import com.fr.base.GraphHelper;
import com.fr.base.background.ColorBackground;
import com.fr.base.chart.Glyph;
import com.fr.general.Background;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.StableUtils;
import com.fr.stable.web.Repository;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.RectangularShape;
import java.awt.geom.RoundRectangle2D;
import java.io.Serializable;

/**
 * Base of every glyph: the background, border, round border and alpha painted around its shape.
 */
public abstract class GeneralGlyph extends Glyph implements Cloneable, Serializable {
    private static final long serialVersionUID = 6305387412547018263L;
    // corner arc of a round border
    private static final int ARC = 10;

    private Background background;
    private Color borderColor;
    // line style of the border, 0 for none
    private int borderStyle;
    private boolean roundBorder;
    /**
     * Starts opaque, so a glyph that never gets an alpha still shows.
     */
    private float alpha = 1;

    public GeneralGlyph() {
    }

    /** Takes background, border, round border and alpha from a chart or legend. */
    public void setGeneralInfo(GeneralInfo info) {
        // A null info leaves every current attribute as it is.
        if (info != null) {
            // The background object is shared with the info, not copied.
            this.background = info.getBackground();
            this.borderColor = info.getBorderColor();
            this.borderStyle = info.getBorderStyle();
            this.roundBorder = info.isRoundBorder();
            this.alpha = info.getAlpha();
        }
    }

    /** The area filled with the background and outlined by the border; the shape by default. */
    public Shape getOutline4Fill() {
        return getShape();
    }

    /** Paints background and border of the fill outline with this glyph's alpha. */
    public void paint(Graphics g) {
        Shape shape = getOutline4Fill();
        if (shape == null) {
            return;
        }
        // A rectangle or other RectangularShape that is not already rounded becomes a rounded
        // rectangle with the same box; any other shape keeps its corners.
        if (roundBorder && shape instanceof RectangularShape && !(shape instanceof RoundRectangle2D)) {
            RectangularShape r = (RectangularShape) shape;
            shape = new RoundRectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight(), ARC, ARC);
        }
        Graphics2D g2d = (Graphics2D) g;
        Composite oldComposite = g2d.getComposite();
        Paint oldPaint = g2d.getPaint();
        // Background and border both go through this composite; with alpha 0.5 each is blended at
        // half strength over what is already drawn.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        if (background != null) {
            background.paint(g2d, shape);
        }
        if (borderColor != null) {
            g2d.setPaint(borderColor);
            GraphHelper.draw(g2d, shape, borderStyle);
        }
        // Restoring paint and composite keeps this glyph's colour and alpha off whatever is drawn
        // next.
        g2d.setPaint(oldPaint);
        g2d.setComposite(oldComposite);
    }

    /** Draws the glyph: its background and border. */
    public void draw(Graphics g, int resolution) {
        paint(g);
    }

    public Background getBackground() {
        return background;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    public int getBorderStyle() {
        return borderStyle;
    }

    public void setBorderStyle(int borderStyle) {
        this.borderStyle = borderStyle;
    }

    public boolean isRoundBorder() {
        return roundBorder;
    }

    public void setRoundBorder(boolean roundBorder) {
        this.roundBorder = roundBorder;
    }

    public float getAlpha() {
        return alpha;
    }

    /** Opacity from 0 (clear) to 1 (opaque). */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof GeneralGlyph)) {
            return false;
        }
        GeneralGlyph g = (GeneralGlyph) obj;
        return ComparatorUtils.equals(g.background, background) && ComparatorUtils.equals(g.borderColor, borderColor)
                && g.borderStyle == borderStyle && g.roundBorder == roundBorder && g.alpha == alpha;
    }

    public Object clone() throws CloneNotSupportedException {
        // A shallow copy: the clone shares the background and border colour objects.
        return super.clone();
    }

    /** JSON of the general attributes; subclasses add their own. */
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = new JSONObject();
        // Only a plain colour background is written; any other background, or a null colour,
        // leaves the key out through putColor.
        putColor(jo, "background", background instanceof ColorBackground ? ((ColorBackground) background).getColor() : null);
        putColor(jo, "borderColor", borderColor);
        jo.put("borderStyle", borderStyle);
        jo.put("isRoundBorder", roundBorder);
        jo.put("alpha", alpha);
        return jo;
    }

    private static void putColor(JSONObject jo, String key, Color color) throws JSONException {
        if (color != null) {
            jo.put(key, StableUtils.javaColorToCSSColor(color));
        }
    }
}
