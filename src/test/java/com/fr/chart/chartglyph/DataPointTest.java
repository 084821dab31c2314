/*
 * Checks DataPoint's image map area tags for a rectangle and a path, how index conditions count,
 * and the hot tooltip text. Each point is built with both leading arguments 0, category "a" and
 * series "s". The tag tests lay the point over a line plot whose bounds start at a chosen origin.
 */
package com.fr.chart.chartglyph;

import com.fr.chart.base.AttrContents;
import com.fr.chart.base.ChartConstants;
import com.fr.data.condition.CommonCondition;
import com.fr.data.core.Compare;
import org.junit.Test;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DataPointTest {

    /**
     * The tag tests vary only x and y; the 200x100 size stays fixed.
     */
    private static ChartGlyph chartWithPlotAt(double x, double y) {
        LinePlotGlyph plot = new LinePlotGlyph();
        plot.setBounds(new Rectangle2D.Double(x, y, 200, 100));
        ChartGlyph chart = new ChartGlyph();
        chart.setPlotGlyph(plot);
        return chart;
    }

    /** A 30x40 box at 10,20 gives "8,18,40,60", moved by the plot origin. */
    @Test
    public void imageMapAreaOfRectangle() {
        DataPoint dp = new DataPoint(0, 0, "a", "s", 1);
        dp.setShape(new Rectangle2D.Double(10, 20, 30, 40));
        // Worked: 8,18,40,60 plus the origin 5,7 gives 13,25,45,67.
        assertEquals("<area shape=\"rect\" coords=\"13,25,45,67\" alt=\"\"/>",
                dp.getImageMapAreaTag(chartWithPlotAt(5, 7)).toString());
    }

    @Test
    public void imageMapAreaOfPolygonAndNullValue() {
        GeneralPath path = new GeneralPath();
        path.moveTo(0, 0);
        path.lineTo(10, 0);
        path.lineTo(5, 8);
        path.closePath();
        DataPoint dp = new DataPoint(0, 0, "a", "s", 1);
        dp.setShape(path);
        // The triangle's three points plus the origin 1,2 give 1,2 11,2 6,10, and the expected
        // text ends with 6,10 a second time.
        assertEquals("<area shape=\"poly\" coords=\"1,2,11,2,6,10,6,10\" alt=\"\"/>",
                dp.getImageMapAreaTag(chartWithPlotAt(1, 2)).toString());
        dp.setValueIsNull(true);
        // A point flagged as null yields an empty tag even though its shape is still set.
        assertEquals("", dp.getImageMapAreaTag(chartWithPlotAt(1, 2)).toString());
    }

    /** Category index conditions count from 1, step index conditions from 0. */
    @Test
    public void categoryIndexIsOneBasedStepIndexIsNot() {
        DataPoint first = new DataPoint(0, 0, "a", "s", 1);
        assertTrue(first.evalWithCondition(new CommonCondition(ChartConstants.CATEGORY_INDEX, new Compare(Compare.EQUALS, 1)), null));
        assertTrue(first.evalWithCondition(new CommonCondition(ChartConstants.STEP_INDEX, new Compare(Compare.EQUALS, 0)), null));
    }

    /** Value and percent in the label give series, category and "value, percent" lines. */
    @Test
    public void hotTooltipWithValueAndPercent() {
        DataPoint dp = new DataPoint(0, 0, "a", "s", 3);
        dp.setPercentValue(0.25);
        AttrContents contents = new AttrContents("${VALUE}${PERCENT}");
        // The value 3 prints without decimals and 0.25 prints as 25%.
        assertEquals("s<br>a<br>3, 25%", dp.createHotTooltip(contents));
    }
}
