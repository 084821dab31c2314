package com.fr.chart.chartattr;

import com.fr.chart.chartdata.TopDefinition;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.stable.xml.XMLableReader;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class ChartXMLCompatibleUtils {

    public static TopDefinition readDefinition(XMLableReader a0) { return null; }
    public static void changeAttrNone(ConditionCollection a0, boolean a1) { }
}
