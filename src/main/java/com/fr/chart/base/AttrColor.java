package com.fr.chart.base;

import com.fr.stable.xml.XMLPrintWriter;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class AttrColor extends DataSeriesCondition {

    public AttrColor() {}
    public AttrColor(Color a0) {}
    public Object getSeriesColor() { return null; }
    public void writeXML(XMLPrintWriter a0) { }
    public void setSeriesColor(Object a0) { }
}
