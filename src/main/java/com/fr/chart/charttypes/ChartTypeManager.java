package com.fr.chart.charttypes;

import com.fr.chart.chartattr.Chart;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class ChartTypeManager {

    public static ChartTypeManager getInstance() { return null; }
    public String[] getRequiredJS(String a0) { return null; }
    public String getChartImagePath(String a0) { return null; }
    public String getWrapperName(String a0) { return null; }
    public Chart getFirstChart(String a0) { return null; }
}
