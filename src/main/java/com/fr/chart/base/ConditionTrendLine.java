package com.fr.chart.base;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class ConditionTrendLine {

    public int getBackward() { return 0; }
    public int getForward() { return 0; }
    public TrendLine getLine() { return null; }
}
