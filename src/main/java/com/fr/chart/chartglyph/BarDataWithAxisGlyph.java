package com.fr.chart.chartglyph;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class BarDataWithAxisGlyph {

    public BarDataWithAxisGlyph(AxisGlyph a0, AxisGlyph a1, int a2, int a3) {}
    protected double barIndex;
    protected AxisGlyph xAxisGlyph;
}
