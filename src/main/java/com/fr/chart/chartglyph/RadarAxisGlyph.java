package com.fr.chart.chartglyph;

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

public abstract class RadarAxisGlyph {

    public void draw(Graphics2D a0, int a1) { }
    public void drawAxisGrid(Graphics2D a0) { }
    public void paintRadarBackground(Graphics2D a0, Color a1) { }
    public void dealPlotBoundsWithAxisLabel(Rectangle2D a0, int a1) { }
    public void init(Rectangle2D a0) { }
    public void calculateAxisLengthUnit() { }
    public Point2D getPointInBounds(int a0, double a1) { return null; }
    public Point2D getOrigin() { return null; }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
    public Object toJSONObject(Repository a0) { return null; }
}
