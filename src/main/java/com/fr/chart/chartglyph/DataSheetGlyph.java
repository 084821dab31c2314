package com.fr.chart.chartglyph;

import com.fr.base.chart.Glyph;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class DataSheetGlyph extends Glyph {

    public void setDataWithoutLegendItems(PlotGlyph a0) { }
    public Object toJSONObject(Repository a0) { return null; }
    public double getBeginX() { return 0; }
    public void setUnitLength(double a0) { }
    public void setBeginX(double a0) { }
    public void setCrossValue(Object a0) { }
    public void setArrowValue(Object a0) { }
}
