package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.calculate.SuperExecutor;
import com.fr.calculate.cell.BoxCEProvider;
import com.fr.script.Calculator;
import com.fr.stable.script.CalculatorKey;
import com.fr.stable.xml.XMLableReader;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class TopDefinition extends TopDefinitionProvider {

    public TopDefinition() {}
    public ChartData executeData(SuperExecutor a0, BoxCEProvider a1, Calculator a2, CalculatorKey a3) { return null; }
    public ChartData createTopChartData(ChartData a0, Calculator a1) { return null; }
    public void readXML(XMLableReader a0) { }
}
