package com.fr.chart.chartglyph;

import com.fr.base.chart.Glyph;
import com.fr.chart.chartattr.Legend;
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

public class LegendGlyph extends Glyph {

    public LegendGlyph(LegendItem[] a0) {}
    public Object toJSONObject(Repository a0) { return null; }
    public void setFont(FRFont a0) { }
    public void setGeneralInfo(Legend a0) { }
    public void setPosition(int a0) { }
    public void setVisible(boolean a0) { }
}
