package com.fr.calculate.cell;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class BoxCEProvider {

    public Object getValue() { return null; }
    public boolean isExtend() { return false; }
    public int[] getRows() { return null; }
    public int getColumnSpan() { return 0; }
    public int getRowSpan() { return 0; }
    public BEProvider getBeFrom() { return null; }
    public int getRow() { return 0; }
    public int getColumn() { return 0; }
    public Object getLeftPE() { return null; }
    public Object getUpPE() { return null; }
}
