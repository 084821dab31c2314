package com.fr.base.chart;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public interface BaseChartGlyph {

    public void setUseChangeChart(boolean a0);
    public void setUseDragRefresh(boolean a0);
    public Image toImage(int a0, int a1, int a2);
}
