package com.fr.chart.chartglyph;

import java.awt.Graphics;

/**
 * A style painted over a data point after the point's own shape.
 */
public interface ChartStyle {

    /** True when the point's own shape is not drawn under this style. */
    boolean isAvoidOriginDraw();

    /** Paints the style. */
    void paintStyle(Graphics g);
}
