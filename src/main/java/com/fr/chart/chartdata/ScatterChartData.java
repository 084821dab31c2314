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

public class ScatterChartData extends ChartData {

    public ScatterChartData() {}
    public ScatterChartData(String[] a0, String[][] a1, String[][] a2) {}
    public int getItemCount() { return 0; }
    public Object getPresentItem(int a0) { return null; }
    public Number getX(int a0, int a1) { return null; }
    public Number getY(int a0, int a1) { return null; }
    public Object getOriginalItem(int a0) { return null; }
    public void initsData(Object[] a0, Object[][] a1, Object[][] a2) { }
}
