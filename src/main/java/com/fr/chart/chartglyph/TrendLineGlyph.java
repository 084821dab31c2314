package com.fr.chart.chartglyph;

import com.fr.chart.base.LineStyleInfo;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class TrendLineGlyph {

    public TrendLineGlyph(Object a0, Object a1, Object a2) {}
    public void setLineStyleInfo(LineStyleInfo a0) { }
    public void fitting(double[] a0, double[] a1) { }
    public void drawShape(Rectangle2D.Double a0) { }
}
