package com.fr.base;

import com.fr.stable.ParameterProvider;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class Parameter extends ParameterProvider {

    public Parameter(String a0, Object a1) {}
}
