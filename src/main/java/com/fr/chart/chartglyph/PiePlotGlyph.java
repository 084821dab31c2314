package com.fr.chart.chartglyph;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class PiePlotGlyph extends DonutPlotGlyph {

    public PiePlotGlyph() {}
    public void initLabelData(int a0, int a1) { }
    public void dealWithDataSeries(int a0, int a1) { }
    protected double deal4BestRad(double a0, int a1) { return 0; }
    public Shape getDataPointShape(Point2D a0, double a1, double a2, int a3, int a4) { return null; }
}
