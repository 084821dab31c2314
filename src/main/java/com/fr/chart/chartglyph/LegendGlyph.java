/*
 * Lays out and draws a chart legend inside its bounds. getPreferredSize measures the room the
 * items need at the current position; once bounds are set, draw paints the frame from
 * GeneralGlyph, places each item through arrange and has each item draw itself. Every slot has one
 * height, that of the tallest item, and a 4-unit gap pads the edges and separates the items. One
 * private arrange routine both measures and places, so size and layout use the same wrapping.
 */
package com.fr.chart.chartglyph;

import com.fr.general.ComparatorUtils;
import com.fr.general.FRFont;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

/**
 * The legend: its items in rows (top, bottom) or in a column (left, right, right top corner).
 */
public class LegendGlyph extends RectangleGlyph {
    private static final long serialVersionUID = 3960253834526981545L;
    public static final int TOP = 1;
    public static final int LEFT = 2;
    public static final int BOTTOM = 3;
    public static final int RIGHT = 4;
    public static final int RIGHT_TOP = 8;
    /** Padding inside the bounds and gap between items. */
    private static final double GAP = 4;
    private LegendItem[] items;
    private FRFont font = FRFont.getInstance();
    private int position = RIGHT;

    public LegendGlyph(LegendItem[] items) {
        // A null array becomes empty, so the loops and clone need no null checks.
        this.items = items == null ? new LegendItem[0] : items;
    }

    public LegendItem[] getItems() {
        return items;
    }

    public void setFont(FRFont font) {
        this.font = font;
    }

    public FRFont getFont() {
        // A null font falls back to the default FRFont when used; equals still compares the raw
        // field.
        return font == null ? FRFont.getInstance() : font;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /** Items go in rows when the legend is at the top or bottom. */
    private boolean isInRows() {
        return position == TOP || position == BOTTOM;
    }

    private double itemHeight(int resolution) {
        double h = 0;
        for (int i = 0; i < items.length; i++) {
            h = Math.max(h, items[i].prefferedSize(getFont(), resolution).getHeight());
        }
        return h;
    }

    /**
     * Size the items need, at most maxWidth by maxHeight: rows wrap at maxWidth, a column is as
     * wide as its widest item.
     */
    public Dimension2D getPreferredSize(int resolution, double maxWidth, double maxHeight) {
        double w = 0;
        double h;
        if (isInRows()) {
            for (int i = 0; i < items.length; i++) {
                // Each item adds its width plus a gap, and the extra gap after the loop pads the
                // other edge: widths 30 and 40 give 30 + 4 + 40 + 4 + 4 = 82.
                w += items[i].prefferedSize(getFont(), resolution).getWidth() + GAP;
            }
            w = Math.min(maxWidth, w + GAP);
            // The height comes from a dry run of the wrapping at the clamped width, with unlimited
            // height so no item is dropped.
            h = arrange(resolution, new Rectangle2D.Double(0, 0, w, Double.MAX_VALUE), false);
        } else {
            for (int i = 0; i < items.length; i++) {
                w = Math.max(w, items[i].prefferedSize(getFont(), resolution).getWidth());
            }
            w = Math.min(maxWidth, w + 2 * GAP);
            // Column height: three items 12 high give 3 * (12 + 4) + 4 = 52.
            h = items.length * (itemHeight(resolution) + GAP) + GAP;
        }
        return new Dimension((int) Math.ceil(w), (int) Math.ceil(Math.min(maxHeight, h)));
    }

    /**
     * Gives each item its bounds inside the legend bounds; items that do not fit get none.
     */
    public void layoutItems(int resolution) {
        Rectangle2D b = getBounds();
        if (b != null) {
            arrange(resolution, b, true);
        }
    }

    /** Places the items in area (when apply) and returns the height they take. */
    private double arrange(int resolution, Rectangle2D area, boolean apply) {
        double itemH = itemHeight(resolution);
        double x = area.getX() + GAP;
        double y = area.getY() + GAP;
        double right = area.getMaxX() - GAP;
        for (int i = 0; i < items.length; i++) {
            double w = items[i].prefferedSize(getFont(), resolution).getWidth();
            if (isInRows()) {
                // Wraps to a new row when the item would pass the right edge, but never on the
                // first item of a row, so an item wider than the row stays there and is cut to the
                // width left.
                if (x + w > right && x > area.getX() + GAP) {
                    x = area.getX() + GAP;
                    y += itemH + GAP;
                }
                w = Math.min(w, right - x);
            } else {
                // In a column every item spans the full inner width.
                w = right - x;
            }
            if (apply) {
                // The whole slot has to lie above the bottom edge and keep some width.
                boolean fits = y + itemH <= area.getMaxY() && w > 0;
                items[i].setBounds(fits ? new Rectangle2D.Double(x, y, w, itemH) : null);
            }
            if (isInRows()) {
                x += w + GAP;
            } else {
                y += itemH + GAP;
            }
        }
        // In rows y is still the top of the last row, so that row's height and the bottom gap are
        // added; in a column y is already past the last item's gap.
        double last = isInRows() && items.length > 0 ? y + itemH + GAP : y;
        return last - area.getY();
    }

    /**
     * Paints background and border, lays the items out in the bounds and draws them.
     */
    public void draw(Graphics g, int resolution) {
        if (!isVisible() || getBounds() == null) {
            return;
        }
        paint(g);
        // Layout runs on every draw, so items follow bounds changed since the last one.
        layoutItems(resolution);
        for (int i = 0; i < items.length; i++) {
            items[i].draw(g, getFont(), resolution);
        }
    }

    public boolean equals(Object obj) {
        return obj instanceof LegendGlyph && super.equals(obj)
                && ((LegendGlyph) obj).position == position
                && ComparatorUtils.equals(((LegendGlyph) obj).font, font)
                && Arrays.equals(((LegendGlyph) obj).items, items);
    }

    public Object clone() throws CloneNotSupportedException {
        LegendGlyph cloned = (LegendGlyph) super.clone();
        // Items are cloned one by one, so laying out the copy does not move the original's items.
        cloned.items = new LegendItem[items.length];
        for (int i = 0; i < items.length; i++) {
            cloned.items[i] = (LegendItem) items[i].clone();
        }
        return cloned;
    }

    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = super.toJSONObject(repository);
        jo.put("position", position);
        FRFont f = getFont();
        jo.put("font", new JSONObject().put("name", f.getName()).put("style", f.getStyle()).put("size", f.getSize2D()));
        Object[] array = new Object[items.length];
        for (int i = 0; i < items.length; i++) {
            array[i] = items[i].toJSONObject(repository);
        }
        jo.put("items", array);
        return jo;
    }
}
