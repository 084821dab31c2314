package com.fr.chart.chartglyph;

import com.fr.general.Background;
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

public class LineMarkerIcon {

    public LineMarkerIcon() {}
    public LineMarkerIcon(Object a0, int a1, Marker a2) {}
    public void paint(Graphics2D a0, int a1) { }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
    public Object toJSONObject(Repository a0) { return null; }
    public void setMarker(Marker a0) { }
    public void setLineStyle(int a0) { }
    public void setBackground(Background a0) { }
    public void setAlpha(Object a0) { }
}
