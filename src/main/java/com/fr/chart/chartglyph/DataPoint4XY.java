package com.fr.chart.chartglyph;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class DataPoint4XY {

    public DataPoint4XY() {}
    public void setCategoryIndex(int a0) { }
    public void setSeriesIndex(int a0) { }
    public void setX(double a0) { }
    public void setCategoryOriginalName(String a0) { }
    public void setValue(double a0) { }
    public void setValueIsNull(boolean a0) { }
    public void setSeriesName(String a0) { }
    public void setSeriesOriginalName(String a0) { }
}
