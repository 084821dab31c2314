package com.fr.chart.chartglyph;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public interface Plot3DGlyph {

    public void set3DDeepBase(int a0);
    public Projection getProjection();
    public int getDeep();
    public int getDeepBase();
}
