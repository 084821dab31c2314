package com.fr.chart.chartglyph;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class AreaPlotGlyph extends CategoryPlotGlyph {

    public void dealAreaShape4PlotGlyph(DataSeries4Area a0, CustomPlotGlyph a1, AxisGlyph a2, AxisGlyph a3, int a4) { }
}
