/*
 * Checks how chart glyphs are drawn. Each test builds a plot and turns chart data into a
 * ChartGlyph through Chart.createGlyph, rendered at 500 by 400 and 96 dpi. It then compares data
 * point shapes, axis ranges and sampled pixels with the input values. Point shapes are read
 * relative to the plot glyph, so pixel checks add the plot glyph's origin first, and a non-zero
 * ARGB value counts as painted. The last tests cover JSON export and the data sheet.
 */
package com.fr.chart.chartattr;

import com.fr.base.Formula;
import com.fr.base.chart.BaseChartGlyph;
import com.fr.chart.base.AttrChangeConfig;
import com.fr.chart.base.ChartConstants;
import com.fr.chart.base.ChartCustomRendererType;
import com.fr.chart.chartdata.GanttChartData;
import com.fr.chart.chartdata.MeterChartData;
import com.fr.chart.chartdata.NormalChartData;
import com.fr.chart.chartdata.ScatterChartData;
import com.fr.chart.chartglyph.AxisGlyph;
import com.fr.chart.chartglyph.ChartGlyph;
import com.fr.chart.chartglyph.CustomAttr;
import com.fr.chart.chartglyph.DataSeries;
import com.fr.chart.chartglyph.Meter;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.chart.chartglyph.RectanglePlotGlyph;
import com.fr.data.condition.CommonCondition;
import com.fr.data.core.Compare;
import com.fr.stable.web.Repository;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.awt.Color;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ChartPaintTest {

    /**
     * The rendered image goes out through the one-element array while the glyph is returned, so
     * callers get both from one draw. The data is cast to ChartData because the tests pass several
     * data classes.
     */
    private static ChartGlyph paint(Plot plot, Object data, BufferedImage[] image) {
        ChartGlyph glyph = (ChartGlyph) new Chart(plot).createGlyph((com.fr.base.chart.chartdata.ChartData) data);
        image[0] = (BufferedImage) glyph.toImage(500, 400, 96);
        return glyph;
    }

    /**
     * Returns the bounding box of one data point's shape. The tests treat it as relative to the
     * plot glyph and add the glyph's x and y before reading pixels.
     */
    private static Rectangle2D shape(PlotGlyph plotGlyph, int series, int point) {
        return plotGlyph.getSeries(series).getDataPoint(point).getShape().getBounds2D();
    }

    @Test
    public void customBarLineAreaFollowValues() {
        CustomPlot plot = ChartCollectionTest.barAndLine();
        // A third series, matched by SERIES_INDEX 3, is drawn as a stacked area on top of
        // barAndLine's bar and line.
        CustomAttr area = new CustomAttr(ChartCustomRendererType.AREA_STACK);
        area.setCondition(new CommonCondition(ChartConstants.SERIES_INDEX, new Compare(Compare.EQUALS, 3)));
        plot.getCustomTypeCondition().addConditionAttr(area);
        NormalChartData data = new NormalChartData(new Object[]{"a", "b"}, new Object[]{"bar", "line", "area"},
                new Object[][]{{"4", "8"}, {"2", "6"}, {"1", "3"}});
        BufferedImage[] image = new BufferedImage[1];
        PlotGlyph plotGlyph = paint(plot, data, image).getPlotGlyph();

        // Bar b (8) must be twice as tall as bar a (4) within 0.01, which holds when both bars
        // start from zero.
        assertEquals(2, shape(plotGlyph, 0, 1).getHeight() / shape(plotGlyph, 0, 0).getHeight(), 0.01);
        Rectangle2D bar = shape(plotGlyph, 0, 1);
        Rectangle2D bounds = plotGlyph.getBounds();
        assertTrue(image[0].getRGB((int) (bounds.getX() + bar.getCenterX()), (int) (bounds.getY() + bar.getCenterY())) != 0);
        assertTrue(shape(plotGlyph, 1, 1).getCenterY() < shape(plotGlyph, 1, 0).getCenterY());
        assertTrue(shape(plotGlyph, 2, 1).getCenterY() < shape(plotGlyph, 2, 0).getCenterY());
    }

    @Test
    public void ganttTimeAxisSpansTheDates() {
        // Two names, then four one-row date arrays holding two steps each, a row of 1 and 0.5, and
        // an empty array.
        GanttChartData data = new GanttChartData(new String[]{"s1", "s2"},
                new String[][]{{"2009/01/01", "2009/01/05"}}, new String[][]{{"2009/01/03", "2009/01/15"}},
                new String[][]{{"2009/01/01", "2009/01/06"}}, new String[][]{{"2009/01/04", "2009/01/14"}},
                new String[][]{{"1", "0.5"}}, new String[]{});
        BufferedImage[] image = new BufferedImage[1];
        PlotGlyph plotGlyph = paint(new GanttPlot(), data, image).getPlotGlyph();

        AxisGlyph time = ((RectanglePlotGlyph) plotGlyph).getxAxisGlyph();
        // the dates span 14 days; the axis, in days, rounds that out to its unit
        double span = time.getMaxValue() - time.getMinValue();
        // Anything from the exact 14 days up to 31 is accepted, to allow for the axis rounding.
        assertTrue("span " + span, span >= 14 && span <= 31);
        DataSeries series = plotGlyph.getSeries(0);
        // Both steps of the date row become points of series 0, and step 2 has a value.
        assertEquals(2, series.getDataPointCount());
        assertFalse(series.getDataPoint(1).isValueIsNull());
        // on 01/10 only the second step (plan 01/05 - 01/15, the lower row) has a bar
        Rectangle2D plot = plotGlyph.getBounds();
        // The axis minimum plus 9 days is 01/10 when the axis starts at 01/01. The lower quarter
        // row then belongs to step 2, and the upper one to step 1, whose dates all end by 01/04.
        int x = (int) (plot.getX() + time.getPoint2D(time.getMinValue() + 9).getX());
        assertTrue(image[0].getRGB(x, (int) (plot.getY() + plot.getHeight() * 0.75)) != 0);
        assertEquals(0, image[0].getRGB(x, (int) (plot.getY() + plot.getHeight() * 0.25)));

        // without plan dates the plot shows the error image in its middle
        plotGlyph = paint(new GanttPlot(), new GanttChartData(new String[]{}, null, null, null, null, null, null), image).getPlotGlyph();
        plot = plotGlyph.getBounds();
        assertTrue(image[0].getRGB((int) plot.getCenterX(), (int) plot.getCenterY()) != 0);
    }

    @Test
    public void barsAndLinePointsSitAtTheirDates() {
        // The three dates are 8 days apart, and series s holds 1, 2 and 3.
        NormalChartData data = new NormalChartData(new Object[]{"2021-03-04", "2021-03-12", "2021-03-20"},
                new Object[]{"s"}, new Object[][]{{"1", "2", "3"}});
        CategoryPlot[] plots = {new Bar2DPlot(), new LinePlot()};
        for (CategoryPlot plot : plots) {
            // Each plot gets a fresh bottom CategoryAxis built with the flag true, and the date
            // spacing checks below depend on this axis.
            plot.setxAxis(new CategoryAxis(AxisGlyph.BOTTOM, true));
            BufferedImage[] image = new BufferedImage[1];
            PlotGlyph plotGlyph = paint(plot, data, image).getPlotGlyph();

            Rectangle2D bounds = plotGlyph.getBounds();
            Rectangle2D first = shape(plotGlyph, 0, 0);
            Rectangle2D last = shape(plotGlyph, 0, 2);
            // the dates lie 8 days apart, inside the plot, and are painted
            assertEquals(last.getCenterX() - shape(plotGlyph, 0, 1).getCenterX(),
                    shape(plotGlyph, 0, 1).getCenterX() - first.getCenterX(), 0.01);
            // Shapes are plot-relative, so staying inside the plot means lying between 0 and the
            // plot width.
            assertTrue(first.getMinX() >= 0 && last.getMaxX() <= bounds.getWidth());
            assertTrue(image[0].getRGB((int) (bounds.getX() + last.getCenterX()),
                    (int) (bounds.getY() + last.getCenterY())) != 0);
        }
    }

    @Test
    public void meterNeedlePointsAtTheValue() {
        MeterPlot plot = new MeterPlot();
        // With the range 0 to 100, the value 75 maps to a known needle angle.
        plot.getMeterStyle().setMinValue(new Formula("0"));
        plot.getMeterStyle().setMaxValue(new Formula("100"));
        plot.getMeterStyle().setShowCateName(false);
        BufferedImage[] image = new BufferedImage[1];
        PlotGlyph plotGlyph = paint(plot, new MeterChartData(new String[]{"m"}, new String[]{"75"}), image).getPlotGlyph();

        Rectangle2D dial = ((Meter) plotGlyph.getSeries(0).getDataPoint(0).getDrawImpl()).getBounds();
        Rectangle2D plotBounds = plotGlyph.getBounds();
        double cx = plotBounds.getX() + dial.getCenterX();
        double cy = plotBounds.getY() + dial.getCenterY();
        // The sample radius is a fifth of the dial's smaller side, measured from the dial centre.
        double r = Math.min(dial.getWidth(), dial.getHeight()) * 0.2;
        // 75 of 0..100 on a 270 degree dial from 225 degrees down: 22.5 degrees; 25 would be 157.5
        assertTrue(isNeedle(image[0], cx, cy, r, 22.5));
        assertFalse(isNeedle(image[0], cx, cy, r, 157.5));
    }

    /**
     * Converts the angle to a pixel on the circle of radius r, subtracting the sine term because
     * image y grows downward. With r = 40 at 22.5 degrees, the point is about 37 right of and 15
     * above the centre. The pixel counts as needle when it is strongly red.
     */
    private static boolean isNeedle(BufferedImage image, double cx, double cy, double r, double angle) {
        int x = (int) Math.round(cx + r * Math.cos(Math.toRadians(angle)));
        int y = (int) Math.round(cy - r * Math.sin(Math.toRadians(angle)));
        Color c = new Color(image.getRGB(x, y), true);
        return c.getRed() > 150 && c.getGreen() < 80 && c.getBlue() < 80;
    }

    @Test
    public void stackedBarsFitTheValueAxis() {
        // Two series in one category, 6 and 5. The plot built with true stacks them, as the checks
        // below expect, reaching 11.
        NormalChartData data = new NormalChartData(new Object[]{"a"}, new Object[]{"s1", "s2"}, new Object[][]{{"6"}, {"5"}});
        PlotGlyph plotGlyph = paint(new Bar2DPlot(true), data, new BufferedImage[1]).getPlotGlyph();

        // the stack reaches 11, so the axis does too, and the top bar stays inside the plot
        assertTrue(((RectanglePlotGlyph) plotGlyph).getyAxisGlyph().getMaxValue() >= 11);
        assertTrue(shape(plotGlyph, 1, 0).getMinY() >= 0);
        // Series 1 sits directly on series 0: the top of the lower bar equals the bottom of the
        // upper one.
        assertEquals(shape(plotGlyph, 0, 0).getMinY(), shape(plotGlyph, 1, 0).getMaxY(), 0.01);
    }

    @Test
    public void scatterPointsSitAtTheirXAndY() {
        // One series with x values 10, 20, 40 and y values 5, 30, 30.
        ScatterChartData data = new ScatterChartData(new String[]{"s"}, new String[][]{{"10", "20", "40"}},
                new String[][]{{"5", "30", "30"}});
        BufferedImage[] image = new BufferedImage[1];
        PlotGlyph plotGlyph = paint(new XYScatterPlot(), data, image).getPlotGlyph();

        Rectangle2D p0 = shape(plotGlyph, 0, 0);
        Rectangle2D p1 = shape(plotGlyph, 0, 1);
        Rectangle2D p2 = shape(plotGlyph, 0, 2);
        // y 30 lies above y 5, the two points at y 30 share a centre y, and the x gaps of 20 and
        // 10 keep their ratio of 2.
        assertTrue(p1.getCenterY() < p0.getCenterY());
        assertEquals(p1.getCenterY(), p2.getCenterY(), 0.01);
        assertEquals(2, (p2.getCenterX() - p1.getCenterX()) / (p1.getCenterX() - p0.getCenterX()), 0.01);
        // the marker is painted where the point lies
        Rectangle2D plot = plotGlyph.getBounds();
        assertTrue(image[0].getRGB((int) (plot.getX() + p2.getCenterX()), (int) (plot.getY() + p2.getCenterY())) != 0);
    }

    @Test
    public void jsonExportCarriesPlotTypeSeriesValuesAndGroups() throws Exception {
        // categories repeat once per second-level group, as report definitions give them
        NormalChartData data = new NormalChartData(new Object[]{"a", "b", "a", "b"}, new Object[]{"s1", "s2"},
                new Object[][]{{"1", "2", "3", "4"}, {"5", "6", "7", "8"}});
        // G1 covers the first a and b, and G2 the second pair.
        data.setSecondCates(new Object[]{"G1", "G2"});
        ChartGlyph glyph = paint(new Bar2DPlot(), data, new BufferedImage[1]);
        // The JSON is parsed again from its text, so the asserts see what the string form carries.
        JSONObject json = new JSONObject(glyph.toJSONObject(new Repository()).toString());

        assertEquals("Bar2DPlotGlyph", json.getString("plotType"));
        JSONArray series = json.getJSONObject("plotGlyph").getJSONArray("seriesList");
        assertEquals("s2", series.getJSONObject(1).getString("seriesName"));
        // s2 is series 1. Its point 2 is the second a, value 7, in group G2, while point 1, the
        // first b, is in G1.
        JSONArray points = series.getJSONObject(1).getJSONArray("dataPoints");
        assertEquals(7, points.getJSONObject(2).getDouble("value"), 0);
        assertEquals("G1", points.getJSONObject(1).getString("secondCate"));
        assertEquals("G2", points.getJSONObject(2).getString("secondCate"));

        // the switching map takes the host's other glyphs too, with no refresh time of their own
        BaseChartGlyph other = new BaseChartGlyph() {
            public void setUseChangeChart(boolean useChangeChart) {
            }

            public void setUseDragRefresh(boolean useDragRefresh) {
            }

            public Image toImage(int width, int height, int resolution) {
                return null;
            }
        };
        // The map's autoRefreshTime has one entry per glyph passed in, two here, the stub
        // included.
        Map map = glyph.toJSONMap4Change(new AttrChangeConfig(), new BaseChartGlyph[]{glyph, other},
                new String[0], 500, 400, new Repository(), 0, "p");
        assertEquals(2, ((JSONArray) map.get("autoRefreshTime")).length());
    }

    @Test
    public void visibleDataSheetIsDrawnUnderThePlot() {
        NormalChartData data = new NormalChartData(new Object[]{"a", "b"}, new Object[]{"s"}, new Object[][]{{"1", "2"}});
        Bar2DPlot plot = new Bar2DPlot();
        // The data sheet is hidden by default, so no sheet glyph is built.
        assertNull(paint(plot, data, new BufferedImage[1]).getDataSheetGlyph());
        plot.getDataSheet().setVisible(true);
        BufferedImage[] image = new BufferedImage[1];
        ChartGlyph glyph = paint(plot, data, image);

        Rectangle2D sheet = glyph.getDataSheetGlyph().getBounds();
        Rectangle2D plotBounds = glyph.getPlotGlyph().getBounds();
        // The sheet starts where the plot ends, within one pixel.
        assertEquals(plotBounds.getMaxY(), sheet.getY(), 1);
        assertTrue(sheet.getHeight() > 0);
        // the sheet's grid: its gray left edge beside the series rows
        int gray = 0;
        // Walks the lower half of the sheet's left edge column and counts the pixels exactly equal
        // to Color.gray.
        for (int y = (int) sheet.getCenterY(); y < sheet.getMaxY(); y++) {
            gray += image[0].getRGB((int) sheet.getX(), y) == Color.gray.getRGB() ? 1 : 0;
        }
        // More than a third of the sheet height must be gray, which shows the edge line is drawn
        // there.
        assertTrue(gray > sheet.getHeight() / 3);
    }
}
