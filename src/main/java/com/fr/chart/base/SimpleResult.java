package com.fr.chart.base;

import com.fr.data.condition.Result;
import com.fr.general.data.Condition;
import com.fr.script.Calculator;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class SimpleResult implements Result {

    public SimpleResult(int a0) {}
    public boolean evalWithCondition(Condition a0, Calculator a1) { return false; }
}
