package com.fr.chart.chartglyph;

import com.fr.chart.base.TextAttr;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class ValueAxisGlyph extends AxisGlyph {

    public ValueAxisGlyph() {}
    protected double axisLength;
    protected RectangularShape bounds;
    protected Rectangle2D plotZeroBounds;
    public void setBounds(Rectangle2D a0) { }
    public void setOrigin(Point2D.Double a0) { }
    public void setAxisLength(double a0) { }
    public void dealAlertLabelWidth(int a0) { }
    public void drawAxisGrid(Graphics a0) { }
    public boolean isShowAxisLabel() { return false; }
    public TextAttr getTextAttr() { return null; }
    public int getLabelNumber() { return 0; }
    public String getJSAxisType() { return null; }
    public void setPlotZeroBounds(Rectangle2D a0) { }
    public void calculateAxisLengthUnit() { }
    public void draw(Graphics2D a0, int a1) { }
    public void dealPlotBoundsWithAlert(Rectangle2D a0, int a1) { }
}
