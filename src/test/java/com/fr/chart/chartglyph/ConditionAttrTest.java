/*
 * Checks how a condition collection chooses series attributes. Each condition attribute pairs a
 * condition on a column with the attributes it applies. A lookup for a data point or series falls
 * back to the default attribute and then to a given colour array. Series that no condition matches
 * are reported as unused, and one test reads old XML entries and expects them merged into a single
 * contents attribute.
 */
package com.fr.chart.chartglyph;

import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.AttrColor;
import com.fr.chart.base.AttrContents;
import com.fr.chart.base.ChartConstants;
import com.fr.chart.base.DataSeriesCondition;
import com.fr.data.condition.CommonCondition;
import com.fr.data.core.Compare;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.awt.Color;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ConditionAttrTest {

    /**
     * Builds a condition attribute that compares the given column with a value by the given
     * operator, and adds each extra argument as a data series condition.
     */
    private static ConditionAttr attr(String column, int op, Object value, Object... attrs) {
        ConditionAttr attr = new ConditionAttr();
        attr.setCondition(new CommonCondition(column, new Compare(op, value)));
        for (Object a : attrs) {
            attr.addDataSeriesCondition((DataSeriesCondition) a);
        }
        return attr;
    }

    /**
     * Looks up the colour attribute for a point or series, with blue from the array as the last
     * fallback.
     */
    private static Color color(ConditionCollection cc, Object dp) {
        return ((AttrColor) cc.getDataSeriesCondition(AttrColor.class, dp, new Color[]{Color.BLUE})).getSeriesColor();
    }

    @Test
    public void conditionColourAppliesOnlyToMatchingPoints() {
        ConditionCollection cc = new ConditionCollection();
        cc.addConditionAttr(attr(ChartConstants.VALUE, Compare.GREATER, 5, new AttrColor(Color.RED)));
        DataSeries series = new DataSeries(0);
        series.addDataPoint(new DataPoint(0, 0, "a", "s", 3));
        series.addDataPoint(new DataPoint(0, 1, "b", "s", 8));
        // 3 is not greater than 5, so point 0 keeps blue; 8 matches and gets red.
        assertEquals(Color.BLUE, color(cc, series.getDataPoint(0)));
        assertEquals(Color.RED, color(cc, series.getDataPoint(1)));
        // a series has no value, so the value condition does not style it as a whole
        assertEquals(Color.BLUE, color(cc, series));
    }

    /** A matching attribute without the class falls through to the default, before the built-in colour. */
    @Test
    public void lookupFallsThroughToDefault() {
        ConditionCollection cc = new ConditionCollection();
        cc.getDefaultAttr().addDataSeriesCondition(new AttrColor(Color.GREEN));
        cc.addConditionAttr(attr(ChartConstants.VALUE, Compare.GREATER, 5, new AttrAlpha()));
        // The condition matches 8 but holds only an alpha, so the colour comes from the default
        // attribute and not from the blue array.
        assertEquals(Color.GREEN, color(cc, new DataPoint(0, 0, "a", "s", 8)));
    }

    /** Series conditions see the 1-based series index; series no condition takes are unused. */
    @Test
    public void unusedSeriesAreThoseNoConditionTakes() {
        ConditionCollection cc = new ConditionCollection();
        // EQUALS 2 on the 1-based index matches the series at index 1, leaving 0 and 2 unused.
        cc.addConditionAttr(attr(ChartConstants.SERIES_INDEX, Compare.EQUALS, 2));
        assertArrayEquals(new Integer[]{0, 2},
                cc.getUnUsedSeriesIndex(Arrays.asList(new DataSeries(0), new DataSeries(1), new DataSeries(2))));
        // Identity comparison: the matching series resolves to the very condition attribute that
        // was added.
        assertTrue(cc.getAttrByResult(new DataSeries(1)) == cc.getConditionAttr(0));
    }

    /** Old AttrPosition and AttrStyle entries merge into one AttrContents showing the value. */
    @Test
    public void oldPositionAndStyleMergeIntoContents() {
        String xml = "<R><ConditionAttr name=\"c\"><AttrList>"
                + "<Attr class=\"com.fr.chart.base.AttrPosition\"><AttrPosition position=\"3\"/></Attr>"
                + "<Attr class=\"com.fr.chart.base.AttrStyle\"><AttrStyle/></Attr>"
                + "</AttrList></ConditionAttr></R>";
        ConditionAttr attr = new ConditionAttr();
        XMLableReader.create(xml).readXMLObject(attr);
        assertEquals(1, attr.getDataSeriesConditionCount());
        AttrContents contents = (AttrContents) attr.getDataSeriesCondition(0);
        // AttrStyle adds the value label, and AttrPosition's position 3 is kept.
        assertEquals("${VALUE}", contents.getSeriesLabel());
        assertEquals(3, contents.getPosition());
    }
}
