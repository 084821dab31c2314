package com.fr.general;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class VT4FR {

    public static final VT4FR CHART_MAP = new VT4FR();
    public static boolean isLicAvailable(Object a0) { return false; }
    public boolean support() { return false; }
}
