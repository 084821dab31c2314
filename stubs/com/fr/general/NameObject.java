package com.fr.general;

import com.fr.chart.chartattr.Chart;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class NameObject {

    public NameObject(String a0, Chart a1) {}
    public String getName() { return null; }
    public void setName(String a0) { }
    public Object getObject() { return null; }
}
