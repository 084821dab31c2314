package com.fr.base;

import com.fr.general.FRLogger;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class FRContext {

    public static FRLogger getLogger() { return null; }
    public static Object getLocale() { return null; }
    public static DefaultValues getDefaultValues() { return null; }
}
