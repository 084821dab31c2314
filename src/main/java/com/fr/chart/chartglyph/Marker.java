package com.fr.chart.chartglyph;

import com.fr.general.Background;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class Marker {

    public void setSize(double a0) { }
    public double getSize() { return 0; }
    public void setBackground(Background a0) { }
    public void setPlotBackground(Background a0) { }
}
