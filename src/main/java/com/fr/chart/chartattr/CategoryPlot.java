package com.fr.chart.chartattr;

import com.fr.chart.base.AttrFillStyle;
import com.fr.chart.base.ChartTypeValueCollection;
import com.fr.chart.chartglyph.AxisGlyph;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chart.chartglyph.DataSeries;
import com.fr.chart.chartglyph.LineMarkerIcon;
import com.fr.general.data.Condition;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class CategoryPlot extends Plot {

    public CategoryPlot() {}
    public void setConditionCollection(ConditionCollection a0) { }
    public boolean isSupportZoomCategoryAxis() { return false; }
    public boolean isSupportDataLabelAttr() { return false; }
    public AttrFillStyle getPlotFillStyle() { return null; }
    public int getPlotStyle() { return 0; }
    public Axis getxAxis() { return null; }
    public Axis getyAxis() { return null; }
    public Axis getSecondAxis() { return null; }
    public void dealCondition(LineMarkerIcon a0, DataSeries a1, Color[] a2) { }
    public String getPlotSmallIconPath() { return null; }
    public ChartTypeValueCollection getPlotType() { return null; }
    public int getDetailType() { return 0; }
    public boolean isSupportAxisReverse() { return false; }
    public void setxAxis(CategoryAxis a0) { }
    public void setyAxis(ValueAxis a0) { }
    public void setSecondAxis(ValueAxis a0) { }
    public boolean isInCategoryField(AxisGlyph a0, String a1) { return false; }
}
