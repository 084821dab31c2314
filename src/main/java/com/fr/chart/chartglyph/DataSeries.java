package com.fr.chart.chartglyph;

import com.fr.chart.base.TrendLine;
import com.fr.data.condition.Result;
import com.fr.general.data.Condition;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.web.Repository;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class DataSeries implements Result {

    public DataSeries() {}
    public DataSeries(int a0) {}
    public int getDataPointCount() { return 0; }
    public DataPoint getDataPoint(int a0) { return null; }
    public int getTrendLineGlyphSize() { return 0; }
    public TrendLineGlyph getTrendLineGlyph(int a0) { return null; }
    public void draw(Graphics a0, int a1) { }
    public void drawChartStyle(Graphics a0) { }
    public void drawLabel(Graphics a0, int a1) { }
    public void drawTrendLine(Graphics a0, int a1) { }
    public void clearTrendLineGlyph() { }
    public void addTrendLineGlyph(TrendLineGlyph a0) { }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
    public Object toJSONObject(Repository a0) { return null; }
    public boolean isCompositeSeries() { return false; }
    public Object getType() { return null; }
    public int getSeriesIndex() { return 0; }
    public void setDrawImpl(Object a0) { }
    public void addDataPoint(Object a0) { }
    public void setSeriesName(String a0) { }
    public boolean isSeriesNullType4Gantt(int a0) { return false; }
    public Object getSeriesName() { return null; }
    public boolean evalWithCondition(Condition a0, Calculator a1) { return false; }
}
