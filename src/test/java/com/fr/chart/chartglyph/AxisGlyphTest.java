/*
 * Checks how axis glyphs pick their range and map values to positions. Value axes round a data
 * range out to a computed main unit, and date axes round their maximum and place secondary ticks.
 * A line plot lays out its axes inside its bounds, and a log axis spaces powers of ten evenly. For
 * mapping and drawing, each test sets the axis length and then calls calculateAxisLengthUnit
 * before asking for points or ticks.
 */
package com.fr.chart.chartglyph;

import org.junit.Test;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AxisGlyphTest {

    @Test
    public void numberAxisRoundsRangeToComputedUnit() {
        ValueAxisGlyph axis = new ValueAxisGlyph();
        // On a unit of 10, -37 rounds down to -40 and 3 rounds up to 10; the secondary unit is a
        // fifth of the main unit.
        axis.initMinMaxValue(-37, 3);
        assertEquals(10, axis.getMainUnit(), 0);
        assertEquals(-40, axis.getMinValue(), 0);
        assertEquals(10, axis.getMaxValue(), 0);
        assertEquals(2, axis.getSecUnit(), 1e-9);

        axis = new ValueAxisGlyph();
        // 100 is an exact multiple of the unit 20, so the maximum gets one more unit and reaches
        // 120.
        axis.initMinMaxValue(0, 100);
        assertEquals(20, axis.getMainUnit(), 0);
        assertEquals(120, axis.getMaxValue(), 0);

        axis = new ValueAxisGlyph();
        axis.initMinMaxValue(0, 2.3);
        assertEquals(0.5, axis.getMainUnit(), 0);
        assertEquals(2.5, axis.getMaxValue(), 1e-9);

        // ticks count in decimal, so no binary noise shows in a label
        axis = new ValueAxisGlyph();
        axis.initMinMaxValue(0, 0.42);
        // Tick 3 on a 0.1 unit reads 0.3; three times 0.1 in binary doubles would print as
        // 0.30000000000000004.
        assertEquals("0.3", axis.getLabelText(3));

        // units are counted in decimal too: a negative minimum goes one unit down, an exact multiple
        // gets one more unit on top
        axis = new ValueAxisGlyph();
        // -0.3 is a multiple of 0.1 and goes down to -0.4, and 0.15 rounds up to 0.2, so tick 1
        // reads -0.3.
        axis.initMinMaxValue(-0.3, 0.15);
        assertEquals(-0.4, axis.getMinValue(), 0);
        assertEquals(0.2, axis.getMaxValue(), 0);
        assertEquals("-0.3", axis.getLabelText(1));
        axis = new ValueAxisGlyph();
        // 0.6 ends exactly on a unit, so one more unit lifts the maximum to 0.8.
        axis.initMinMaxValue(0, 0.6);
        assertEquals(0.8, axis.getMaxValue(), 0);
    }

    @Test
    public void dateAxisRoundsMaxToUnit() {
        DateAxisGlyph axis = new DateAxisGlyph();
        axis.setMainType(6);
        // With main type 6, the range 0 to 12 keeps its minimum and its maximum rounds up to 15.
        axis.initMinMaxValue(0, 12);
        assertEquals(0, axis.getMinValue(), 0);
        assertEquals(15, axis.getMaxValue(), 0);

        // a day axis with hourly secondary ticks puts them between its days
        final List<Double> secondary = new ArrayList<Double>();
        // Records the value of each tick drawn with length 3, which these assertions treat as the
        // secondary ticks.
        axis = new DateAxisGlyph() {
            public Line2D[] getTickLine(double value, int length, int type) {
                if (length == 3) {
                    secondary.add(value);
                }
                return super.getTickLine(value, length, type);
            }
        };
        axis.setMainType(1);
        axis.setSecondType(4);
        // The value is in seconds since the epoch, and the range spans two days of 86400 seconds
        // each.
        long day = new GregorianCalendar(2021, 2, 4).getTimeInMillis() / 1000;
        axis.initMinMaxValue(day, day + 2 * 86400);
        axis.setAxisLength(500);
        axis.calculateAxisLengthUnit();
        axis.drawTicks(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics(), 0);
        // The step of 1/24 from the minimum shows that the axis counts in days, so entry 1 is one
        // hour past the minimum; the last secondary tick falls on the maximum.
        assertEquals(axis.getMinValue() + 1.0 / 24, secondary.get(1), 1e-9);
        assertEquals(axis.getMaxValue(), secondary.get(secondary.size() - 1), 1e-9);
    }

    @Test
    public void layoutMapsValuesIntoPlot() {
        LinePlotGlyph plot = new LinePlotGlyph();
        CategoryAxisGlyph x = new CategoryAxisGlyph();
        x.setCategoryLabelList(Arrays.asList("a", "b", "c", "d"));
        ValueAxisGlyph y = new ValueAxisGlyph();
        y.setPosition(AxisGlyph.LEFT);
        y.initMinMaxValue(0, 100);
        plot.setxAxisGlyph(x);
        plot.setyAxisGlyph(y);
        plot.setBounds(new Rectangle2D.Double(10, 20, 400, 300));
        plot.layoutAxisGlyph(96);

        Rectangle2D b = plot.getBounds();
        // labels take room on the left and at the bottom
        assertTrue(b.getX() > 10 && b.getMaxX() == 410);
        assertTrue(b.getY() == 20 && b.getMaxY() < 320);
        // The value axis spans the full height of the shrunk plot.
        assertEquals(b.getHeight(), y.getAxisLength(), 1e-9);
        // value axis points are relative to its bounds, which start at the plot top
        assertEquals(0, y.getBounds().getY(), 0);
        // Value 0 maps to the bottom and the rounded maximum 120 to the top, so 60 lands halfway.
        assertEquals(b.getHeight(), y.getPoint2D(0).getY(), 1e-9);
        assertEquals(0, y.getPoint2D(120).getY(), 1e-9);
        assertEquals(b.getHeight() / 2, y.getPoint2D(60).getY(), 1e-9);
        // category c is the third of four slots
        assertEquals(b.getWidth() * 2.5 / 4, x.getPoint2D(2.5).getX(), 1e-9);
        // The value axis label width equals how far the plot's left edge moved from 10.
        assertEquals(b.getX() - 10, y.getAxisLabelWidth(), 1e-9);
    }

    @Test
    public void logAxisMapsPowers() {
        ValueAxisGlyph axis = new ValueAxisGlyph();
        axis.setLog(true);
        axis.setCustomMinValue(true);
        axis.setMinValue(1);
        axis.setCustomMaxValue(true);
        axis.setMaxValue(1000);
        // The custom minimum and maximum win over the data range of 5 to 900.
        axis.initMinMaxValue(5, 900);
        axis.setAxisLength(300);
        axis.calculateAxisLengthUnit();
        // Three decades from the custom 1 to 1000 share the 300 units of length equally, so 100,
        // two decades up, sits at 200; the ticks are 1, 10, 100 and 1000.
        assertEquals(200, axis.getPoint2D(100).getX(), 1e-9);
        assertEquals(4, axis.getTickCount());
    }
}
