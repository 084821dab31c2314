package com.fr.chart.chartattr;

import com.fr.base.Formula;
import com.fr.base.chart.Glyph;
import com.fr.chart.base.TextAttr;
import com.fr.chart.chartglyph.TitleGlyph;
import com.fr.general.data.MOD_COLUMN_ROW;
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

public class Title {

    public Title() {}
    public TitleGlyph createGlyph() { return null; }
    public void dependence(CalculatorProvider a0, List<String> a1) { }
    public void dealFormula(Calculator a0) { }
    public void buidExecuteSequenceList(List a0, Calculator a1) { }
    public void modFormulaString(MOD_COLUMN_ROW a0) { }
    public TextAttr getTextAttr() { return null; }
    public void writeXML(XMLPrintWriter a0) { }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
}
