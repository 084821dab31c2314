package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.ChartData;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class MeterChartData extends ChartData {

    public MeterChartData() {}
    public MeterChartData(String[] a0, String[] a1) {}
    public void initsData(Object[] a0, Object[] a1) { }
    public Number getValue(int a0) { return null; }
    public Object getCategoryPresentLabel(int a0) { return null; }
    public Object getCategoryOriginalLabel(int a0) { return null; }
}
