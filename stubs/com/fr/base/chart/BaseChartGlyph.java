// Stand-in for the report platform's chart glyph interface.
package com.fr.base.chart;

import java.awt.Image;

/** A laid-out chart that can be painted to an image. */
public interface BaseChartGlyph {

    /** Shows the control to switch between charts. */
    void setUseChangeChart(boolean useChangeChart);

    /** Shows the refresh button. */
    void setUseDragRefresh(boolean useDragRefresh);

    /** Paints the chart into a new image of the given size. */
    Image toImage(int width, int height, int resolution);
}
