package com.fr.chart.chartglyph;

import com.fr.base.Formula;
import com.fr.chart.base.TextAttr;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class MeterStyle {

    public MeterStyle() {}
    public TextAttr getTitleTextAttr() { return null; }
    public int getMeterType() { return 0; }
    public boolean isShowCateName() { return false; }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
    public Object getMeterStyleType() { return null; }
    public Object toJSONObject(Repository a0) { return null; }
    public void dependence(CalculatorProvider a0, List<String> a1) { }
    public void dealFormula(Calculator a0) { }
    public void buidExecuteSequenceList(List a0, Calculator a1) { }
    public void modFormulaString(MOD_COLUMN_ROW a0) { }
    public void writeXML(XMLPrintWriter a0) { }
    public TextAttr getValueTextAttr() { return null; }
    public TextAttr getUnitTextAttr() { return null; }
    public void setValueTextAttr(TextAttr a0) { }
    public void setUnitTextAttr(TextAttr a0) { }
    public void setTitleTextAttr(TextAttr a0) { }
    public void setShowCateName(boolean a0) { }
    public void setTickLabelsVisible(boolean a0) { }
}
