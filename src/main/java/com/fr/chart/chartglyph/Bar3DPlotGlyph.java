package com.fr.chart.chartglyph;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class Bar3DPlotGlyph extends CategoryPlotGlyph {

    protected boolean isHorizontal;
    public void setSeriesOverlapPercent(int a0) { }
    public void dealShape4Bar(DataSeries a0, CustomPlotGlyph a1, BarDataWithAxisGlyph a2, int a3) { }
}
