package com.fr.chart.base;

import com.fr.json.JSONObject;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class TextAttr {

    public TextAttr() {}
    public int getAlignText() { return 0; }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
    public Object toJSONObject() { return null; }
    public void setAlignText(int a0) { }
    public void setRotation(int a0) { }
}
