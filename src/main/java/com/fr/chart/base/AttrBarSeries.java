package com.fr.chart.base;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class AttrBarSeries extends DataSeriesCondition {

    public AttrBarSeries() {}
    public void setAxisPosition(ChartAxisPosition a0) { }
    public double getCategoryIntervalPercent() { return 0; }
    public double getSeriesOverlapPercent() { return 0; }
    public ChartAxisPosition getAxisPosition() { return null; }
}
