package com.fr.base;

import com.fr.script.Calculator;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class Utils {

    public static String objectToString(Object a0) { return null; }
    public static String doubleToString(double a0) { return null; }
    public static Number objectToNumber(Object a0, boolean a1) { return null; }
    public static void dealFormulaValue(Formula a0, Calculator a1) { }
    public static Number string2Number(String a0) { return null; }
}
