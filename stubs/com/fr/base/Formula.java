package com.fr.base;

import com.fr.data.condition.Result;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.stable.ColumnRow;
import com.fr.stable.script.CalculatorProvider;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class Formula {

    public Formula() {}
    public Formula(String a0) {}
    public String getContent() { return null; }
    public void setResult(String a0) { }
    public Object getResult() { return null; }
    public String[] dependence(CalculatorProvider a0) { return null; }
    public void modColumnRow(MOD_COLUMN_ROW a0) { }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
}
