package com.fr.data.core;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class Compare {

    public Object getOp() { return null; }
    public Object getValue() { return null; }
}
