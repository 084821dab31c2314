package com.fr.general;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class ComparatorUtils {

    public static boolean equals(Object a0, Object a1) { return false; }
    public static boolean tableDataColumnNameEquals(String a0, Object a1) { return false; }
    public static boolean equals_exactly(Object a0, Object a1) { return false; }
}
