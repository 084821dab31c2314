package com.fr.json;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class JSONObject {

    public JSONObject() {}
    public void put(String a0, Object a1) { }
    public static String valueToString(String[] a0) { return null; }
    public static JSONObject create() { return null; }
}
