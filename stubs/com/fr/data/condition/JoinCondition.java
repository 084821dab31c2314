package com.fr.data.condition;

import com.fr.general.data.Condition;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class JoinCondition {

    public Object getCondition() { return null; }
    public Object getJoin() { return null; }
}
