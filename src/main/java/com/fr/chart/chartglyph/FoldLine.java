/*
 * Draws a path as a chart glyph, stroking it with the colour, line style and alpha held in its
 * LineStyleInfo. The package-visible static drawLine does the stroking for draw and saves and
 * restores the graphics state around it. Equality and cloning cover both the path and the style.
 */
package com.fr.chart.chartglyph;

import com.fr.base.GraphHelper;
import com.fr.base.chart.Glyph;
import com.fr.chart.base.LineStyleInfo;
import com.fr.general.ComparatorUtils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.io.Serializable;

/**
 * A line along a path, drawn with the colour, line style and alpha of its LineStyleInfo.
 */
public class FoldLine extends Glyph implements Cloneable, Serializable {
    private static final long serialVersionUID = -6553302906478587405L;

    private GeneralPath generalPath;
    /**
     * Created with the object, so draw and the getter have a style before any caller edits it.
     */
    private LineStyleInfo lineStyleInfo = new LineStyleInfo();

    public FoldLine() {
    }

    public FoldLine(GeneralPath generalPath) {
        this.generalPath = generalPath;
    }

    public void setGeneralPath(GeneralPath generalPath) {
        this.generalPath = generalPath;
    }

    public Shape getShape() {
        return generalPath;
    }

    /** The line's style; callers change it in place. */
    public LineStyleInfo getLineStyleInfo() {
        return lineStyleInfo;
    }

    public void draw(Graphics g, int resolution) {
        drawLine(g, generalPath, lineStyleInfo);
    }

    /** Strokes the shape with the style's colour, line style and alpha; line style 0 draws nothing. */
    static void drawLine(Graphics g, Shape shape, LineStyleInfo info) {
        // The colour is read before the checks; a null shape or colour returns with the graphics
        // untouched.
        Color color = info.getAttrLineColor().getSeriesColor();
        if (shape == null || color == null) {
            return;
        }
        Graphics2D g2d = (Graphics2D) g;
        // Composite and paint are saved here and restored at the end, so this alpha and colour do
        // not reach later drawing on the same Graphics2D.
        Composite oldComposite = g2d.getComposite();
        Paint oldPaint = g2d.getPaint();
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, info.getSeriesAttrAlpha().getAlpha()));
        g2d.setPaint(color);
        GraphHelper.draw(g2d, shape, info.getAttrLineStyle().getLineStyle());
        g2d.setPaint(oldPaint);
        g2d.setComposite(oldComposite);
    }

    public boolean equals(Object o) {
        // Paths compare by their bounding boxes, so two paths over the same box count as equal; a
        // null path matches only another null path.
        return o instanceof FoldLine && ComparatorUtils.equals(((FoldLine) o).lineStyleInfo, lineStyleInfo)
                && (generalPath == null ? ((FoldLine) o).generalPath == null
                : ((FoldLine) o).generalPath != null && generalPath.getBounds2D().equals(((FoldLine) o).generalPath.getBounds2D()));
    }

    public Object clone() throws CloneNotSupportedException {
        FoldLine cloned = (FoldLine) super.clone();
        if (generalPath != null) {
            // GeneralPath is mutable, so the clone gets its own path and its own style, and
            // changing one leaves the other alone.
            cloned.generalPath = (GeneralPath) generalPath.clone();
        }
        cloned.lineStyleInfo = (LineStyleInfo) lineStyleInfo.clone();
        return cloned;
    }
}
