package com.fr.chart.chartglyph;

import com.fr.base.chart.Glyph;
import com.fr.chart.chartattr.Title;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class Meter extends Glyph {

    public Meter(TextGlyph a0, double a1, MeterStyle a2) {}
    public void setTitle(Object a0) { }
    public void setBounds(Rectangle2D.Double a0) { }
}
