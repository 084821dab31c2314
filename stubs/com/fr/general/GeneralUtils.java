package com.fr.general;

import com.fr.base.Formula;
import com.fr.script.Calculator;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class GeneralUtils {

    public static void dealBuidExecuteSequence(Formula a0, List a1, Calculator a2) { }
}
