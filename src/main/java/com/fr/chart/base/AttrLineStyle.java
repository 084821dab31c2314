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

public class AttrLineStyle extends DataSeriesCondition {

    public AttrLineStyle() {}
    public AttrLineStyle(int a0) {}
    public int getLineStyle() { return 0; }
    public void writeXML(XMLPrintWriter a0) { }
    public void setLineStyle(int a0) { }
}
