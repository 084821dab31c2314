package com.fr.chart.chartglyph;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;

import java.io.Serializable;

/**
 * Oblique projection of a 3D plot: a depth d moves a point by d * ratio along the given angle,
 * right and up.
 */
public class Projection implements Serializable, Cloneable {
    private static final long serialVersionUID = 4263114939521730453L;
    private static final double DEFAULT_ANGLE = 45;
    private static final double DEFAULT_RATIO = 0.5;

    private double angle = DEFAULT_ANGLE;
    private double ratio = DEFAULT_RATIO;

    public Projection() {
    }

    /** Horizontal offset of the given depth. */
    public double offsetX(double deep) {
        // With the defaults (45 degrees, ratio 0.5) a depth of 100 moves a point about 35.36 right
        // and 35.36 up.
        return deep * ratio * Math.cos(Math.toRadians(angle));
    }

    /** Vertical (upward) offset of the given depth. */
    public double offsetY(double deep) {
        return deep * ratio * Math.sin(Math.toRadians(angle));
    }

    /** Right edge of a front face of the given width once its back face is projected. */
    public double projecteeRX(double width, double height, int deep) {
        return width + offsetX(deep);
    }

    /** Height left below the projected back face: the front height minus the upward offset. */
    public double projecteeRY(double width, double height, int deep) {
        return height - offsetY(deep);
    }

    /** Depth whose upward offset equals deepBase. */
    public int projecteeDeep(int deepBase) {
        // With the defaults offsetY(1) is about 0.3536, so a base of 10 gives round(28.28) = 28.
        return (int) Math.round(deepBase / offsetY(1));
    }

    /** JSON of the projection. */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("angle", angle);
        jo.put("ratio", ratio);
        return jo;
    }

    public boolean equals(Object o) {
        return o instanceof Projection && ((Projection) o).angle == angle && ((Projection) o).ratio == ratio;
    }

    public Object clone() throws CloneNotSupportedException {
        // Only primitive fields, so the shallow copy is a full copy.
        return super.clone();
    }
}
