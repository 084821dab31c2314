package com.fr.chart.base;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class ChartComparatorUtils {

    public static boolean equals(Rectangle2D a0, Rectangle2D a1) { return false; }
}
