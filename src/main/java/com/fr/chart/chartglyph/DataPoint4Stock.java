package com.fr.chart.chartglyph;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class DataPoint4Stock extends DataPoint {

    public double[] getStockValues() { return null; }
    public void setHighLowLine(FoldLine a0) { }
    public void setVolumeGlyph(ShapeGlyph a0) { }
}
