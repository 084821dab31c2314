package com.fr.chart.chartattr;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class AreaPlot extends Plot {

    public AreaPlot() {}
    public void setCurve(boolean a0) { }
}
