package com.fr.base.chart.chartdata;

import com.fr.general.data.MOD_COLUMN_ROW;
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

public abstract class TopDefinitionProvider {

    public int getMoreCateSize() { return 0; }
    public String[] dependence(CalculatorProvider a0) { return null; }
    public void modDefinitionFormulaString(MOD_COLUMN_ROW a0) { }
    public Object getCategoryPresent() { return null; }
    public Object getSeriesPresent() { return null; }
    public void setCategoryPresent(Object a0) { }
    public void writeXML(XMLPrintWriter a0) { }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
    public void setSeriesPresent(Object a0) { }
}
