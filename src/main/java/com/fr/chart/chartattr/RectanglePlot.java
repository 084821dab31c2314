package com.fr.chart.chartattr;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.base.ChartTypeValueCollection;
import com.fr.chart.chartglyph.LegendItem;
import com.fr.chart.chartglyph.PlotGlyph;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class RectanglePlot extends Plot {

    public RectanglePlot() {}
    protected void addSeries2PlotGlyph(PlotGlyph a0, ChartData a1) { }
    public Axis getyAxis() { return null; }
    public Object getxAxis() { return null; }
    public LegendItem[] createLegendItems(PlotGlyph a0) { return null; }
    public void setyAxis(Object a0) { }
    public void setxAxis(Object a0) { }
    public boolean isSupportDataSeriesAttr() { return false; }
    public boolean isSupportDataLabelAttr() { return false; }
    public boolean isSupportTooltipInInteractivePane() { return false; }
    public String getPlotSmallIconPath() { return null; }
    public ChartTypeValueCollection getPlotType() { return null; }
    public int getDetailType() { return 0; }
}
