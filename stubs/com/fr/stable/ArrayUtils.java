package com.fr.stable;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class ArrayUtils {

    public static int[] addAll(int[] a0, int[] a1) { return null; }
    public static boolean isEmpty(Object a0) { return false; }
    public static boolean contains(Object a0, String a1) { return false; }
}
