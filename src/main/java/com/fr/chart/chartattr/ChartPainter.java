package com.fr.chart.chartattr;

import com.fr.base.chart.BaseChartGlyph;
import com.fr.base.chart.BaseChartPainter;
import com.fr.chart.base.AttrChangeConfig;
import com.fr.chart.chartglyph.ChartGlyph;

import java.awt.Graphics;

/**
 * The glyphs of a chart collection, one per chart under its name, with the settings the
 * collection gives them; paints the selected one.
 */
public class ChartPainter extends BaseChartPainter {

    private AttrChangeConfig changeConfig;
    private double fontScale = 1;
    private int width;
    private int height;
    private String id;
    private int sheetIndex;
    private String ecName;
    private int selectedIndex;
    /**
     * This defaults to an empty array rather than null.
     */
    private String[] widgetDependenced = new String[0];

    public ChartPainter() {
    }

    /** Number of glyphs added. */
    public int getGlyphCount() {
        return namedGlyphs.size();
    }

    /** Name of the chart whose glyph is at the index. */
    public String getGlyphName(int index) {
        return namedGlyphs.get(index).getName();
    }

    /** The glyph at the index, in the order added. */
    public BaseChartGlyph getGlyph(int index) {
        return (BaseChartGlyph) namedGlyphs.get(index).getObject();
    }

    /** The selected glyph; an index out of range falls back to the first, none gives null. */
    public BaseChartGlyph getSelectedGlyph() {
        if (namedGlyphs.isEmpty()) {
            return null;
        }
        // An index out of range falls back to the first glyph. For example, index 3 with two
        // glyphs selects glyph 0.
        return getGlyph(selectedIndex >= 0 && selectedIndex < namedGlyphs.size() ? selectedIndex : 0);
    }

    /** Draws the selected glyph at the painter's size and font scale. */
    public void paint(Graphics g, int resolution) {
        BaseChartGlyph glyph = getSelectedGlyph();
        if (glyph == null) {
            return;
        }
        // The font scale is set on every paint, so a change through setFontScale applies on the
        // next paint.
        if (glyph instanceof ChartGlyph) {
            ((ChartGlyph) glyph).setFontScale(fontScale);
        }
        // The image is made at width by height, which are 0 until set, and drawn at the graphics
        // origin.
        g.drawImage(glyph.toImage(width, height, resolution), 0, 0, null);
    }

    public void setChangeConfig(AttrChangeConfig changeConfig) {
        this.changeConfig = changeConfig;
    }

    public void setFontScale(double fontScale) {
        this.fontScale = fontScale;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setSheetIndex(int sheetIndex) {
        this.sheetIndex = sheetIndex;
    }

    public void setECName(String ecName) {
        this.ecName = ecName;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setWidgetDependenced(String[] widgetDependenced) {
        this.widgetDependenced = widgetDependenced;
    }
}
