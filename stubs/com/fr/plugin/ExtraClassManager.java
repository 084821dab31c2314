package com.fr.plugin;

import com.fr.stable.fun.FunctionProcessor;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class ExtraClassManager {

    public static ExtraClassManager getInstance() { return null; }
    public FunctionProcessor getFunctionProcessor() { return null; }
}
