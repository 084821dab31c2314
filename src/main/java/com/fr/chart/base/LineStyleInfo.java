package com.fr.chart.base;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class LineStyleInfo {

    public AttrColor getAttrLineColor() { return null; }
    public AttrAlpha getSeriesAttrAlpha() { return null; }
    public AttrLineStyle getAttrLineStyle() { return null; }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
}
