package com.fr.data.condition;

import com.fr.data.core.Compare;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class CommonCondition extends AbstractCondition {

    public String getColumnName() { return null; }
    public Compare getCompare() { return null; }
}
