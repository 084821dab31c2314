package com.fr.chart.chartglyph;

import com.fr.chart.base.ChartComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

/**
 * Rectangular Glyph.
 */
public abstract class RectangleGlyph extends GeneralGlyph {
    private static final long serialVersionUID = -3506981313101696057L;
    /**
     * Defaults to visible.
     */
    protected boolean visible = true;
    /**
     * The bounds of this glyph.
     */
    protected transient RectangularShape bounds = NULL_SHAPE;
    /**
     * Static, so it is initialized at class load, before any instance takes it as default bounds.
     * getBounds2D returns the instance itself rather than a copy, so every glyph still on the
     * default gets back this same shared object.
     */
    private static RectangularShape NULL_SHAPE = new Rectangle() {
        private static final long serialVersionUID = -6980848876079559525L;

        public Rectangle2D getBounds2D() {
            return this;
        }
    };

    /**
     * Set the glyph's bounds.
     *
     * @param bounds The bounds
     */
    public void setBounds(RectangularShape bounds) {
        this.bounds = bounds;
    }

    /**
     * Request the glyph's bounds.
     *
     * @return 返回矩形
     */
    public Rectangle2D getBounds() {
        // Returns null instead of throwing when the bounds have been set to null.
        return bounds == null ? null : bounds.getBounds2D();
    }

    /**
     * 是否可视
     *
     * @param visible 是否可视
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * 是否可视.
     *
     * @return 是否可视
     */
    public boolean isVisible() {
        return this.visible;
    }

    /**
     * 可区域, 由子覆盖.
     *
     * @return 形转成AREA的简单方法
     */
    public Shape getOutline4Fill() {
        // Returns the bounds object itself. Subclasses override this for non-rectangular fills.
        return this.bounds;
    }

    /**
     * Returns the actual shape that completely encloses this glyph.
     * <p>Mouse clicks on locations completely within the shape
     * will be routed to this glyph.</p>
     *
     * @return the actual shape of this glyph
     */
    public Shape getShape() {
        return bounds;
    }

    public boolean equals(Object obj) {
        return obj instanceof RectangleGlyph && super.equals(obj)
                && ChartComparatorUtils.equals(((RectangleGlyph) obj).getBounds(), getBounds())
                && ((RectangleGlyph) obj).isVisible() == isVisible();
    }

    /**
     * Clone.
     *
     * @throws CloneNotSupportedException 如果不支持
     */
    public Object clone() throws CloneNotSupportedException {

        RectangleGlyph rg = (RectangleGlyph) super.clone();
        if (bounds != null) {
            // The shape is cloned, so changing one glyph's bounds object does not move the other.
            // A clone of the shared default becomes its own empty rectangle.
            rg.bounds = (java.awt.geom.RectangularShape) bounds.clone();
        }

        return rg;
    }

    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = super.toJSONObject(repository);
        // Only visibility is written here. The bounds are not.
        jo.put("visible", visible);
        return jo;
    }
}
