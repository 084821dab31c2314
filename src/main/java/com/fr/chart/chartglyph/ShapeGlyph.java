/*
 * Holds one AWT shape, painted with the background, border and alpha that GeneralGlyph keeps.
 * dealCondition fills those three attributes for a data point from a condition collection, and
 * leaves each one unchanged when no condition supplies it. Equality and JSON look at the shape
 * only through its bounding box, so the JSON carries the box rather than the outline.
 */
package com.fr.chart.chartglyph;

import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.AttrBackground;
import com.fr.chart.base.AttrBorder;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

/**
 * A shape filled with a background and outlined by a border, e.g. a bar or a pie slice.
 */
public class ShapeGlyph extends GeneralGlyph {
    private static final long serialVersionUID = -2540622167458359025L;

    private Shape shape;

    public ShapeGlyph() {
    }

    public ShapeGlyph(Shape shape) {
        this.shape = shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public Shape getShape() {
        return shape;
    }

    /** Takes background, border and alpha from the conditions that apply to the point. */
    public void dealCondition(ConditionCollection collection, DataPoint dataPoint, Color[] colors) {
        // Each attribute is looked up on its own, so a point with a border condition but no
        // background condition keeps its current background.
        AttrBackground background = (AttrBackground) collection.getDataSeriesCondition(AttrBackground.class, dataPoint, colors);
        if (background != null) {
            setBackground(background.getSeriesBackground());
        }
        AttrBorder border = (AttrBorder) collection.getDataSeriesCondition(AttrBorder.class, dataPoint, colors);
        if (border != null) {
            setBorderColor(border.getBorderColor());
            setBorderStyle(border.getBorderStyle());
            setRoundBorder(border.isRoundBorder());
        }
        AttrAlpha alpha = (AttrAlpha) collection.getDataSeriesCondition(AttrAlpha.class, dataPoint, colors);
        if (alpha != null) {
            setAlpha(alpha.getAlpha());
        }
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ShapeGlyph && super.equals(obj))) {
            return false;
        }
        Shape other = ((ShapeGlyph) obj).shape;
        // Only bounding boxes are compared, so a rectangle and an ellipse spanning the same box
        // are equal; two null shapes are equal, one null is not.
        return shape == null ? other == null : other != null && shape.getBounds2D().equals(other.getBounds2D());
    }

    public Object clone() throws CloneNotSupportedException {
        ShapeGlyph cloned = (ShapeGlyph) super.clone();
        // Only rectangular shapes and general paths are given their own copy; any other shape type
        // stays as super.clone left it.
        if (shape instanceof RectangularShape) {
            cloned.shape = (Shape) ((RectangularShape) shape).clone();
        } else if (shape instanceof GeneralPath) {
            cloned.shape = (Shape) ((GeneralPath) shape).clone();
        }
        return cloned;
    }

    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = super.toJSONObject(repository);
        if (shape != null) {
            // A pie slice, for example, is written as the x, y, width and height of its enclosing
            // rectangle.
            Rectangle2D b = shape.getBounds2D();
            jo.put("x", b.getX());
            jo.put("y", b.getY());
            jo.put("width", b.getWidth());
            jo.put("height", b.getHeight());
        }
        return jo;
    }
}
