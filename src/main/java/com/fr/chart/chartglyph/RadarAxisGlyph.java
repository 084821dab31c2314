/*
 * Lays out and draws a radar value axis: one spoke per category label, evenly spaced round a
 * centre, with each value placed along a spoke at the distance the inherited value axis gives it.
 * dealPlotBoundsWithAxisLabel has to run before init, because init shrinks the web's radius by the
 * label room it measured. getPointInBounds is the one mapping from a spoke and a value to a point;
 * grid webs, background rings, spokes and value labels are all built from it, while category
 * labels are placed from axisLength.
 */
package com.fr.chart.chartglyph;

import com.fr.base.GraphHelper;
import com.fr.chart.base.GlyphUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Dimension2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Radar axis: one spoke per category from the centre, values growing outwards along each spoke.
 */
public class RadarAxisGlyph extends ValueAxisGlyph {
    private static final long serialVersionUID = -6813570282860788711L;
    /**
     * Category labels, one per spoke; their count sets the angle between spokes.
     */
    private List categoryLabelList = new ArrayList();
    // room kept around the web for the category labels
    private double labelSpace;

    public RadarAxisGlyph() {
    }

    public void setCategoryLabelList(List labels) {
        this.categoryLabelList = labels == null ? new ArrayList() : labels;
    }

    /**
     * Measures the category labels, which sit outside the web.
     */
    public void dealPlotBoundsWithAxisLabel(Rectangle2D plotBounds, int resolution) {
        // Reset first so hidden labels leave no room over from an earlier layout.
        labelSpace = 0;
        if (!isShowAxisLabel) {
            return;
        }
        for (int i = 0; i < categoryLabelList.size(); i++) {
            Dimension2D dim = getAxisLabelDim(String.valueOf(categoryLabelList.get(i)), resolution);
            // The larger side plus the gap is kept, since a label may sit at any angle; a 40 by 12
            // label reserves 40 plus LABEL_GAP.
            labelSpace = Math.max(labelSpace, Math.max(dim.getWidth(), dim.getHeight()) + LABEL_GAP);
        }
    }

    /**
     * The web is centred in the bounds; its radius is the axis length.
     */
    public void init(Rectangle2D bounds) {
        setBounds(bounds);
        originPoint = new Point2D.Double(bounds.getX() + bounds.getWidth() / 2, bounds.getY() + bounds.getHeight() / 2);
        // Half the shorter side minus the label room, never negative: bounds of 200 by 100 with 20
        // of label room give a radius of 30.
        axisLength = Math.max(0, Math.min(bounds.getWidth(), bounds.getHeight()) / 2 - labelSpace);
    }

    /**
     * Point of a value on the spoke of a category; spoke 0 points up, the others follow clockwise.
     */
    public Point2D getPointInBounds(int index, double value) {
        // A count of at least 1 keeps the angle finite when there are no labels.
        int count = Math.max(1, categoryLabelList.size());
        // Angles start at minus half pi, straight up since screen y grows downwards, and step
        // clockwise: with 4 spokes, index 1 points right and index 2 down.
        double angle = -Math.PI / 2 + 2 * Math.PI * index / count;
        // The radius is how far the inherited mapping puts the value above originPoint; a value
        // mapped at or below it sits at the centre.
        double r = Math.max(0, originPoint.getY() - getPoint2D(value).getY());
        return new Point2D.Double(originPoint.getX() + r * Math.cos(angle), originPoint.getY() + r * Math.sin(angle));
    }

    public boolean isHorizontal() {
        return false;
    }

    /** Polygon through the points of a value on all spokes. */
    private GeneralPath web(double value) {
        GeneralPath path = new GeneralPath();
        for (int i = 0; i < categoryLabelList.size(); i++) {
            Point2D p = getPointInBounds(i, value);
            // The first point opens the path and closePath joins the last one back to it.
            if (i == 0) {
                path.moveTo((float) p.getX(), (float) p.getY());
            } else {
                path.lineTo((float) p.getX(), (float) p.getY());
            }
        }
        path.closePath();
        return path;
    }

    /**
     * Draws a web through each main tick value.
     */
    public void drawAxisGrid(Graphics g) {
        // A grid style of 0, no grid colour or no spokes draws nothing.
        if (mainGridStyle == 0 || mainGridColor == null || categoryLabelList.isEmpty()) {
            return;
        }
        Graphics2D g2d = (Graphics2D) g;
        Paint oldPaint = g2d.getPaint();
        Stroke oldStroke = g2d.getStroke();
        g2d.setPaint(mainGridColor);
        g2d.setStroke(GraphHelper.getStroke(mainGridStyle));
        for (int i = 0; i < getTickCount(); i++) {
            g2d.draw(web(getTickValue(i)));
        }
        // Restores the caller's paint and stroke, which the grid changed.
        g2d.setStroke(oldStroke);
        g2d.setPaint(oldPaint);
    }

    /**
     * Fills every second ring between successive tick webs with the colour.
     */
    public void paintRadarBackground(Graphics2D g2d, Color color) {
        if (categoryLabelList.isEmpty()) {
            return;
        }
        Paint oldPaint = g2d.getPaint();
        g2d.setPaint(color);
        // Odd ticks only: each ring lies between tick i and tick i minus 1, so with 5 ticks the
        // rings between ticks 0 and 1 and between 2 and 3 are filled and the rest left open.
        for (int i = 1; i < getTickCount(); i += 2) {
            Area ring = new Area(web(getTickValue(i)));
            ring.subtract(new Area(web(getTickValue(i - 1))));
            g2d.fill(ring);
        }
        g2d.setPaint(oldPaint);
    }

    /**
     * Draws the spokes, the category labels at their ends and the value labels on spoke 0.
     */
    public void draw(Graphics g, int resolution) {
        Graphics2D g2d = (Graphics2D) g;
        Paint oldPaint = g2d.getPaint();
        Stroke oldStroke = g2d.getStroke();
        if (lineColor != null && lineStyle != 0) {
            g2d.setPaint(lineColor);
            g2d.setStroke(GraphHelper.getStroke(lineStyle));
            for (int i = 0; i < categoryLabelList.size(); i++) {
                // Each spoke runs from the centre to the point of maxValue.
                g2d.draw(new Line2D.Double(originPoint, getPointInBounds(i, maxValue)));
            }
        }
        g2d.setStroke(oldStroke);
        g2d.setPaint(oldPaint);
        if (!isShowAxisLabel) {
            return;
        }
        int count = categoryLabelList.size();
        for (int i = 0; i < count; i++) {
            String label = String.valueOf(categoryLabelList.get(i));
            Dimension2D dim = getAxisLabelDim(label, resolution);
            double angle = -Math.PI / 2 + 2 * Math.PI * i / count;
            // The label centre sits half its larger side beyond axisLength plus LABEL_GAP, so its
            // far edge stays inside the room reserved in labelSpace.
            double r = axisLength + LABEL_GAP + Math.max(dim.getWidth(), dim.getHeight()) / 2;
            drawText(g2d, label, originPoint.getX() + r * Math.cos(angle) - dim.getWidth() / 2,
                    originPoint.getY() + r * Math.sin(angle) - dim.getHeight() / 2, dim, resolution);
        }
        for (int i = 0; i < getTickCount(); i++) {
            String label = getLabelText(i);
            Dimension2D dim = getAxisLabelDim(label, resolution);
            Point2D p = getPointInBounds(0, getTickValue(i));
            // Value labels sit on spoke 0, shifted right by the gap and centred on the tick's
            // height.
            drawText(g2d, label, p.getX() + LABEL_GAP, p.getY() - dim.getHeight() / 2, dim, resolution);
        }
    }

    private void drawText(Graphics2D g2d, String text, double x, double y, Dimension2D dim, int resolution) {
        GlyphUtils.drawStrings(g2d, text, labelAttr(), new Rectangle2D.Double(x, y, dim.getWidth(), dim.getHeight()), resolution);
    }

    public Object clone() throws CloneNotSupportedException {
        RadarAxisGlyph cloned = (RadarAxisGlyph) super.clone();
        // Copying the list keeps label changes on the clone from reaching this axis; the label
        // objects themselves are shared.
        cloned.categoryLabelList = new ArrayList(categoryLabelList);
        return cloned;
    }

    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = super.toJSONObject(repository);
        jo.put("categoryLabelList", categoryLabelList.toArray());
        return jo;
    }

    public String getJSAxisType() {
        return "RadarAxisGlyph";
    }
}
