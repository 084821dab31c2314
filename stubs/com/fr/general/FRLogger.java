package com.fr.general;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class FRLogger {

    public static FRLogger getLogger() { return null; }
    public void error(String a0, Object a1) { }
    public void error(String a0) { }
    public void errorWithServerLevel(String a0, Exception a1) { }
}
