package com.fr.chart.chartglyph;

import com.fr.base.chart.Glyph;
import com.fr.chart.chartattr.Chart;
import com.fr.general.Background;
import com.fr.json.JSONException;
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

public abstract class GeneralGlyph extends Glyph {

    public GeneralGlyph() {}
    public JSONObject toJSONObject(Repository a0) throws JSONException { return null; }
    public void paint(Graphics a0) { }
    public Object getBorderStyle() { return null; }
    public boolean isRoundBorder() { return false; }
    public Background getBackground() { return null; }
    public void setGeneralInfo(Chart a0) { }
    public void setAlpha(Object a0) { }
}
