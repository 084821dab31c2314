package com.fr.chart.base;

import com.fr.base.Formula;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class ChartBaseUtils {

    public static Color[] createFillColorArray(AttrFillStyle a0, int a1) { return null; }
    public static AttrFillStyle getServerFillStyle(AttrFillStyle a0) { return null; }
    public static Number formula2Number(Formula a0) { return null; }
    public static void image2JS(Repository a0, JSONObject a1, Image a2) { }
    public static Date long2Date(long a0, int a1) { return null; }
    public static String generalFormat(double a0) { return null; }
    public static Color[] createColorsWithHSB(Color a0, int a1) { return null; }
    public static Object getObject(int a0, Color[] a1) { return null; }
    public static double date2Int(Object a0, int a1) { return 0; }
    public static Color saturationDown(Object a0) { return null; }
}
