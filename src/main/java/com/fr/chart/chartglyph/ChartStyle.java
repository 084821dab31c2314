package com.fr.chart.chartglyph;

import com.fr.base.Style;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class ChartStyle {

    public boolean isAvoidOriginDraw() { return false; }
    public void paintStyle(Graphics a0) { }
}
