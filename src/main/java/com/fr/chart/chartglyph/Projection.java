package com.fr.chart.chartglyph;

import com.fr.json.JSONObject;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class Projection {

    public Projection() {}
    public Object toJSONObject() { return null; }
    public double projecteeRY(double a0, double a1, int a2) { return 0; }
    public double projecteeRX(double a0, double a1, int a2) { return 0; }
    public int projecteeDeep(int a0) { return 0; }
}
