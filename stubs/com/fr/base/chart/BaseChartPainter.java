// Stand-in for the report platform's chart painter: the named chart glyphs of a chart element.
package com.fr.base.chart;

import com.fr.general.NameObject;

import java.util.ArrayList;
import java.util.List;

/** Holds the chart glyphs to paint, each with its chart's name, in order. */
public abstract class BaseChartPainter {

    /** The glyphs added, as NameObjects of name and BaseChartGlyph. */
    protected final List<NameObject> namedGlyphs = new ArrayList<NameObject>();

    /** Adds a glyph under the chart's name (names may repeat). */
    public void addNamedGlyph(String name, BaseChartGlyph glyph) {
        namedGlyphs.add(new NameObject(name, glyph));
    }
}
