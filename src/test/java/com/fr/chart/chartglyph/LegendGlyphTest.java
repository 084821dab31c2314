/*
 * Tests legend layout and whole-chart layout. One helper builds a legend of "Series0",
 * "Series1"... in a 12 point Dialog font at a given position. Expected bounds come from the items'
 * prefferedSize at 96 dpi, not from fixed numbers. A second helper builds a 600x400 chart with a
 * title, a two-item legend and a line plot over two categories and a 0 to 10 value axis. It runs
 * ChartGlyphLayout.doLayout before any assertion, and the last test renders that chart with
 * toImage.
 */
package com.fr.chart.chartglyph;

import com.fr.base.background.ColorBackground;
import com.fr.general.FRFont;
import org.junit.Test;

import java.awt.Color;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LegendGlyphTest {

    private static LegendGlyph legend(int position, int count) {
        LegendItem[] items = new LegendItem[count];
        for (int i = 0; i < count; i++) {
            items[i] = new LegendItem("Series" + i);
        }
        LegendGlyph legend = new LegendGlyph(items);
        legend.setFont(FRFont.getInstance("Dialog", 0, 12));
        legend.setPosition(position);
        return legend;
    }

    @Test
    public void rowsWrapInsideBoundsAndDropWhatDoesNotFit() {
        LegendGlyph legend = legend(LegendGlyph.TOP, 6);
        LegendItem[] items = legend.getItems();
        // Item 0's size sets the grid slot the bounds below allow for.
        double itemWidth = items[0].prefferedSize(legend.getFont(), 96).getWidth();
        double itemHeight = items[0].prefferedSize(legend.getFont(), 96).getHeight();
        // room for two items a row and two rows
        Rectangle2D bounds = new Rectangle2D.Double(50, 30, 2 * itemWidth + 16, 2 * itemHeight + 14);
        legend.setBounds(bounds);
        // The six items get four slots, so items 4 and 5 end with null bounds rather than being
        // placed outside the legend.
        legend.layoutItems(96);
        for (int i = 0; i < 4; i++) {
            assertTrue(bounds.contains(items[i].getBounds()));
        }
        assertEquals(items[0].getBounds().getY(), items[1].getBounds().getY(), 0);
        assertTrue(items[2].getBounds().getY() > items[1].getBounds().getY());
        // The same y for items 0 and 1 shows a shared row, and the same x for items 0 and 2 shows
        // the wrap restarts at the left edge.
        assertEquals(items[0].getBounds().getX(), items[2].getBounds().getX(), 0);
        assertNull(items[4].getBounds());
        assertNull(items[5].getBounds());
    }

    @Test
    public void columnIsAsWideAsWidestItem() {
        LegendGlyph legend = legend(LegendGlyph.RIGHT, 3);
        double itemWidth = legend.getItems()[2].prefferedSize(legend.getFont(), 96).getWidth();
        Dimension2D size = legend.getPreferredSize(96, 500, 500);
        // The column is the item width plus 8, rounded up; a maximum width of 40 caps it at
        // exactly 40.
        assertEquals(Math.ceil(itemWidth + 8), size.getWidth(), 0);
        assertEquals(40, legend.getPreferredSize(96, 40, 500).getWidth(), 0);
    }

    private static ChartGlyph chart(int legendPosition) {
        LinePlotGlyph plot = new LinePlotGlyph();
        CategoryAxisGlyph x = new CategoryAxisGlyph();
        x.setCategoryLabelList(Arrays.asList("a", "b"));
        ValueAxisGlyph y = new ValueAxisGlyph();
        y.setPosition(AxisGlyph.LEFT);
        y.initMinMaxValue(0, 10);
        plot.setxAxisGlyph(x);
        plot.setyAxisGlyph(y);
        ChartGlyph chart = new ChartGlyph();
        chart.setBounds(new Rectangle2D.Double(0, 0, 600, 400));
        chart.setPlotGlyph(plot);
        chart.setTitleGlyph(new TitleGlyph("Sales", new com.fr.chart.base.TextAttr()));
        chart.setLegendGlyph(legend(legendPosition, 2));
        ChartGlyphLayout.doLayout(chart, 96);
        return chart;
    }

    @Test
    public void layoutPlacesTitleLegendAndPlot() {
        ChartGlyph chart = chart(LegendGlyph.RIGHT);
        Rectangle2D title = chart.getTitleGlyph().getBounds();
        Rectangle2D legend = chart.getLegendGlyph().getBounds();
        Rectangle2D plot = chart.getPlotGlyph().getBounds();
        Rectangle2D whole = new Rectangle2D.Double(0, 0, 600, 400);
        assertTrue(whole.contains(title) && whole.contains(legend) && whole.contains(plot));
        assertEquals(300, title.getCenterX(), 1e-9);
        assertTrue(title.getMaxY() <= plot.getY());
        assertTrue(legend.getX() >= plot.getMaxX() && legend.getMaxX() > 550);
        // The legend is centred in the height between the title's bottom plus 8 and 392; a title
        // ending at 30 would put the centre at (38 + 392) / 2 = 215.
        assertEquals((title.getMaxY() + 8 + 392) / 2, legend.getCenterY(), 1e-9);

        chart = chart(LegendGlyph.BOTTOM);
        legend = chart.getLegendGlyph().getBounds();
        plot = chart.getPlotGlyph().getBounds();
        // With the legend at the bottom, it sits below the plot and is centred across the 600
        // width.
        assertTrue(legend.getY() >= plot.getMaxY());
        assertEquals(300, legend.getCenterX(), 1e-9);
    }

    @Test
    public void chartImagePaintsAxisWhereLayoutPutIt() {
        ChartGlyph chart = chart(LegendGlyph.LEFT);
        java.awt.image.BufferedImage image = (java.awt.image.BufferedImage) chart.toImage(600, 400, 96);
        Rectangle2D plot = chart.getPlotGlyph().getBounds();
        assertTrue(plot.getX() > chart.getLegendGlyph().getBounds().getMaxX());
        int x = (int) Math.round(plot.getX());
        int y = (int) plot.getCenterY();
        // The image has alpha, so OR-ing the alpha bytes of this column and the one to its left
        // passes if the axis line lands on either after rounding.
        int alpha = (image.getRGB(x, y) >>> 24) | (image.getRGB(x - 1, y) >>> 24);
        assertTrue(alpha > 0);
        // Zero alpha 20 pixels inside the plot shows nothing opaque is painted there.
        assertEquals(0, image.getRGB(x + 20, y) >>> 24);

        // a text glyph paints its background under its text
        TextGlyph text = new TextGlyph("Sales", new com.fr.chart.base.TextAttr());
        text.setBounds(new Rectangle2D.Double(10, 10, 80, 30));
        text.setBackground(ColorBackground.getInstance(Color.yellow));
        java.awt.Graphics2D g = image.createGraphics();
        text.draw(g, 96);
        g.dispose();
        // Point 12,12 lies 2 pixels inside the text box's corner.
        assertEquals(Color.yellow.getRGB(), image.getRGB(12, 12));
    }
}
