package com.fr.chart.base;

import com.fr.base.background.ColorBackground;
import com.fr.general.Background;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class AttrBackground extends DataSeriesCondition {

    public AttrBackground(ColorBackground a0) {}
    public Background getSeriesBackground() { return null; }
}
