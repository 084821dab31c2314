package com.fr.stable.bridge;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class StableFactory {

    public static Object getMarkedInstanceObjectFromClass(String a0, Class a1) { return null; }
}
