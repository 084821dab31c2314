package com.fr.chart.base;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class ChartAxisPosition {

    public static final ChartAxisPosition AXIS_LEFT = new ChartAxisPosition();
    public static final ChartAxisPosition AXIS_RIGHT = new ChartAxisPosition();
}
