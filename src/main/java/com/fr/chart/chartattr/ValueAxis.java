package com.fr.chart.chartattr;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.chartglyph.AxisGlyph;
import com.fr.chart.chartglyph.ValueAxisGlyph;

/**
 * Value axis of a category plot; its range is set by the plot from the data.
 */
public class ValueAxis extends NumberAxis {

    private static final long serialVersionUID = 1L;

    /**
     * The position is an AxisGlyph side, such as AxisGlyph.BOTTOM.
     */
    public ValueAxis(int position) {
        setPosition(position);
    }

    /** A ValueAxisGlyph with the number axis settings. */
    public AxisGlyph createAxisGlyph(ChartData chartData) {
        ValueAxisGlyph glyph = new ValueAxisGlyph();
        // No range is set here. The plot sets it later, as XYPlot.installAxisGlyph does with
        // initMinMaxValue.
        initAxisGlyph(glyph);
        return glyph;
    }

    public boolean equals(Object obj) {
        return obj instanceof ValueAxis && super.equals(obj);
    }
}
