/*
 * Paints plot glyphs and checks where their data points land and what colour the image has there.
 * Glyphs come from chart attribute classes fed NormalChartData or MeterChartData, or are assembled
 * by hand with axes and with series built by addSeries. The paint helper fixes the plot bounds,
 * lays out axes, then series, then draws onto a white image, and every test reads shapes after
 * that sequence. Shape bounds are plot-local, and pixel adds the plot origin before sampling. Many
 * checks compare ratios, such as 100 lying twice as far from the base as 50, rather than exact
 * pixel positions.
 */
package com.fr.chart.chartglyph;

import com.fr.base.background.ColorBackground;
import com.fr.chart.chartattr.Bar2DPlot;
import com.fr.chart.chartattr.Bar3DPlot;
import com.fr.base.Formula;
import com.fr.chart.chartattr.AreaPlot;
import com.fr.chart.chartattr.CategoryAxis;
import com.fr.chart.chartattr.ValueAxis;
import com.fr.chart.chartattr.MeterPlot;
import com.fr.chart.chartattr.PiePlot;
import com.fr.chart.chartdata.MeterChartData;
import com.fr.chart.chartdata.NormalChartData;
import org.junit.Test;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class PlotGlyphPaintTest {

    private static final int RES = 96;
    /**
     * The image type has no alpha channel, so painted pixels compare directly with this opaque
     * white.
     */
    private static final int WHITE = Color.WHITE.getRGB();

    // lays the glyph out in a 400x300 plot at (10, 10) and paints it on white
    private static BufferedImage paint(PlotGlyph glyph) {
        // The 420x320 image leaves a 10 pixel margin around this 400x300 plot.
        glyph.setBounds(new Rectangle2D.Double(10, 10, 400, 300));
        // Axis layout comes first; every test then reads series shapes against those axis
        // positions.
        glyph.layoutAxisGlyph(RES);
        glyph.layoutDataSeriesGlyph(RES);
        BufferedImage image = new BufferedImage(420, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 420, 320);
        glyph.draw(g, RES);
        g.dispose();
        return image;
    }

    // colour at a plot-local point
    private static int pixel(BufferedImage image, PlotGlyph glyph, double x, double y) {
        // The int casts truncate, so a local 10.7 lands on pixel 20 when the plot starts at 10.
        return image.getRGB((int) (glyph.getBounds().getX() + x), (int) (glyph.getBounds().getY() + y));
    }

    private static Rectangle2D shape(PlotGlyph glyph, int series, int category) {
        return glyph.getSeries(series).getDataPoint(category).getShape().getBounds2D();
    }

    /**
     * Each row of values is one series; categories are named c0, c1... after the first row's
     * length, and series s0, s1..., so values needs at least one row.
     */
    private static NormalChartData data(Object[][] values) {
        Object[] cates = new Object[values[0].length];
        Object[] series = new Object[values.length];
        for (int i = 0; i < cates.length; i++) {
            cates[i] = "c" + i;
        }
        for (int i = 0; i < series.length; i++) {
            series[i] = "s" + i;
        }
        return new NormalChartData(cates, series, values);
    }

    @Test
    public void barHeightsFollowValues() {
        PlotGlyph[] glyphs = {new Bar2DPlot().createPlotGlyph(data(new Object[][]{{"10", "20"}})),
                new Bar3DPlot().createPlotGlyph(data(new Object[][]{{"10", "20"}}))};
        for (PlotGlyph glyph : glyphs) {
            BufferedImage image = paint(glyph);
            Rectangle2D low = shape(glyph, 0, 0);
            Rectangle2D high = shape(glyph, 0, 1);
            AxisGlyph yAxis = ((RectanglePlotGlyph) glyph).getyAxisGlyph();
            // getPoint2D is measured from the axis bounds, so the axis y is added to compare with
            // the bar in plot coordinates; 20 is twice 10, hence twice the height on a shared
            // base.
            assertEquals(yAxis.getBounds().getY() + yAxis.getPoint2D(20).getY(), high.getY(), 1e-6);
            assertEquals(2 * low.getHeight(), high.getHeight(), 1e-6);
            assertEquals(low.getMaxY(), high.getMaxY(), 1e-6);
            // Two pixels below the top lies inside the bar.
            assertNotEquals(WHITE, pixel(image, glyph, high.getCenterX(), high.getY() + 2));
            // above the bar, and above the top face of the 3D one
            assertEquals(WHITE, pixel(image, glyph, high.getCenterX(), high.getY() - 45));
        }
    }

    @Test
    public void areaTopFollowsValues() {
        PlotGlyph glyph = new AreaPlot().createPlotGlyph(data(new Object[][]{{"10", "20"}}));
        BufferedImage image = paint(glyph);
        AxisGlyph yAxis = ((RectanglePlotGlyph) glyph).getyAxisGlyph();
        // The base is where 0 sits on the value axis, in plot coordinates.
        double base = yAxis.getBounds().getY() + yAxis.getPoint2D(0).getY();
        Rectangle2D low = shape(glyph, 0, 0);
        Rectangle2D high = shape(glyph, 0, 1);
        // Heights are measured up from the base, so 20 must rise twice as high as 10.
        assertEquals(2 * (base - low.getCenterY()), base - high.getCenterY(), 1e-3);
        // filled between the base and the top, empty above
        assertNotEquals(WHITE, pixel(image, glyph, high.getCenterX() - 8, (base + high.getCenterY()) / 2));
        assertEquals(WHITE, pixel(image, glyph, high.getCenterX() - 8, high.getCenterY() - 25));
    }

    @Test
    public void pieSliceAnglesFollowShares() {
        PlotGlyph glyph = new PiePlot().createPlotGlyph(data(new Object[][]{{"1"}, {"3"}}));
        BufferedImage image = paint(glyph);
        Arc2D small = (Arc2D) glyph.getSeries(0).getDataPoint(0).getShape();
        Arc2D big = (Arc2D) glyph.getSeries(1).getDataPoint(0).getShape();
        // Shares 1 and 3 of a total of 4 give 90 and 270 degrees, and the big slice starts where
        // the small one ends.
        assertEquals(90, small.getAngleExtent(), 1e-6);
        assertEquals(270, big.getAngleExtent(), 1e-6);
        assertEquals((small.getAngleStart() + 90) % 360, big.getAngleStart() % 360, 1e-6);
        int smallColor = pixel(image, glyph, mid(small).getX(), mid(small).getY());
        int bigColor = pixel(image, glyph, mid(big).getX(), mid(big).getY());
        assertNotEquals(WHITE, smallColor);
        assertNotEquals(WHITE, bigColor);
        // Different colours show the two series are painted apart.
        assertNotEquals(smallColor, bigColor);
    }

    // point halfway out on the middle angle of a slice
    private static Point2D mid(Arc2D arc) {
        // Arc2D angles run counter-clockwise in degrees while screen y grows downward, hence the
        // minus on the sine.
        double angle = Math.toRadians(arc.getAngleStart() + arc.getAngleExtent() / 2);
        // A quarter of the width is half the radius, well inside the slice.
        double r = arc.getWidth() / 4;
        return new Point2D.Double(arc.getCenterX() + r * Math.cos(angle), arc.getCenterY() - r * Math.sin(angle));
    }

    @Test
    public void meterNeedleAngleFollowsValue() {
        // 150 of 0..200 turns the needle 3/4 of the dial from the min end; the default dial (type 0)
        // is checked through the chart in ChartPaintTest
        double[] angles = {90 + 135 - 0.75 * 270, 90 + 90 - 0.75 * 180};
        for (int type = 1; type < 3; type++) {
            MeterPlot plot = new MeterPlot();
            plot.getMeterStyle().setMeterType(type);
            plot.getMeterStyle().setMaxValue(new Formula("200"));
            PlotGlyph glyph = plot.createPlotGlyph(new MeterChartData(new String[]{"m"}, new String[]{"150"}));
            BufferedImage image = paint(glyph);
            Meter meter = (Meter) glyph.getSeries(0).getDataPoint(0).getDrawImpl();
            assertEquals(type == 1 ? BlueMeter.class : SimpleMeter.class, meter.getClass());
            // Sampling at 0.3 of the radius checks the needle close to the centre.
            double r = meter.getRadius() * 0.3;
            Point2D on = Meter.polar(meter.getCenter(), r, angles[type - 1]);
            // The mirrored angle, 180 minus the needle's, must not show the needle colour.
            Point2D off = Meter.polar(meter.getCenter(), r, 180 - angles[type - 1]);
            int needle = plot.getMeterStyle().getNeedleColor().getRGB();
            assertEquals(needle, pixel(image, glyph, on.getX(), on.getY()));
            assertNotEquals(needle, pixel(image, glyph, off.getX(), off.getY()));
        }
    }

    // series i holds one point per value of values[i]
    private static void addSeries(PlotGlyph glyph, DataPoint[][] points, double[][] values) {
        // One DataSeries per row; each point gets its series index, category index and value
        // before it is added, so points and values must have the same shape.
        for (int i = 0; i < points.length; i++) {
            DataSeries series = new DataSeries(i);
            for (int j = 0; j < points[i].length; j++) {
                points[i][j].setSeriesIndex(i);
                points[i][j].setCategoryIndex(j);
                points[i][j].setValue(values[i][j]);
                series.addDataPoint(points[i][j]);
            }
            glyph.addSeries(series);
        }
    }

    @Test
    public void compositePieMovesSmallSharesToTheSubPie() {
        CompositePiePlotGlyph glyph = new CompositePiePlotGlyph();
        addSeries(glyph, new DataPoint[][]{{new DataPoint4Pie(), new DataPoint4Pie()},
                {new DataPoint4Pie(), new DataPoint4Pie()}, {new DataPoint4Pie(), new DataPoint4Pie()}},
                new double[][]{{60, 20}, {2, 20}, {38, 60}});
        // the second category has no small share, and its last slice takes more than half the pie
        glyph.calculateDataPointPercentValue();
        glyph.setSubType(2);
        BufferedImage image = paint(glyph);
        Arc2D main = (Arc2D) glyph.getSeries(0).getDataPoint(0).getShape();
        Arc2D sub = (Arc2D) glyph.getSeries(1).getDataPoint(0).getShape();
        // 2 of 100 is below 5%: the main pie shares 60 of 98, the sub pie holds 2 alone
        assertEquals(60.0 / 98 * 360, main.getAngleExtent(), 1e-6);
        assertEquals(360, sub.getAngleExtent(), 1e-6);
        // Two categories split the 400 width into two 200 wide slots, and the sub pie is centred
        // at 0.8 of the first slot, 160.
        assertEquals(200 * 0.8, sub.getCenterX(), 1e-6);
        assertEquals(sub.getWidth(), main.getWidth() / 2, 1e-6);
        // both pies stay inside the first of the two 200 wide categories, apart
        assertTrue(main.getX() >= 0 && main.getMaxX() < sub.getX() && sub.getMaxX() <= 200);
        assertNotEquals(WHITE, pixel(image, glyph, sub.getCenterX(), sub.getCenterY()));
    }

    @Test
    public void stockBarsSpanOpenToCloseColouredByDirection() throws Exception {
        NormalChartData data = data(new Object[][]{{"0", "0"}});
        StockPlotGlyph glyph = new StockPlotGlyph();
        glyph.setxAxisGlyph(new CategoryAxis(AxisGlyph.BOTTOM).createAxisGlyph(data));
        AxisGlyph yAxis = new ValueAxis(AxisGlyph.LEFT).createAxisGlyph(data);
        yAxis.initMinMaxValue(0, 100);
        glyph.setyAxisGlyph(yAxis);
        DataPoint4Stock up = new DataPoint4Stock();
        DataPoint4Stock down = new DataPoint4Stock();
        // The first value is NaN; the bar spans the second and last values, 20 to 60 here and 70
        // to 30 for the other point.
        up.setStockValues(new double[]{Double.NaN, 20, 80, 10, 60});
        down.setStockValues(new double[]{Double.NaN, 70, 90, 20, 30});
        // Each point's value, 60 and 30, matches its last stock value.
        addSeries(glyph, new DataPoint[][]{{up, down}}, new double[][]{{60, 30}});
        BufferedImage image = paint(glyph);
        Rectangle2D upBar = up.getShape().getBounds2D();
        assertEquals(yAxis.getPoint2D(60).getY(), upBar.getY(), 1e-3);
        assertEquals(yAxis.getPoint2D(20).getY(), upBar.getMaxY(), 1e-3);
        Rectangle2D downBar = down.getShape().getBounds2D();
        // A rise from 20 to 60 paints red; a fall from 70 to 30 paints green.
        assertEquals(Color.red.getRGB(), pixel(image, glyph, upBar.getCenterX(), upBar.getCenterY()));
        assertEquals(Color.green.getRGB(), pixel(image, glyph, downBar.getCenterX(), downBar.getCenterY()));
        // a missing value is written as JSON null
        assertTrue(up.toJSONObject(null).toString().contains("\"stockValues\":[null,20,"));

        // an error image shows over the plot's background
        BufferedImage error = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = error.createGraphics();
        g.setColor(Color.blue);
        g.fillRect(0, 0, 20, 20);
        g.dispose();
        glyph.setBackground(ColorBackground.getInstance(Color.yellow));
        glyph.setErrorImage(error);
        image = paint(glyph);
        // Point 200,150, the centre of the plot, must be the error image's blue rather than the
        // yellow background.
        assertEquals(Color.blue.getRGB(), pixel(image, glyph, glyph.getBounds().getWidth() / 2, glyph.getBounds().getHeight() / 2));
    }

    @Test
    public void radarPointsSitOnTheirSpokes() {
        RadarPlotGlyph glyph = new RadarPlotGlyph();
        RadarAxisGlyph axis = new RadarAxisGlyph();
        axis.setCategoryLabelList(Arrays.asList("a", "b", "c", "d"));
        axis.initMinMaxValue(0, 100);
        glyph.setRadarAxisGlyph(axis);
        // the second series misses its first value, so its line starts at the second point; the
        // third has no value at all, so it has no line
        DataPoint[] none = new DataPoint[5];
        // Five null points: four fill the third series and one starts the second; each needs its
        // own object because addSeries sets indices on it.
        for (int i = 0; i < none.length; i++) {
            none[i] = new DataPoint();
            none[i].setValueIsNull(true);
        }
        addSeries(glyph, new DataPoint[][]{{new DataPoint(), new DataPoint(), new DataPoint(), new DataPoint()},
                {none[4], new DataPoint(), new DataPoint(), new DataPoint()}, Arrays.copyOf(none, 4)},
                new double[][]{{50, 100, 50, 100}, {0, 50, 50, 50}, {0, 0, 0, 0}});
        BufferedImage image = paint(glyph);
        Point2D o = axis.getOrigin();
        Rectangle2D up = shape(glyph, 0, 0);
        Rectangle2D right = shape(glyph, 0, 1);
        // spoke 0 points up, spoke 1 right, and 100 lies twice as far out as 50
        assertEquals(o.getX(), up.getCenterX(), 1e-3);
        assertEquals(o.getY(), right.getCenterY(), 1e-3);
        // Worked: if 50 sits d above the origin, 100 must sit 2d to its right.
        assertEquals(2 * (o.getY() - up.getCenterY()), right.getCenterX() - o.getX(), 1e-3);
        // The midpoint between the first two points lies on the series line joining them.
        assertNotEquals(WHITE, pixel(image, glyph, (up.getCenterX() + right.getCenterX()) / 2,
                (up.getCenterY() + right.getCenterY()) / 2));
    }

    @Test
    public void lineTrendFitsOnlyTheDrawnPoints() {
        final double[][] fitted = new double[2][];
        // The override records the arrays handed to the fitting instead of fitting, so the test
        // sees which points were passed.
        LinePlotGlyph glyph = new LinePlotGlyph() {
            protected void trendLineFitting(double[] x, double[] y, DataSeries series) {
                fitted[0] = x;
                fitted[1] = y;
            }
        };
        // the category axis shows a and b; c and d lie past the plot
        CategoryAxisGlyph x = new CategoryAxisGlyph();
        x.setCustomMaxValue(true);
        x.setMaxValue(2);
        x.setCategoryLabelList(Arrays.asList("a", "b", "c", "d"));
        ValueAxisGlyph y = new ValueAxisGlyph();
        y.setPosition(AxisGlyph.LEFT);
        y.initMinMaxValue(0, 40);
        glyph.setxAxisGlyph(x);
        glyph.setyAxisGlyph(y);
        addSeries(glyph, new DataPoint[][]{{new DataPoint(), new DataPoint(), new DataPoint(), new DataPoint()}},
                new double[][]{{10, 20, 30, 40}});
        // Painting must reach trendLineFitting, or fitted stays null and the next line throws.
        paint(glyph);
        assertEquals(2, fitted[0].length);
        // The x and y passed are the plot-local centres of the drawn points, here point b.
        assertEquals(shape(glyph, 0, 1).getCenterX(), fitted[0][1], 1e-3);
        assertEquals(shape(glyph, 0, 1).getCenterY(), fitted[1][1], 1e-3);
    }

    @Test
    public void rangeMarksSitAtTheirValues() throws Exception {
        RangePlotGlyph glyph = new RangePlotGlyph();
        glyph.getRangeAxisGlyph().initMinMaxValue(0, 100);
        addSeries(glyph, new DataPoint[][]{{new DataPoint()}, {new DataPoint()}, {new DataPoint()}},
                new double[][]{{0}, {50}, {100}});
        BufferedImage image = paint(glyph);
        double zero = shape(glyph, 0, 0).getCenterX();
        Rectangle2D half = shape(glyph, 1, 0);
        // 0, 50 and 100 must sit at equal steps along x, measured from the 0 mark.
        assertEquals(2 * (half.getCenterX() - zero), shape(glyph, 2, 0).getCenterX() - zero, 1e-3);
        assertNotEquals(WHITE, pixel(image, glyph, half.getCenterX(), half.getCenterY()));

        // a copy laid out at another size keeps the original's axes as they were
        RangePlotGlyph copy = (RangePlotGlyph) glyph.clone();
        copy.setBounds(new Rectangle2D.Double(0, 0, 100, 100));
        copy.layoutAxisGlyph(RES);
        // The original's series are laid out again after the copy's axes changed size; unchanged
        // positions show the copy has axes of its own.
        glyph.layoutDataSeriesGlyph(RES);
        assertEquals(half.getCenterX(), shape(glyph, 1, 0).getCenterX(), 1e-3);
    }
}
