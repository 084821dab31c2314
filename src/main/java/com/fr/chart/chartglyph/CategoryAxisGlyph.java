package com.fr.chart.chartglyph;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class CategoryAxisGlyph extends AxisGlyph {

    public CategoryAxisGlyph() {}
    protected double axisLength;
    protected List categoryLabelList;
    protected Dimension2D endLabelDim;
    protected Format format;
    protected boolean isShowAxisLabel;
    protected Point2D originPoint;
    protected Dimension2D startLabelDim;
    protected double unitLength;
    public boolean isDrawBetweenTick() { return false; }
    protected void calculateAxisLengthUnit() { }
    public int getMainType() { return 0; }
    public int getTickNumber4CalDim() { return 0; }
    public int getLabelNumber() { return 0; }
    public Dimension2D getAxisLabelDim(String a0, int a1) { return null; }
    public double getAxisLabelWidth(String a0, int a1) { return 0; }
    public int getMainGridStyle() { return 0; }
    public Color getMainGridColor() { return null; }
    public int getTickSamplingTime() { return 0; }
    public int getLineStyle() { return 0; }
    public Paint getLineColor() { return null; }
    public Format getFormat() { return null; }
    public Object getTickMarkType() { return null; }
    public void drawTickLine(Graphics a0, Line2D[] a1, Stroke a2) { }
    public Object getSecUnit() { return null; }
    public int getSecondType() { return 0; }
    public Object getSecTickMarkType() { return null; }
    public Rectangle2D getLabelBounds(double a0, double a1, String a2, int a3) { return null; }
    public void drawLabel(Graphics a0, double a1, double a2, String a3, int a4) { }
    public String getJSAxisType() { return null; }
    public String getAxisName() { return null; }
    public void deletedRepeatLabel() { }
    public void drawArrow(Graphics2D a0, Point2D a1, Point2D a2) { }
    public Line2D[] getGridLine(double a0) { return null; }
    public Line2D[] getTickLine(double a0, int a1, Object a2) { return null; }
}
