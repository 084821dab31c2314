package com.fr.chart.base;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class AttrAreaSeries extends DataSeriesCondition {

    public AttrAreaSeries() {}
    public void setAxisPosition(ChartAxisPosition a0) { }
    public void setMarkerType(String a0) { }
    public ChartAxisPosition getAxisPosition() { return null; }
    public void addNormalAttrConditions(List a0) { }
}
