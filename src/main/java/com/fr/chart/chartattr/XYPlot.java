package com.fr.chart.chartattr;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.base.ChartTypeValueCollection;
import com.fr.chart.chartglyph.AxisGlyph;
import com.fr.chart.chartglyph.DataSeries;
import com.fr.chart.chartglyph.LineMarkerIcon;
import com.fr.chart.chartglyph.XYScatterPlotGlyph;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class XYPlot extends Plot {

    public XYPlot() {}
    public void installAxisGlyph(XYScatterPlotGlyph a0, ChartData a1) { }
    public LineMarkerIcon getLegendMarkerIcon4Line(DataSeries a0, Color[] a1) { return null; }
    public String getPlotSmallIconPath() { return null; }
    public ChartTypeValueCollection getPlotType() { return null; }
    public int getDetailType() { return 0; }
}
