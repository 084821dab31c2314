package com.fr.chart.chartglyph;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class XYScatterPlotGlyph extends PlotGlyph {

    public XYScatterPlotGlyph() {}
    public void setCurve(boolean a0) { }
    public void layoutAxisGlyph(int a0) { }
    public void layoutDataSeriesGlyph(int a0) { }
    public String getPlotGlyphType() { return null; }
    public String getChartType() { return null; }
}
