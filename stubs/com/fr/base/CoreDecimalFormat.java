package com.fr.base;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class CoreDecimalFormat extends Format {

    public CoreDecimalFormat(DecimalFormat a0, String a1) {}
    public StringBuffer format(Object a0, StringBuffer a1, FieldPosition a2) { return null; }
    public Object parseObject(String a0, ParsePosition a1) { return null; }
}
