package com.fr.chart.chartattr;

import com.fr.base.Formula;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.chartglyph.AxisGlyph;
import com.fr.chart.chartglyph.NumberAxisGlyph;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.script.Calculator;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class Axis {

    public Axis() {}
    public void initAxisGlyph(NumberAxisGlyph a0) { }
    public void dependence(CalculatorProvider a0, List<String> a1) { }
    public void dealFormula(Calculator a0) { }
    public void buidExecuteSequenceList(List a0, Calculator a1) { }
    public void modFormulaString(MOD_COLUMN_ROW a0) { }
    public void readXML(XMLableReader a0) { }
    public void writeXML(XMLPrintWriter a0) { }
    public void setCustomMainUnit(boolean a0) { }
    public void setMainUnit(Formula a0) { }
    public void setCustomSecUnit(boolean a0) { }
    public void setSecUnit(Formula a0) { }
    public AxisGlyph createAxisGlyph(ChartData a0) { return null; }
}
