package com.fr.data.condition;

import com.fr.general.data.Condition;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.script.Calculator;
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

public abstract class AbstractCondition extends Condition {

    public String[] dependence(CalculatorProvider a0) { return null; }
    public void formula2Value(Calculator a0) { }
    public void buildExecuteSequenceList(List a0, Calculator a1) { }
    public void modColumnRow(MOD_COLUMN_ROW a0) { }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
}
