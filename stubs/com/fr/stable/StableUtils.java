package com.fr.stable;

import com.fr.base.Formula;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class StableUtils {

    public static Object javaColor2JSColorWithAlpha(Color a0) { return null; }
    public static String convertNumberStringToString(double a0, boolean a1) { return null; }
    public static Object cloneObject(Object a0) { return null; }
    public static Object javaColorToCSSColor(Color a0) { return null; }
    public static Object getBytes() { return null; }
    public static boolean maybeFormula(String a0) { return false; }
}
