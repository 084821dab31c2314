package com.fr.chart.chartglyph;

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

public abstract class AbstractChartPainter {

    public AbstractChartPainter() {}
    protected List nameObjectList;
    public int getSelectedIndex() { return 0; }
    public void readXML(XMLableReader a0) { }
    public void writeXML(XMLPrintWriter a0) { }
}
