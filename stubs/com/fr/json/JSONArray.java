package com.fr.json;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class JSONArray {

    public JSONArray() {}
    public static JSONArray create() { return null; }
    public void put(Object a0) { }
}
