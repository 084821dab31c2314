package com.fr.chart.chartglyph;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class Cubic {

    public Cubic(double a0, double a1, double a2, double a3) {}
    public void setDeep(int a0) { }
    public void setCubicPosition(double a0, double a1) { }
    public void setCovers(byte[] a0) { }
    public void setIsHorizontal(boolean a0) { }
    public void setCubicWidthHeight(double a0, double a1) { }
    public double getGapHeight() { return 0; }
    public double getGapWidth() { return 0; }
    public void draw3DBase(Graphics a0, int a1) { }
    public Point2D getBasePoint() { return null; }
    public double getWidth() { return 0; }
    public double getHeight() { return 0; }
    public void setProjection(Object a0) { }
    public void setGeneralInfo(Object a0) { }
}
