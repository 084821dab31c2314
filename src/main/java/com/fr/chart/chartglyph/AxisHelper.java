package com.fr.chart.chartglyph;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class AxisHelper {

    public static Object calculateIncrement(double a0, double a1) { return null; }
    public static double getMoveInt(BigDecimal a0) { return 0; }
}
