package com.fr.chart.base;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class AttrAxisPosition extends DataSeriesCondition {

    public AttrAxisPosition(Object a0) {}
    public static final String XML_TAG = "XML_TAG";
    public ChartAxisPosition getAxisPosition() { return null; }
}
