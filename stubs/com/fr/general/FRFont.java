package com.fr.general;

import com.fr.base.Style;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class FRFont {

    public int getShowSize(int a0) { return 0; }
    public int getStyle() { return 0; }
    public float getSize() { return 0; }
    public Paint getForeground() { return null; }
    public Font applyResolutionNP(int a0) { return null; }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
    public static FRFont getInstance() { return null; }
    public static FRFont getInstance(String a0, int a1, float a2) { return null; }
}
