package com.fr.data.util.function;

import com.fr.data.condition.Result;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class DataFunction {

    public Object getResult() { return null; }
    public void reset() { }
    public void addData(Object a0) { }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
}
