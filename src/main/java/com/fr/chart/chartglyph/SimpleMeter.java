package com.fr.chart.chartglyph;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class SimpleMeter extends Meter {

    public SimpleMeter(TextGlyph a0, double a1, MeterStyle a2) { super(a0, a1, a2); }
}
