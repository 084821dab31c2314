package com.fr.chart.chartglyph;

/**
 * Base of map plot glyphs; the chart glyph only tests for this type.
 */
public abstract class MapPlotGlyph extends PlotGlyph {

    /**
     * Set explicitly so the serialized form keeps this id whatever members change.
     */
    private static final long serialVersionUID = -1497409216203813405L;
}
