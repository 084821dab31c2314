package com.fr.chart.chartattr;

import com.fr.base.chart.BaseChartPainter;
import com.fr.chart.base.AttrChangeConfig;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class ChartPainter extends BaseChartPainter {

    public ChartPainter() {}
    public void setChangeConfig(AttrChangeConfig a0) { }
    public void setFontScale(double a0) { }
    public void setWidth(int a0) { }
    public void setHeight(int a0) { }
    public void setID(String a0) { }
    public void setSheetIndex(int a0) { }
    public void setECName(String a0) { }
    public void setSelectedIndex(int a0) { }
    public void setWidgetDependenced(String[] a0) { }
}
