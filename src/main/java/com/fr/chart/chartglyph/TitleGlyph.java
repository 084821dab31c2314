package com.fr.chart.chartglyph;

import com.fr.chart.base.TextAttr;

import java.awt.Graphics;

/**
 * The chart title: a text glyph that is drawn only when visible.
 */
public class TitleGlyph extends TextGlyph {
    private static final long serialVersionUID = 6151478640358389011L;

    public TitleGlyph() {
    }

    public TitleGlyph(String text, TextAttr textAttr) {
        super(text, textAttr);
    }

    /**
     * Draws nothing when hidden.
     */
    public void draw(Graphics g, int resolution) {
        // Only drawing is suppressed; everything else inherited still sees the hidden title.
        if (!isVisible()) {
            return;
        }
        super.draw(g, resolution);
    }
}
