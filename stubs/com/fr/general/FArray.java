package com.fr.general;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class FArray {

    public FArray() {}
    public FArray(Object[] a0) {}
    public int length() { return 0; }
    public Object elementAt(int a0) { return null; }
}
