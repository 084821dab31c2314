package com.fr.base;

import com.fr.js.NameJavaScriptGroup;
import com.fr.stable.web.Repository;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class BaseUtils {

    public static String writeJSLinkContent(NameJavaScriptGroup a0, Repository a1) { return null; }
    public static BufferedImage readImage(String a0) { return null; }
    public static Object[][] list2Array2D(ArrayList a0) { return null; }
}
