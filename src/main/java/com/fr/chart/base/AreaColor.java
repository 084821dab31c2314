package com.fr.chart.base;

import com.fr.base.Formula;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class AreaColor {

    public AreaColor() {}
    public AreaColor(double a0, double a1, Color a2) {}
    public int getMinNum() { return 0; }
    public int getMaxNum() { return 0; }
    public Color getAreaColor() { return null; }
    public Formula getMin() { return null; }
    public Formula getMax() { return null; }
    public JSONObject toJSONObject() { return null; }
    public void dependence(CalculatorProvider a0, List<String> a1) { }
    public void dealFormula(Calculator a0) { }
    public void writeXML(XMLPrintWriter a0) { }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
}
