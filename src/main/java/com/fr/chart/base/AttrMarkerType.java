package com.fr.chart.base;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class AttrMarkerType extends DataSeriesCondition {

    public AttrMarkerType(String a0) {}
    public String getMarkerType() { return null; }
}
