package com.fr.stable;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class StringUtils {

    public static final String EMPTY = "EMPTY";
    public static boolean isBlank(String a0) { return false; }
    public static boolean isNotEmpty(String a0) { return false; }
    public static boolean isEmpty(String a0) { return false; }
    public static boolean isNotBlank(String a0) { return false; }
    public static String cutStringEndWith(String a0, String a1) { return null; }
}
