package com.fr.chart.chartglyph;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class RectanglePlotGlyph extends PlotGlyph {

    public RectanglePlotGlyph() {}
    public AxisGlyph getxAxisGlyph() { return null; }
    public AxisGlyph getyAxisGlyph() { return null; }
    public DataSheetGlyph createSheetGlyphAndNotShowAxisGlyph(DataSheet a0, LegendItem[] a1) { return null; }
    public Object getGeneralInfo() { return null; }
    public AxisGlyph getSecondAxisGlyph() { return null; }
    public void layoutDoubleAxisGlyph(AxisGlyph a0, AxisGlyph a1, AxisGlyph a2, int a3) { }
    public void initAxisGlyphBoundsAndZeroBounds(AxisGlyph a0, Rectangle2D a1) { }
    public void dealPlotBoundsWithAxisGlyph(AxisGlyph a0, Rectangle2D a1, int a2) { }
    public void calculateAxisGlyphAttr(AxisGlyph a0, Rectangle2D a1) { }
    public AxisGlyph getSeriesAxisGlyph(int a0) { return null; }
    public void dealCurveLinePath(GeneralPath a0, GeneralPath a1, DataSeries a2) { }
    public void dealCommonLinePath(GeneralPath a0, DataSeries a1) { }
    public void setxAxisGlyph(AxisGlyph a0) { }
    public void setyAxisGlyph(Object a0) { }
    public void setSecondAxisGlyph(AxisGlyph a0) { }
    public void layoutAxisGlyph(int a0) { }
}
