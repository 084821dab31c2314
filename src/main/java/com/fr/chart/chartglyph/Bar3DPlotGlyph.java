/*
 * Turns the 2D column and bar layout into a 3D one by keeping every bar rectangle computed by the
 * parent class and drawing it as a cube pushed back by a depth offset from the projection. Drawing
 * happens in two coordinate spaces: the 3D base and the value axes are painted first, then the
 * graphics is moved to the plot bounds for the category axis, bars and labels, and moved back at
 * the end. A nested glyph paints each cube's top and right faces darker than its front.
 */
package com.fr.chart.chartglyph;

import com.fr.base.chart.Glyph;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * 3D column or bar chart: the bars are cubes standing in the plot's 3D base.
 */
public class Bar3DPlotGlyph extends Bar2DPlotGlyph implements Plot3DGlyph {

    private static final long serialVersionUID = -6581306386817924208L;
    private Projection projection = new Projection();
    // -1: taken from the projection and the deep base
    private int deep = -1;
    private int deepBase = -1;

    public Bar3DPlotGlyph() {
    }

    public void set3DDeepBase(int deepBase) {
        this.deepBase = deepBase;
    }

    public int getDeepBase() {
        return deepBase;
    }

    public int getDeep() {
        return deep;
    }

    public Projection getProjection() {
        return projection;
    }

    public boolean is3DPlotGlyph() {
        return true;
    }

    // columns stand on a horizontal base, bars on a vertical one
    protected boolean is3DBaseHorizontal() {
        return !isHorizontal;
    }

    /**
     * Lays out the axes inside the projected 3D base.
     */
    public void layoutAxisGlyph(int resolution) {
        layoutDoubleAxisGlyph(getxAxisGlyph(), getyAxisGlyph(), getSecondAxisGlyph(), true, resolution);
    }

    protected Glyph createBarGlyph(Rectangle2D rect, DataPoint dp) {
        // The front face is the 2D rectangle laid out by dealShape4Bar; the projection turns the
        // depth resolved for this plot into the x and y offsets of the back faces.
        CubeGlyph cube = new CubeGlyph(rect, projection.offsetX(get3DDeep(this)), projection.offsetY(get3DDeep(this)));
        cube.dealCondition(getConditionCollection(), dp, createColors4Series());
        return cube;
    }

    /**
     * Draws base and value axes in chart coordinates, then the category axis, bars and labels in
     * plot coordinates.
     */
    public void draw(Graphics g, int resolution) {
        Graphics2D g2d = (Graphics2D) g;
        // The 3D base and both value axes are drawn before the translate below, so they are placed
        // in chart coordinates.
        draw3DInfo(g, resolution);
        drawAxisGlyph4ThreeD(getyAxisGlyph(), g, resolution);
        drawAxisGlyph4ThreeD(getSecondAxisGlyph(), g, resolution);
        // Bar rectangles come from pointX and pointY, which give plot coordinates, so the origin
        // moves to the plot's top left before the shapes and labels are drawn.
        g2d.translate(getBounds().getX(), getBounds().getY());
        drawAxisGlyph4ThreeD(getxAxisGlyph(), g, resolution);
        drawShape4Series(g, resolution);
        drawLabel4Series(g, resolution);
        // Undoes the translate above so that later drawing on the same Graphics is not shifted;
        // the two calls must stay paired.
        g2d.translate(-getBounds().getX(), -getBounds().getY());
    }

    public boolean equals(Object o) {
        // On top of the fields compared by the 2D class, this also compares deep and the
        // projection.
        return o instanceof Bar3DPlotGlyph && super.equals(o) && ((Bar3DPlotGlyph) o).deep == deep
                && ((Bar3DPlotGlyph) o).projection.equals(projection);
    }

    public Object clone() throws CloneNotSupportedException {
        Bar3DPlotGlyph glyph = (Bar3DPlotGlyph) super.clone();
        // The copy gets its own Projection object, so changing the clone's projection leaves the
        // original unchanged.
        glyph.projection = (Projection) projection.clone();
        return glyph;
    }

    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = super.toJSONObject(repository);
        jo.put("deep", deep);
        jo.put("projection", projection.toJSONObject());
        return jo;
    }

    public String getPlotGlyphType() {
        return "Bar3DPlotGlyph";
    }

    /**
     * A bar drawn as a cube: the front face, and the top and right faces moved back by the
     * projected depth, shaded darker.
     */
    private static class CubeGlyph extends ShapeGlyph {
        private static final long serialVersionUID = 3937036312302744471L;
        private static final Color TOP_SHADE = new Color(0, 0, 0, 50);
        private static final Color SIDE_SHADE = new Color(0, 0, 0, 90);
        private double dx;
        private double dy;

        CubeGlyph(Rectangle2D front, double dx, double dy) {
            super(front);
            this.dx = dx;
            this.dy = dy;
        }

        public void draw(Graphics g, int resolution) {
            Rectangle2D r = getShape().getBounds2D();
            // Each back face is built from one edge of the front rectangle (the top edge, then the
            // right edge) and the offsets dx and dy.
            Shape top = Cubic.face(r.getX(), r.getY(), r.getMaxX(), r.getY(), dx, dy);
            Shape side = Cubic.face(r.getMaxX(), r.getY(), r.getMaxX(), r.getMaxY(), dx, dy);
            // The faces are painted before the front so that the front covers any overlap.
            paintFace(g, top, TOP_SHADE);
            paintFace(g, side, SIDE_SHADE);
            super.draw(g, resolution);
        }

        /**
         * Paints the face with the bar's own fill, border and alpha, then lays translucent black
         * over it (alpha 50 for the top, 90 for the side), so the side shows darker than the top;
         * the old paint is restored afterwards.
         */
        private void paintFace(Graphics g, Shape face, Color shade) {
            Graphics2D g2d = (Graphics2D) g;
            ShapeGlyph glyph = new ShapeGlyph(face);
            glyph.setBackground(getBackground());
            glyph.setBorderColor(getBorderColor());
            glyph.setBorderStyle(getBorderStyle());
            glyph.setAlpha(getAlpha());
            glyph.paint(g2d);
            Paint old = g2d.getPaint();
            g2d.setPaint(shade);
            g2d.fill(face);
            g2d.setPaint(old);
        }
    }
}
