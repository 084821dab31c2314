package com.fr.calculate;

import com.fr.calculate.cell.BoxCEProvider;
import com.fr.general.FArray;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class SuperExecutor {

    public BoxCEProvider[] collectAndSortAsBoxArray(FArray a0, boolean a1) { return null; }
    public boolean checkAllBoxCE(FArray a0) { return false; }
    public Object[][] boxCE2Array2D(FArray a0) { return null; }
    public Object dealChartValueFormula(Object a0) { return null; }
    public Object[][] boxCE2Array2D4List(BoxCEProvider[] a0, BoxCEProvider[] a1, BoxCEProvider[] a2, ArrayList a3, ArrayList a4, ArrayList a5) { return null; }
    public Object[][] boxCE2Array2D(BoxCEProvider[] a0, BoxCEProvider[] a1, BoxCEProvider[] a2) { return null; }
}
