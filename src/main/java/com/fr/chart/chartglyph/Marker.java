package com.fr.chart.chartglyph;

import com.fr.base.background.ColorBackground;
import com.fr.general.Background;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.StableUtils;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.io.Serializable;

/**
 * A point marker of a given size (half its width). This base class is the null marker: it has
 * no shape and paints nothing.
 */
public class Marker implements Cloneable, Serializable {
    private static final long serialVersionUID = -1727337233435406377L;
    /** Name of the marker that draws nothing. */
    public static final String NULL_MARKER = "NullMarker";
    private static final double DEFAULT_SIZE = 5;

    /**
     * The default 5 makes a diamond marker 10 wide.
     */
    private double size = DEFAULT_SIZE;
    private Background background;
    private Background plotBackground;

    public void setSize(double size) {
        this.size = size;
    }

    public double getSize() {
        return size;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    /** Background of the plot, used to fill a marker that has no background of its own. */
    public void setPlotBackground(Background plotBackground) {
        this.plotBackground = plotBackground;
    }

    /** Name of the marker type, as MarkerFactory knows it. */
    public String getMarkerType() {
        return NULL_MARKER;
    }

    /** Outline of the marker centred on (x, y); null for the null marker. */
    public Shape getShape(double x, double y) {
        return null;
    }

    /** Fills the marker centred on (x, y) with its background, or the plot background. */
    public void paint(Graphics2D g, double x, double y) {
        Shape shape = getShape(x, y);
        // The marker's own background wins; the plot background is only the fallback.
        Background bg = background != null ? background : plotBackground;
        // The null marker has no shape, so it paints nothing whatever its background.
        if (shape != null && bg != null) {
            bg.paint(g, shape);
        }
    }

    /** JSON of the marker. */
    public JSONObject toJSONObject() throws JSONException {
        // The plot background is not written.
        JSONObject jo = new JSONObject();
        jo.put("markerType", getMarkerType());
        jo.put("size", size);
        if (background instanceof ColorBackground) {
            jo.put("color", StableUtils.javaColorToCSSColor(((ColorBackground) background).getColor()));
        }
        return jo;
    }

    public boolean equals(Object o) {
        // Markers of different types never compare equal, even at the same size. The plot
        // background is not compared.
        return o != null && o.getClass() == getClass() && ((Marker) o).size == size
                && ComparatorUtils.equals(((Marker) o).background, background);
    }

    public Object clone() throws CloneNotSupportedException {
        // This is a shallow copy, so backgrounds are shared with the clone.
        return super.clone();
    }
}
