package com.fr.chart.chartdata;

import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.stable.xml.XMLPrintWriter;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class BubbleSeriesValue {

    public BubbleSeriesValue() {}
    public void writeXML(XMLPrintWriter a0) { }
    public void modDefinitionFormulaString(MOD_COLUMN_ROW a0) { }
}
