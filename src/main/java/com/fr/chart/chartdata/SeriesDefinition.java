package com.fr.chart.chartdata;

import com.fr.stable.xml.XMLPrintWriter;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class SeriesDefinition extends BaseSeriesDefinition {

    public SeriesDefinition() {}
    public void writeXML(XMLPrintWriter a0) { }
    public void setSeriesName(Object a0) { }
    public void setValue(Object a0) { }
}
