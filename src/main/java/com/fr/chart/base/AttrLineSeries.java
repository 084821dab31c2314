package com.fr.chart.base;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class AttrLineSeries extends DataSeriesCondition {

    public AttrLineSeries() {}
    public void setAxisPosition(ChartAxisPosition a0) { }
    public void setMarkerType(String a0) { }
    public void setLineStyle(int a0) { }
    public Object getMarkerType() { return null; }
    public ChartAxisPosition getAxisPosition() { return null; }
    public void addNormalAttrConditions(List a0) { }
}
