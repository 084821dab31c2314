package com.fr.data.condition;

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

public interface Result {

    public boolean evalWithCondition(Condition a0, Calculator a1);
}
