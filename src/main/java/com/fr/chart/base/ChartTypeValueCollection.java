package com.fr.chart.base;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class ChartTypeValueCollection {

    public static final ChartTypeValueCollection COMB = new ChartTypeValueCollection();
    public static final ChartTypeValueCollection GANTT = new ChartTypeValueCollection();
    public static final ChartTypeValueCollection METER = new ChartTypeValueCollection();
    public static final ChartTypeValueCollection XYSCATTER = new ChartTypeValueCollection();
}
