package com.fr.chart.chartglyph;

import com.fr.stable.StringUtils;

import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;

/**
 * Lays out a chart inside its bounds: the title on top, the legend on its side, the data sheet
 * under the plot and the plot in the rest. Child bounds are relative to the chart's corner.
 */
public class ChartGlyphLayout {
    /** Margin inside the chart and gap between its parts. */
    private static final double GAP = 8;

    /** Gives title, legend, plot and data sheet their bounds inside the chart's bounds. */
    public static void doLayout(ChartGlyph chartGlyph, int resolution) {
        Rectangle2D chartBounds = chartGlyph.getBounds();
        if (chartBounds == null) {
            return;
        }
        // The area is in chart-relative coordinates. For example, a 400x300 chart gives (8, 8,
        // 384, 284).
        Rectangle2D area = new Rectangle2D.Double(GAP, GAP, chartBounds.getWidth() - 2 * GAP, chartBounds.getHeight() - 2 * GAP);
        // The order matters: each step cuts its space off the area. The title takes the full width
        // above the legend, and the plot gets what is left.
        layoutTitle(chartGlyph.getTitleGlyph(), area, resolution);
        layoutLegend(chartGlyph.getLegendGlyph(), area, resolution);
        PlotGlyph plot = chartGlyph.getPlotGlyph();
        if (plot != null) {
            layoutPlot(plot, chartGlyph.getDataSheetGlyph(), area, resolution);
        }
    }

    /** The title goes at the top, aligned by its position (0 centre, 2 left, 4 right). */
    private static void layoutTitle(TitleGlyph title, Rectangle2D area, int resolution) {
        if (title == null || !title.isVisible() || StringUtils.isBlank(title.getText())) {
            return;
        }
        Dimension2D dim = title.preferredDimension(resolution);
        // The width is clipped to the area, the height is not.
        double w = Math.min(dim.getWidth(), area.getWidth());
        double x = area.getX() + (area.getWidth() - w) / 2;
        if (title.getPosition() == LegendGlyph.LEFT) {
            x = area.getX();
        } else if (title.getPosition() == LegendGlyph.RIGHT) {
            x = area.getMaxX() - w;
        }
        title.setBounds(new Rectangle2D.Double(x, area.getY(), w, dim.getHeight()));
        cut(area, 0, dim.getHeight() + GAP, 0, 0);
    }

    /** The legend takes its preferred size on its side; a side legend uses at most half the width. */
    private static void layoutLegend(LegendGlyph legend, Rectangle2D area, int resolution) {
        if (legend == null || !legend.isVisible()) {
            return;
        }
        int position = legend.getPosition();
        boolean inRows = position == LegendGlyph.TOP || position == LegendGlyph.BOTTOM;
        // Only top and bottom legends are offered the full width; side legends get half.
        Dimension2D dim = legend.getPreferredSize(resolution, inRows ? area.getWidth() : area.getWidth() / 2, area.getHeight());
        double w = dim.getWidth();
        double h = dim.getHeight();
        double centreX = area.getX() + (area.getWidth() - w) / 2;
        double centreY = area.getY() + (area.getHeight() - h) / 2;
        switch (position) {
            case LegendGlyph.TOP:
                legend.setBounds(new Rectangle2D.Double(centreX, area.getY(), w, h));
                cut(area, 0, h + GAP, 0, 0);
                break;
            case LegendGlyph.BOTTOM:
                legend.setBounds(new Rectangle2D.Double(centreX, area.getMaxY() - h, w, h));
                cut(area, 0, 0, 0, h + GAP);
                break;
            case LegendGlyph.LEFT:
                legend.setBounds(new Rectangle2D.Double(area.getX(), centreY, w, h));
                cut(area, w + GAP, 0, 0, 0);
                break;
            case LegendGlyph.RIGHT_TOP:
                legend.setBounds(new Rectangle2D.Double(area.getMaxX() - w, area.getY(), w, h));
                cut(area, 0, 0, w + GAP, 0);
                break;
            // RIGHT and any unlisted position put the legend at the middle of the right side.
            default:
                legend.setBounds(new Rectangle2D.Double(area.getMaxX() - w, centreY, w, h));
                cut(area, 0, 0, w + GAP, 0);
        }
    }

    /**
     * The plot fills the area above the data sheet; its axes and series are laid out, widening
     * the left margin when the sheet's series names need more room than the axes leave.
     */
    private static void layoutPlot(PlotGlyph plot, DataSheetGlyph sheet, Rectangle2D area, int resolution) {
        double sheetHeight = sheet == null ? 0 : sheet.getPreferredHeight(resolution);
        // The sheet's height comes off the bottom before the axes are laid out, so the sheet sits
        // directly under the plot.
        Rectangle2D plotArea = new Rectangle2D.Double(area.getX(), area.getY(), area.getWidth(), area.getHeight() - sheetHeight);
        plot.setBounds((Rectangle2D) plotArea.clone());
        plot.layoutAxisGlyph(resolution);
        if (sheet != null) {
            // The axis layout has already moved the plot's left edge. For example, 60-pixel names
            // with 40 pixels of axis room cut 20 more and lay the axes out again.
            double more = sheet.getNameWidth(resolution) - (plot.getBounds().getX() - area.getX());
            if (more > 0) {
                cut(plotArea, more, 0, 0, 0);
                plot.setBounds(plotArea);
                plot.layoutAxisGlyph(resolution);
            }
        }
        plot.layoutDataSeriesGlyph(resolution);
        if (sheet != null) {
            plot.doLayout(sheet);
            Rectangle2D b = plot.getBounds();
            // The sheet starts at the area's left, so the series names sit under the axes, and it
            // ends at the plot's right edge.
            sheet.setBounds(new Rectangle2D.Double(area.getX(), b.getMaxY(), b.getMaxX() - area.getX(), sheetHeight));
        }
    }

    private static void cut(Rectangle2D r, double left, double top, double right, double bottom) {
        r.setRect(r.getX() + left, r.getY() + top, r.getWidth() - left - right, r.getHeight() - top - bottom);
    }
}
