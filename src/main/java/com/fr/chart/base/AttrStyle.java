package com.fr.chart.base;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class AttrStyle extends DataSeriesCondition {

    public AttrStyle() {}
    public Object getTextAttr() { return null; }
    public Object getFormat() { return null; }
    public Format getPercentFormat() { return null; }
}
