package com.fr.chart.chartattr;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class Bar3DPlot extends Plot {

    public Bar3DPlot() {}
    public Bar3DPlot(boolean a0) {}
}
