package com.fr.chart.chartglyph;

import com.fr.base.chart.Glyph;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class MarkerGlyph extends Glyph {

    public MarkerGlyph() {}
    public MarkerGlyph(Marker a0, Color a1) {}
    public void dealCondition4Line(ConditionCollection a0, DataPoint a1, Color[] a2) { }
    public Marker getMarker() { return null; }
    public void setShape(Rectangle2D a0) { }
    public void setAlpha(Object a0) { }
}
