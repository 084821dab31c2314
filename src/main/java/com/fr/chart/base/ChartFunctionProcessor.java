package com.fr.chart.base;

import com.fr.stable.fun.FunctionProcessor;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class ChartFunctionProcessor {

    public static final FunctionProcessor CUSTOM_CHART = null;
    public static final FunctionProcessor GANTT_CHART = null;
    public static final FunctionProcessor METER_CHART = null;
    public static final FunctionProcessor XY_SCATTER_CHART = null;
}
