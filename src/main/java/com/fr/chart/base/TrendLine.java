package com.fr.chart.base;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class TrendLine {

    public Object getMoveAverage() { return null; }
    public Object getSquare() { return null; }
    public Object getEquation() { return null; }
    public LineStyleInfo getLineStyleInfo() { return null; }
}
