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

public class MapChartData extends ChartData {

    public MapChartData() {}
    public void addMapData(Object a0, BaseMapAreaValue a1) { }
    public void setHasLayerTo(boolean a0) { }
}
