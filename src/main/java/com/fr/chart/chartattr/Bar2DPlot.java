package com.fr.chart.chartattr;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class Bar2DPlot extends Plot {

    public Bar2DPlot() {}
    public Bar2DPlot(boolean a0) {}
    public void setCategoryIntervalPercent(double a0) { }
    public void setSeriesOverlapPercent(double a0) { }
    public void setSimulation3D(boolean a0) { }
}
