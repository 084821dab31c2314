package com.fr.chart.chartdata;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class BaseBubbleSeriesValue {

    public Object getBubbleSereisName() { return null; }
    public Object getBubbleSeriesX() { return null; }
    public Object getBubbleSeriesY() { return null; }
    public Object getBubbleSeriesSize() { return null; }
}
