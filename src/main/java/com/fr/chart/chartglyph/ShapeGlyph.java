package com.fr.chart.chartglyph;

import com.fr.base.background.ColorBackground;
import com.fr.base.chart.Glyph;
import com.fr.general.Background;
import com.fr.general.data.Condition;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class ShapeGlyph extends Glyph {

    public ShapeGlyph() {}
    public ShapeGlyph(Shape a0) {}
    public void setShape(Rectangle2D a0) { }
    public void dealCondition(ConditionCollection a0, Object a1, Color[] a2) { }
    public void setBorderColor(Color a0) { }
    public void setBorderStyle(int a0) { }
    public void setAlpha(Object a0) { }
    public void setBackground(ColorBackground a0) { }
}
