package com.fr.chart.chartdata;

import com.fr.chart.chartattr.Title;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class BaseMapTitleValue {

    public void setTitle(String a0) { }
    public void setValue(double a0) { }
}
