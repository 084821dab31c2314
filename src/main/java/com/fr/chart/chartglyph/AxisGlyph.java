package com.fr.chart.chartglyph;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class AxisGlyph {

    public AxisGlyph() {}
    protected boolean isCustomMaxValue;
    protected boolean isCustomMinValue;
    protected Number mainUnit;
    protected double maxValue;
    protected double minValue;
    public double getMaxValue() { return 0; }
    public double getMinValue() { return 0; }
    public void dealPlotBoundsWithAxisTitle(Rectangle2D a0, int a1) { }
    public void dealPlotBoundsWithLabel(Rectangle2D a0, int a1) { }
    public double getAxisGridLength() { return 0; }
    public double getAxisLabelWidth() { return 0; }
    public void setAxisGridLength(double a0) { }
    public void draw4ThreeD(Graphics a0, int a1) { }
    public int getTickIndex4Value(int a0) { return 0; }
    public Rectangle2D getBounds() { return null; }
    public Point2D getPoint2D(double a0) { return null; }
    public boolean isLog() { return false; }
    public void setLog(boolean a0) { }
    public boolean isPercentage() { return false; }
    public String getShowUnit() { return null; }
    public void initMinMaxValue(double a0, double a1) { }
    public boolean isCustomMinValue() { return false; }
    public void setMinValue(double a0) { }
    public boolean isCustomMaxValue() { return false; }
    public void setMaxValue(double a0) { }
    public void setMainUnit(Object a0) { }
    public double getMainUnit() { return 0; }
    public boolean isCustomMainUnit() { return false; }
    public BigDecimal getBigDecimalMainUnit() { return null; }
    public boolean isCustomSecUnit() { return false; }
    public JSONObject toJSONObject(Repository a0) throws JSONException { return null; }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
    public void setAxisType(String a0) { }
    public void setDrawBetweenTick(boolean a0) { }
    public int getPosition() { return 0; }
    public double getAxisLength() { return 0; }
    public double getCrossValue() { return 0; }
    public double getArrowValue() { return 0; }
    public void setCubic(Cubic a0) { }
    public void setSecUnit(double a0) { }
    public double getUnitLen() { return 0; }
    public double getCrossValueInPlot() { return 0; }
    public Point2D getOrigin() { return null; }
}
