package com.fr.chart.base;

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

public class AttrChangeConfig {

    public AttrChangeConfig() {}
    public void setEnable(boolean a0) { }
    public void readXML(XMLableReader a0) { }
    public void writeXML(XMLPrintWriter a0) { }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
}
