package com.fr.chart.base;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class GlyphUtils {

    public static String changeAllReline2Normal(String a0) { return null; }
    public static Dimension2D calculateTextDimensionWithNoRotation(String a0, TextAttr a1, int a2) { return null; }
    public static void drawStrings(Graphics a0, String a1, TextAttr a2, Rectangle2D.Double a3, int a4) { }
    public static void drawAxisVerticalTitle(Graphics2D a0, String a1, TextAttr a2, Rectangle2D.Double a3, int a4) { }
    public static Dimension2D calculateTextDimensionWithRotation(String a0, TextAttr a1, int a2) { return null; }
    public static Font getFont4StringInSystem(Font a0, String a1) { return null; }
}
