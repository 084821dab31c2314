package com.fr.chart.base;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class AttrTrendLine {

    public int size() { return 0; }
    public ConditionTrendLine get(int a0) { return null; }
}
