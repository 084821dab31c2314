package com.fr.chart.base;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class ChartCustomRendererType {

    public static final ChartCustomRendererType AREA_RENDERER = new ChartCustomRendererType();
    public static final ChartCustomRendererType AREA_STACK = new ChartCustomRendererType();
    public static final ChartCustomRendererType BAR3D = new ChartCustomRendererType();
    public static final ChartCustomRendererType BAR3D_STACK = new ChartCustomRendererType();
    public static final ChartCustomRendererType BAR_RENDERER = new ChartCustomRendererType();
    public static final ChartCustomRendererType BAR_STACK = new ChartCustomRendererType();
    public static final ChartCustomRendererType LINE_RENDERER = new ChartCustomRendererType();
    public static final ChartCustomRendererType LINE_STACK = new ChartCustomRendererType();
    public static ChartCustomRendererType parse(int a0) { return null; }
    public Object getRendererType() { return null; }
}
