package com.fr.chart.chartglyph;

import com.fr.chart.base.TextAttr;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * The chart title: its background and border, then its text.
 */
public class TitleGlyph extends TextGlyph {
    private static final long serialVersionUID = 6151478640358389011L;

    public TitleGlyph() {
    }

    public TitleGlyph(String text, TextAttr textAttr) {
        super(text, textAttr);
    }

    /**
     * Draws nothing when hidden; the background is painted at the bounds' corner.
     */
    public void draw(Graphics g, int resolution) {
        Rectangle2D b = getBounds();
        if (!isVisible() || b == null) {
            return;
        }
        Graphics2D g2d = (Graphics2D) g;
        g2d.translate(b.getX(), b.getY());
        drawBackground(g2d, resolution);
        g2d.translate(-b.getX(), -b.getY());
        super.draw(g, resolution);
    }
}
