package com.fr.script;

import com.fr.data.TableDataSource;
import com.fr.stable.ColumnRow;
import com.fr.stable.UtilEvalError;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.script.NameSpace;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class Calculator extends CalculatorProvider {

    public static Calculator createCalculator() { return null; }
    public void pushNameSpace(NameSpace a0) { }
    public Object evalValue(String a0) throws UtilEvalError { return null; }
    public void removeNameSpace(NameSpace a0) { }
    public Object getAttribute(Object a0) { return null; }
    public ColumnRow getCurrentFromColumnRow() { return null; }
    public void setCurrentFromColumnRow(Object a0) { }
    public void setAttribute(Object a0, TableDataSource a1) { }
    public Object eval(String a0) throws UtilEvalError { return null; }
}
