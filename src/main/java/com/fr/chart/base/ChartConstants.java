package com.fr.chart.base;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class ChartConstants {

    public static final Object AREA_NAME = new Object();
    public static final Object AREA_VALUE = new Object();
    public static final Object CATEGORY_INDEX = new Object();
    public static final Object CATEGORY_NAME = new Object();
    public static final Object PROJECT_ID = new Object();
    public static final Object SERIES_INDEX = new Object();
    public static final Object SERIES_NAME = new Object();
    public static final Object STEP_INDEX = new Object();
    public static final Object STEP_NAME = new Object();
    public static final Object VALUE = new Object();
    public static Object getCagoryIndexKeys() { return null; }
    public static Object getSeriesIndexKeys() { return null; }
    public static Object getSeriesNameKeys() { return null; }
    public static Object getProjectIdKeys() { return null; }
    public static Object getStepIndexKyes() { return null; }
    public static Object getValueKeys() { return null; }
    public static Object getAreaValueKeys() { return null; }
    public static Object getStepNameKeys() { return null; }
    public static Object getCategoryNameKeys() { return null; }
    public static Object getAreaNamesKeys() { return null; }
    public static String getUnitValueFromKey(String a0) { return null; }
}
