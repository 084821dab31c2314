package com.fr.base;

import com.fr.stable.script.NameSpace;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class ParameterMapNameSpace extends NameSpace {

    public static ParameterMapNameSpace create(Object a0) { return null; }
}
