package com.fr.stable.xml;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class XMLableReader {

    public boolean isChildNode() { return false; }
    public String getTagName() { return null; }
    public Object readXMLObject(Object a0) { return null; }
    public String getAttrAsString(String a0, Object a1) { return null; }
    public int getAttrAsInt(String a0, Object a1) { return 0; }
    public boolean isAttr() { return false; }
    public double getAttrAsDouble(String a0, double a1) { return 0; }
    public Color getAttrAsColor(String a0, Object a1) { return null; }
    public boolean getAttrAsBoolean(String a0, boolean a1) { return false; }
    public float getAttrAsFloat(String a0, float a1) { return 0; }
    public XMLVersion getXMLVersion() { return null; }
}
