package com.fr.data.condition;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class ListCondition extends AbstractCondition {

    public ListCondition() {}
    public int getJoinConditionCount() { return 0; }
    public JoinCondition getJoinCondition(int a0) { return null; }
}
