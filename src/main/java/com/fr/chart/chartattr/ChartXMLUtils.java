package com.fr.chart.chartattr;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.chartdata.GanttChartData;
import com.fr.chart.chartdata.MeterChartData;
import com.fr.chart.chartdata.ScatterChartData;
import com.fr.chart.chartdata.TopDefinition;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class ChartXMLUtils {

    public static MeterChartData chartData4Meter(ChartData a0) { return null; }
    public static TopDefinition deal65XMLDefinition(Chart a0, TopDefinition a1) { return null; }
    public static ScatterChartData chartData4XY(ChartData a0) { return null; }
    public static GanttChartData chartData4Gantt(ChartData a0) { return null; }
}
