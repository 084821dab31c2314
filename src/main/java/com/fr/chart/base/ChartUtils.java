package com.fr.chart.base;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class ChartUtils {

    public static final Object[] LONG_CATEGORY_DATE = null;
    public static final Object[] LONG_CATEGORY_STRING = null;
    public static AttrFillStyle getColorFillStyleInPre() { return null; }
    public static Object string2FormulaStr(String a0) { return null; }
    public static void curveTo(GeneralPath a0, GeneralPath a1) { }
    public static Object getConditionName(String a0) { return null; }
}
