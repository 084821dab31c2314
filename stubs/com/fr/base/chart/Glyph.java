package com.fr.base.chart;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class Glyph {

    public Shape getShape() { return null; }
    public void draw(Graphics a0, int a1) { }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
}
