package com.fr.chart.chartglyph;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class Bar2DPlotGlyph extends CategoryPlotGlyph {

    public Bar2DPlotGlyph() {}
    public void setTotalRectForStackedBar(DataSeries[] a0) { }
    public void setCategoryIntervalPercent(double a0) { }
    public void setSeriesOverlapPercent(int a0) { }
    public Rectangle2D getBarShape4GanttPlot(double a0, double a1, Object a2, AxisGlyph a3, AxisGlyph a4, int a5, Object a6) { return null; }
    public void dealShape4Bar(DataSeries a0, CustomPlotGlyph a1, BarDataWithAxisGlyph a2, int a3) { }
    public void layoutDataSeriesGlyph(int a0) { }
    public String getPlotGlyphType() { return null; }
    public String getChartType() { return null; }
}
