/*
 * Draws a single data-point marker at the centre of a rectangle, filling it with the marker's
 * background and then stroking its outline in the glyph's colour, all under the glyph's alpha.
 * dealCondition4Line sets marker, colour and alpha from the conditions that apply to one point, so
 * calling it before draw makes those conditions show. draw replaces GeneralGlyph's draw and does
 * not call paint, so the inherited background and border are not painted.
 */
package com.fr.chart.chartglyph;

import com.fr.base.background.ColorBackground;
import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.AttrColor;
import com.fr.chart.base.AttrMarkerType;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * A marker drawn at the centre of a rectangle, outlined in its colour.
 */
public class MarkerGlyph extends GeneralGlyph {
    private static final long serialVersionUID = -8406012617834394463L;

    private Marker marker;
    // outline colour, none when null
    private Color color;
    private Rectangle2D shape;

    public MarkerGlyph() {
    }

    public MarkerGlyph(Marker marker, Color color) {
        this.marker = marker;
        this.color = color;
    }

    /** Takes marker type, colour and alpha from the conditions that apply to the point. */
    public void dealCondition4Line(ConditionCollection collection, DataPoint dataPoint, Color[] colors) {
        AttrMarkerType type = (AttrMarkerType) collection.getDataSeriesCondition(AttrMarkerType.class, dataPoint, colors);
        // A missing marker-type condition gives a null name, which the factory turns into the null
        // marker, so marker is never null after this line.
        marker = MarkerFactory.createMarker(type == null ? null : type.getMarkerType());
        AttrColor attrColor = (AttrColor) collection.getDataSeriesCondition(AttrColor.class, dataPoint, colors);
        // Without a colour condition the earlier colour stays and the new marker has no background
        // of its own.
        if (attrColor != null && attrColor.getSeriesColor() != null) {
            color = attrColor.getSeriesColor();
            // The same colour both fills the marker and outlines it.
            marker.setBackground(ColorBackground.getInstance(color));
        }
        AttrAlpha alpha = (AttrAlpha) collection.getDataSeriesCondition(AttrAlpha.class, dataPoint, colors);
        if (alpha != null) {
            setAlpha(alpha.getAlpha());
        }
    }

    public Marker getMarker() {
        return marker;
    }

    /** Sets the rectangle the marker is centred in. */
    public void setShape(Rectangle2D shape) {
        this.shape = shape;
    }

    public Shape getShape() {
        return shape;
    }

    public void draw(Graphics g, int resolution) {
        if (marker == null || shape == null) {
            return;
        }
        Graphics2D g2d = (Graphics2D) g;
        Composite oldComposite = g2d.getComposite();
        Paint oldPaint = g2d.getPaint();
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, getAlpha()));
        // The fill goes first so the outline drawn after it stays on top.
        marker.paint(g2d, shape.getCenterX(), shape.getCenterY());
        // The null marker has no shape, so it gets no outline.
        Shape outline = marker.getShape(shape.getCenterX(), shape.getCenterY());
        if (color != null && outline != null) {
            g2d.setPaint(color);
            g2d.draw(outline);
        }
        g2d.setPaint(oldPaint);
        g2d.setComposite(oldComposite);
    }

    public boolean equals(Object obj) {
        return obj instanceof MarkerGlyph && super.equals(obj)
                && ComparatorUtils.equals(((MarkerGlyph) obj).marker, marker)
                && ComparatorUtils.equals(((MarkerGlyph) obj).color, color)
                && ComparatorUtils.equals(((MarkerGlyph) obj).shape, shape);
    }

    public Object clone() throws CloneNotSupportedException {
        MarkerGlyph cloned = (MarkerGlyph) super.clone();
        if (marker != null) {
            cloned.marker = (Marker) marker.clone();
        }
        if (shape != null) {
            // The rectangle is mutable, so the clone gets its own.
            cloned.shape = (Rectangle2D) shape.clone();
        }
        return cloned;
    }

    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = super.toJSONObject(repository);
        if (marker != null) {
            jo.put("marker", marker.toJSONObject());
        }
        if (shape != null) {
            // Only the centre is written, not the size of the rectangle.
            jo.put("x", shape.getCenterX());
            jo.put("y", shape.getCenterY());
        }
        return jo;
    }
}
