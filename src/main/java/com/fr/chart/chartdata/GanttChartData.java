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

public class GanttChartData extends ChartData {

    public GanttChartData(String[] a0, String[][] a1, String[][] a2, String[][] a3, String[][] a4, String[][] a5, Object a6) {}
    public int getIDCount() { return 0; }
    public Object getIDName(int a0) { return null; }
    public Object getCategoryPresentLabel(int a0) { return null; }
    public Object getCategoryOriginalLabel(int a0) { return null; }
    public Number getPlanStart(int a0, int a1) { return null; }
    public Number getPlanEnd(int a0, int a1) { return null; }
    public Number getRealStart(int a0, int a1) { return null; }
    public Number getRealEnd(int a0, int a1) { return null; }
    public Number getProgress(int a0, int a1) { return null; }
    public int getPlanStartCount() { return 0; }
    public int getPlanEndCount() { return 0; }
}
