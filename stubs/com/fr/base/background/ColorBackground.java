package com.fr.base.background;

import com.fr.general.Background;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class ColorBackground extends Background {

    public static ColorBackground getInstance(Object a0) { return null; }
    public Color getColor() { return null; }
}
