package com.fr.chart.chartglyph;

import com.fr.base.Formula;
import com.fr.chart.base.DataSeriesCondition;
import com.fr.chart.base.LineStyleInfo;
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

public class ConditionCollection {

    public ConditionCollection() {}
    public Object getDataSeriesCondition(Class a0, Object a1, Object a2) { return null; }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
    public Object toJSONObject(Repository a0, DataSeries[] a1) { return null; }
    public ConditionAttr getAttrByResult(Object a0) { return null; }
    public int getConditionAttrSize() { return 0; }
    public ConditionAttr getConditionAttr(int a0) { return null; }
    public ConditionAttr getDefaultAttr() { return null; }
    public Integer[] getUnUsedSeriesIndex(Object a0) { return null; }
    public DataSeriesCondition getDataSeriesCondition(Class a0, Object a1) { return null; }
    public void changeStyleConditionWithInfo(LineStyleInfo a0, DataSeries a1, Color[] a2) { }
    public void setDefaultAttr(CustomAttr a0) { }
    public void addConditionAttr(CustomAttr a0) { }
    public Object getAttrBySeriesIndex(int a0) { return null; }
    public void clearConditionAttr() { }
    public void combineConditionAttr(CustomAttr a0) { }
    public ConditionAttr[] getAllConditionAttrList() { return null; }
    public void writeXML(XMLPrintWriter a0) { }
    public void dependence(CalculatorProvider a0, List<String> a1) { }
    public void dealFormula(Calculator a0) { }
    public void buidExecuteSequenceList(List a0, Calculator a1) { }
    public void modFormulaString(MOD_COLUMN_ROW a0) { }
    public boolean isDefaultNullMarker() { return false; }
}
