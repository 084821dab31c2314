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

public class NormalChartData extends ChartData {

    public NormalChartData() {}
    public NormalChartData(Object[] a0, Object[] a1, Object[][] a2) {}
    public void initsData(Object[] a0, Object[] a1, Object[][] a2) { }
    public void setSecondCates(Object a0) { }
    public void setThirdCates(Object a0) { }
    public Object[] getSecondCates() { return null; }
    public int getSeriesCount() { return 0; }
    public Number getValueAt(int a0, int a1) { return null; }
}
