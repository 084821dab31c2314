package com.fr.chart.chartglyph;

import com.fr.chart.base.ChartUtils;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Plot with rectangular axes: a category (x) axis, a value (y) axis and an optional second axis.
 */
public abstract class RectanglePlotGlyph extends PlotGlyph {
    private static final long serialVersionUID = -4207196513618373025L;
    private AxisGlyph xAxisGlyph;
    private AxisGlyph yAxisGlyph;
    private AxisGlyph secondAxisGlyph;

    public RectanglePlotGlyph() {
    }

    public AxisGlyph getxAxisGlyph() {
        return xAxisGlyph;
    }

    public void setxAxisGlyph(AxisGlyph xAxisGlyph) {
        this.xAxisGlyph = xAxisGlyph;
    }

    public AxisGlyph getyAxisGlyph() {
        return yAxisGlyph;
    }

    public void setyAxisGlyph(AxisGlyph yAxisGlyph) {
        this.yAxisGlyph = yAxisGlyph;
    }

    public AxisGlyph getSecondAxisGlyph() {
        return secondAxisGlyph;
    }

    public void setSecondAxisGlyph(AxisGlyph secondAxisGlyph) {
        this.secondAxisGlyph = secondAxisGlyph;
    }

    /**
     * The axis a series is drawn against: the value axis.
     */
    public AxisGlyph getSeriesAxisGlyph(int index) {
        // The index is ignored: every series is drawn against the value axis.
        return getyAxisGlyph();
    }

    /**
     * The glyph whose background and border a 3D base takes: this plot.
     */
    public GeneralGlyph getGeneralInfo() {
        return this;
    }

    /**
     * A data sheet of this plot's data; the category axis labels are hidden since the sheet shows
     * the categories.
     */
    public DataSheetGlyph createSheetGlyphAndNotShowAxisGlyph(DataSheet dataSheet, LegendItem[] legendItems) {
        DataSheetGlyph sheetGlyph = new DataSheetGlyph(dataSheet, legendItems);
        sheetGlyph.setDataWithoutLegendItems(this);
        if (xAxisGlyph != null) {
            // This changes the category axis of this plot itself, not a copy, so its labels stay
            // hidden afterwards.
            xAxisGlyph.setShowAxisLabel(false);
        }
        return sheetGlyph;
    }

    /** Lays out the category, value and second axes. */
    public void layoutAxisGlyph(int resolution) {
        layoutDoubleAxisGlyph(getxAxisGlyph(), getyAxisGlyph(), getSecondAxisGlyph(), resolution);
    }

    /**
     * Shrinks the plot bounds by the titles, labels and alert texts of the axes, then places the
     * axes beside the remaining data area, which becomes the plot bounds.
     */
    public void layoutDoubleAxisGlyph(AxisGlyph categoryAxis, AxisGlyph valueAxis, AxisGlyph secondAxis, int resolution) {
        // The three passes must run in this order: start every axis from the unshrunk bounds,
        // shrink plotBounds for each axis in turn, then place every axis in the final area.
        Rectangle2D plotBounds = getBounds();
        // The axis gets clones, so the shrinking of plotBounds below never changes its zero bounds
        // or starting bounds.
        initAxisGlyphBoundsAndZeroBounds(categoryAxis, plotBounds);
        initAxisGlyphBoundsAndZeroBounds(valueAxis, plotBounds);
        initAxisGlyphBoundsAndZeroBounds(secondAxis, plotBounds);
        // Each call shrinks plotBounds in place, so each axis takes its room from what the axes
        // before it left.
        dealPlotBoundsWithAxisGlyph(categoryAxis, plotBounds, resolution);
        dealPlotBoundsWithAxisGlyph(valueAxis, plotBounds, resolution);
        dealPlotBoundsWithAxisGlyph(secondAxis, plotBounds, resolution);
        // Axes are placed only after all shrinking, so each one sees the same final data area.
        calculateAxisGlyphAttr(categoryAxis, plotBounds);
        calculateAxisGlyphAttr(valueAxis, plotBounds);
        calculateAxisGlyphAttr(secondAxis, plotBounds);
        setBounds(plotBounds);
    }

    /**
     * Starts the axis layout: bounds and zero bounds are the plot bounds before any shrinking.
     */
    public void initAxisGlyphBoundsAndZeroBounds(AxisGlyph axisGlyph, Rectangle2D plotBounds) {
        if (axisGlyph != null) {
            axisGlyph.setPlotZeroBounds((Rectangle2D) plotBounds.clone());
            axisGlyph.setBounds((Rectangle2D) plotBounds.clone());
        }
    }

    /**
     * Takes the room of the axis title, labels and, for value axes, alert texts from the bounds.
     */
    public void dealPlotBoundsWithAxisGlyph(AxisGlyph axisGlyph, Rectangle2D plotBounds, int resolution) {
        if (axisGlyph == null) {
            return;
        }
        axisGlyph.dealPlotBoundsWithAxisTitle(plotBounds, resolution);
        axisGlyph.dealPlotBoundsWithLabel(plotBounds, resolution);
        // Only value axes reserve room for alert labels.
        if (axisGlyph instanceof ValueAxisGlyph) {
            ((ValueAxisGlyph) axisGlyph).dealPlotBoundsWithAlert(plotBounds, resolution);
        }
    }

    /**
     * Places the axis beside the final plot bounds and computes its lengths and unit length.
     */
    public void calculateAxisGlyphAttr(AxisGlyph axisGlyph, Rectangle2D plotBounds) {
        if (axisGlyph != null) {
            axisGlyph.layoutInPlot(plotBounds);
        }
    }

    /**
     * Ends a curved line: the gathered curve points go into the path, which becomes the series line.
     */
    public void dealCurveLinePath(GeneralPath line, GeneralPath curveLine, DataSeries series) {
        ChartUtils.curveTo(line, curveLine);
        dealCommonLinePath(line, series);
    }

    /**
     * Makes the path the series line, styled by the series conditions.
     */
    public void dealCommonLinePath(GeneralPath line, DataSeries series) {
        FoldLine foldLine = new FoldLine(line);
        getConditionCollection().changeStyleConditionWithInfo(foldLine.getLineStyleInfo(), series, createColors4Series());
        series.setDrawImpl(foldLine);
    }

    /**
     * Background, border and the grid lines of the axes.
     */
    public void paint(Graphics g) {
        super.paint(g);
        Rectangle2D plot = getBounds();
        Graphics2D g2d = (Graphics2D) g;
        // Null axes and axes without bounds draw no grid.
        AxisGlyph[] axes = {xAxisGlyph, yAxisGlyph, secondAxisGlyph};
        for (int i = 0; i < axes.length; i++) {
            Rectangle2D b = axes[i] == null ? null : axes[i].getBounds();
            if (b != null) {
                // The grid is drawn at the plot origin plus the axis bounds origin. The
                // translation is undone so later painting keeps the caller's origin.
                g2d.translate(plot.getX() + b.getX(), plot.getY() + b.getY());
                axes[i].drawAxisGrid(g2d);
                g2d.translate(-plot.getX() - b.getX(), -plot.getY() - b.getY());
            }
        }
    }

    /**
     * Background and grid, the axes, then the series.
     */
    public void draw(Graphics g, int resolution) {
        // Background and grid come first, so the axes and series are drawn over them.
        paint(g);
        Rectangle2D plot = getBounds();
        Graphics2D g2d = (Graphics2D) g;
        // Axes draw relative to the plot origin. The origin is restored before the series are
        // drawn by super.draw.
        g2d.translate(plot.getX(), plot.getY());
        AxisGlyph[] axes = {xAxisGlyph, yAxisGlyph, secondAxisGlyph};
        for (int i = 0; i < axes.length; i++) {
            if (axes[i] != null) {
                axes[i].draw(g2d, resolution);
            }
        }
        g2d.translate(-plot.getX(), -plot.getY());
        super.draw(g, resolution);
    }

    public boolean equals(Object obj) {
        return obj instanceof RectanglePlotGlyph && super.equals(obj)
                && ComparatorUtils.equals(((RectanglePlotGlyph) obj).xAxisGlyph, xAxisGlyph)
                && ComparatorUtils.equals(((RectanglePlotGlyph) obj).yAxisGlyph, yAxisGlyph)
                && ComparatorUtils.equals(((RectanglePlotGlyph) obj).secondAxisGlyph, secondAxisGlyph);
    }

    public Object clone() throws CloneNotSupportedException {
        // The axes are copied, so laying out the clone does not move the axes of the original.
        RectanglePlotGlyph cloned = (RectanglePlotGlyph) super.clone();
        if (xAxisGlyph != null) {
            cloned.xAxisGlyph = (AxisGlyph) xAxisGlyph.clone();
        }
        if (yAxisGlyph != null) {
            cloned.yAxisGlyph = (AxisGlyph) yAxisGlyph.clone();
        }
        if (secondAxisGlyph != null) {
            cloned.secondAxisGlyph = (AxisGlyph) secondAxisGlyph.clone();
        }
        return cloned;
    }

    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = super.toJSONObject(repository);
        // Absent axes are left out of the JSON rather than written as null.
        if (xAxisGlyph != null) {
            jo.put("xAxisGlyph", xAxisGlyph.toJSONObject(repository));
        }
        if (yAxisGlyph != null) {
            jo.put("yAxisGlyph", yAxisGlyph.toJSONObject(repository));
        }
        if (secondAxisGlyph != null) {
            jo.put("secondAxisGlyph", secondAxisGlyph.toJSONObject(repository));
        }
        return jo;
    }
}
