package com.fr.chart.chartglyph;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;

/**
 * Colour bar of a heat map: one band per area colour, top to bottom, with the range bounds
 * written beside the band edges.
 */
public class HeatMapControlBar {
    private static final double BAR_WIDTH = 12;
    private static final double GAP = 4;
    private MapHotAreaColor hotAreaColor;
    private Rectangle2D bounds;

    public HeatMapControlBar(MapHotAreaColor hotAreaColor, Rectangle2D bounds) {
        this.hotAreaColor = hotAreaColor;
        this.bounds = bounds;
    }

    /** Draws the colour bands and their range labels in the bounds. */
    public void draw(Graphics2D g2d, int resolution) {
        int count = hotAreaColor == null ? 0 : hotAreaColor.getAreaColorList().size();
        if (count == 0 || bounds == null) {
            return;
        }
        Paint oldPaint = g2d.getPaint();
        // Bands split the height evenly: 120 high with 4 colours gives bands 30 high.
        double bandHeight = bounds.getHeight() / count;
        for (int i = 0; i < count; i++) {
            g2d.setPaint(hotAreaColor.getColorByIndex(i));
            g2d.fill(new Rectangle2D.Double(bounds.getX(), bounds.getY() + i * bandHeight, BAR_WIDTH, bandHeight));
        }
        String[] labels = hotAreaColor.getNumberLabels();
        FontMetrics fm = g2d.getFontMetrics();
        g2d.setPaint(Color.black);
        // Label i sits on the top edge of band i. The number of labels comes from getNumberLabels,
        // not from the colour count.
        for (int i = 0; i < labels.length; i++) {
            // Shifting up by half the font height and adding the ascent centres the text
            // vertically on the edge.
            double y = bounds.getY() + i * bandHeight - fm.getHeight() / 2.0 + fm.getAscent();
            g2d.drawString(labels[i], (float) (bounds.getX() + BAR_WIDTH + GAP), (float) y);
        }
        g2d.setPaint(oldPaint);
    }
}
