package com.fr.chart.chartdata;

import com.fr.data.util.function.DataFunction;
import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLPrintWriter;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class ChartSummaryColumn {

    public ChartSummaryColumn() {}
    public String getCustomName() { return null; }
    public String getName() { return null; }
    public DataFunction getFunction() { return null; }
    public Object toJSONObject() { return null; }
    public void writeXML(XMLPrintWriter a0) { }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
}
