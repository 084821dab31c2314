package com.fr.general.data;

import com.fr.chart.chartglyph.DataPoint;
import com.fr.script.Calculator;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class Condition {

    public boolean eval(DataPoint a0, Calculator a1) { return false; }
}
