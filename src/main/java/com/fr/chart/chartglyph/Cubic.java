package com.fr.chart.chartglyph;

import com.fr.general.Background;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * The cube a 3D plot stands in: a front face, a back face moved by the projected depth, and the
 * base slab, back wall and side wall drawn around it.
 */
public class Cubic extends GeneralGlyph {
    private static final long serialVersionUID = -1529532617591245003L;
    /** Cover of the base slab: the floor, or the left wall when the base is vertical. */
    public static final byte BASE = 1;
    /** Cover of the back wall. */
    public static final byte BACK = 2;
    /** Cover of the side wall: the left wall, or the floor when the base is vertical. */
    public static final byte SIDE = 3;
    // thickness of the base slab
    private static final double GAP = 4;
    private static final Color FACE_COLOR = new Color(230, 230, 230);
    private static final Color EDGE_COLOR = new Color(180, 180, 180);

    private double x;
    private double y;
    private double width;
    private double height;
    private int deep;
    private Projection projection = new Projection();
    /**
     * By default only the base slab and its face are drawn.
     */
    private byte[] covers = new byte[]{BASE};
    private boolean isHorizontal;

    /** A cube whose front face has the given top-left corner and size. */
    public Cubic(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    /** Moves the top-left corner of the front face. */
    public void setCubicPosition(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void setCubicWidthHeight(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /** Faces drawn by draw3DBase: BASE, BACK and SIDE. */
    public void setCovers(byte[] covers) {
        // Faces are painted in array order, so a later face covers an earlier one where they
        // overlap. The array is kept as given, not copied.
        this.covers = covers;
    }

    /** True when the base is horizontal (a floor, as under columns); false for a left wall. */
    public void setIsHorizontal(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
    }

    public void setProjection(Projection projection) {
        this.projection = projection;
    }

    /** Takes the faces' background and border from the plot glyph. */
    public void setGeneralInfo(GeneralGlyph glyph) {
        if (glyph != null) {
            setBackground(glyph.getBackground());
            setBorderColor(glyph.getBorderColor());
            setBorderStyle(glyph.getBorderStyle());
        }
    }

    /** Width kept free beside the base slab. */
    public double getGapWidth() {
        return GAP;
    }

    /** Height kept free beside the base slab. */
    public double getGapHeight() {
        return GAP;
    }

    /** Top-left corner of the back face. */
    public Point2D getBasePoint() {
        // This is the same corner draw3DBase uses for the BACK face.
        return new Point2D.Double(x + projection.offsetX(deep), y - projection.offsetY(deep));
    }

    public Shape getShape() {
        return new Rectangle2D.Double(x, y, width, height);
    }

    /** Draws the covered faces. */
    public void draw3DBase(Graphics g, int resolution) {
        // The depth offsets are added to x and subtracted from y, since screen y grows downward.
        double dx = projection.offsetX(deep);
        double dy = projection.offsetY(deep);
        for (byte cover : covers) {
            // BASE is the floor when the base is horizontal, and SIDE is the floor when it is
            // vertical; the other one becomes the left wall. BACK is handled before this flag is
            // read.
            boolean floor = (cover == BASE) == isHorizontal;
            if (cover == BACK) {
                paintFace(g, new Rectangle2D.Double(x + dx, y - dy, width, height));
            } else if (floor) {
                paintFace(g, face(x, y + height, x + width, y + height, dx, dy));
            } else {
                paintFace(g, face(x, y, x, y + height, dx, dy));
            }
            // The slab is painted after its face, so it lies over it: GAP thick, under the front
            // face when horizontal, left of it otherwise.
            if (cover == BASE) {
                paintFace(g, isHorizontal ? new Rectangle2D.Double(x, y + height, width, GAP)
                        : new Rectangle2D.Double(x - GAP, y, GAP, height));
            }
        }
    }

    // the face between a front edge and the same edge moved back by the depth
    static Shape face(double x1, double y1, double x2, double y2, double dx, double dy) {
        // For the edge (0,100)-(50,100) with dx 10 and dy 5, the path runs (0,100), (50,100),
        // (60,95), (10,95).
        GeneralPath path = new GeneralPath();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x2 + dx, y2 - dy);
        path.lineTo(x1 + dx, y1 - dy);
        path.closePath();
        return path;
    }

    private void paintFace(Graphics g, Shape face) {
        // g must be a Graphics2D. The caller's paint is put back at the end, so painting a face
        // leaves it unchanged.
        Graphics2D g2d = (Graphics2D) g;
        Paint old = g2d.getPaint();
        Background bg = getBackground();
        if (bg != null) {
            bg.paint(g2d, face);
        } else {
            g2d.setPaint(FACE_COLOR);
            g2d.fill(face);
        }
        // With no border color the edges fall back to grey, so faces always get an outline.
        g2d.setPaint(getBorderColor() == null ? EDGE_COLOR : getBorderColor());
        g2d.draw(face);
        g2d.setPaint(old);
    }

    public boolean equals(Object o) {
        // Covers and projection are not compared, so two cubes that differ only there are equal.
        return o instanceof Cubic && super.equals(o) && ((Cubic) o).x == x && ((Cubic) o).y == y
                && ((Cubic) o).width == width && ((Cubic) o).height == height && ((Cubic) o).deep == deep
                && ((Cubic) o).isHorizontal == isHorizontal;
    }
}
