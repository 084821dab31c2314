package com.fr.chart.chartglyph;

import com.fr.chart.base.LineStyleInfo;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class FoldLine {

    public FoldLine() {}
    public FoldLine(GeneralPath a0) {}
    public void setGeneralPath(GeneralPath a0) { }
    public LineStyleInfo getLineStyleInfo() { return null; }
}
