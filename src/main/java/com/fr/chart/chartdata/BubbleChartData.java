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

public class BubbleChartData extends ChartData {

    public BubbleChartData() {}
    public BubbleChartData(Object[] a0, Object[][] a1, Object[][] a2, Object[][] a3) {}
    public void initsData(Object[] a0, Object[][] a1, Object[][] a2, Object[][] a3) { }
}
