package com.fr.chart.chartattr;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.chartglyph.AxisGlyph;
import com.fr.chart.chartglyph.DateAxisGlyph;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class CategoryAxis extends Axis {

    public CategoryAxis() {}
    public CategoryAxis(int a0) {}
    public CategoryAxis(int a0, boolean a1) {}
    public boolean isDate() { return false; }
    public void initAxisGlyph(DateAxisGlyph a0, ChartData a1) { }
}
