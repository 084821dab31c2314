package com.fr.chart.chartdata;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class BaseSeriesDefinition {

    public Object getSeriesName() { return null; }
    public Object getValue() { return null; }
}
