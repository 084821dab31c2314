package com.fr.chart.chartglyph;

import com.fr.base.Formula;
import com.fr.chart.base.AttrColor;
import com.fr.chart.base.AttrLineStyle;
import com.fr.general.FRFont;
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

public class ChartAlertValueGlyph {

    public ChartAlertValueGlyph() {}
    public Object toJSONObject(Repository a0) { return null; }
    public void setAlertContent(String a0) { }
    public void setAlertFont(FRFont a0) { }
    public void setAlertLineAlpha(float a0) { }
    public void setAlertPaneSelectName(String a0) { }
    public void setAlertPosition(int a0) { }
    public void setAlertValueFormula(Formula a0) { }
    public void setLineColor(AttrColor a0) { }
    public void setLineStyle(AttrLineStyle a0) { }
    public void setIndex(int a0) { }
    public void setValuAxisGlyph(NumberAxisGlyph a0) { }
}
