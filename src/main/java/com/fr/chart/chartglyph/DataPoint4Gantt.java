package com.fr.chart.chartglyph;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class DataPoint4Gantt extends DataPoint {

    public DataPoint4Gantt() {}
    public double getPlanStart() { return 0; }
    public double getPlanEnd() { return 0; }
    public void setPlanImpl(ShapeGlyph a0) { }
    public double getProgress() { return 0; }
    public void setProgressImpl(ShapeGlyph a0) { }
    public int getRealStart() { return 0; }
    public void setRealStartImpl(MarkerGlyph a0) { }
    public int getRealEnd() { return 0; }
    public void setRealEndImpl(MarkerGlyph a0) { }
    public void setPlanStart(double a0) { }
    public void setPlanEnd(double a0) { }
    public void setProgress(double a0) { }
    public void setRealStart(double a0) { }
    public void setRealEnd(double a0) { }
}
