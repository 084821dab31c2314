package com.fr.js;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class NameJavaScriptGroup {

    public Object clone() throws CloneNotSupportedException { return super.clone(); }
    public int size() { return 0; }
    public NameJavaScript getNameHyperlink(int a0) { return null; }
}
