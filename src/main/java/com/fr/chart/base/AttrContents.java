package com.fr.chart.base;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class AttrContents extends DataSeriesCondition {

    public AttrContents() {}
    public AttrContents(String a0) {}
    public static String RelineSeparation;
    public String getSeriesLabel() { return null; }
    public int getPosition() { return 0; }
    public Format getFormat() { return null; }
    public Format getPercentFormat() { return null; }
    public void setPercentFormat(Format a0) { }
    public boolean isShowGuidLine() { return false; }
    public Object getTextAttr() { return null; }
    public void setSeriesLabel(String a0) { }
    public void setFormat(Object a0) { }
    public void setPosition(Object a0) { }
    public void setShowGuidLine(boolean a0) { }
    public void setTextAttr(Object a0) { }
}
