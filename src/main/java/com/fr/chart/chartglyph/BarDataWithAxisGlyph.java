package com.fr.chart.chartglyph;

/**
 * The axes and the bar slot one series is laid out in: slot barIndex of barCount slots per category.
 */
public class BarDataWithAxisGlyph {

    protected AxisGlyph xAxisGlyph;
    protected AxisGlyph yAxisGlyph;
    protected int barCount;
    protected double barIndex;

    /**
     * @param xAxisGlyph category axis
     * @param yAxisGlyph value axis of the series
     * @param barCount   bar slots per category
     * @param barIndex   slot of this series
     */
    public BarDataWithAxisGlyph(AxisGlyph xAxisGlyph, AxisGlyph yAxisGlyph, int barCount, int barIndex) {
        // The int slot is widened to a double here, so this constructor always leaves a whole
        // number in barIndex.
        this.xAxisGlyph = xAxisGlyph;
        this.yAxisGlyph = yAxisGlyph;
        this.barCount = barCount;
        this.barIndex = barIndex;
    }
}
