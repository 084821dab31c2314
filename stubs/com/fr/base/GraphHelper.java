package com.fr.base;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class GraphHelper {

    public static FontMetrics getFontMetrics(Font a0) { return null; }
    public static Object stringWidth(String a0, Font a1, FontRenderContext a2) { return null; }
    public static void paintImage(Graphics2D a0, int a1, int a2, BufferedImage a3, int a4, int a5, int a6, int a7, int a8) { }
    public static void draw(Graphics2D a0, GeneralPath a1, int a2) { }
    public static Stroke getStroke(int a0) { return null; }
    public static double getLineStyleSize(Object a0) { return 0; }
    public static void drawString(Graphics2D a0, String a1, double a2, double a3) { }
}
