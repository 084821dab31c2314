/*
 * Gives a filled triangle marker pointing up and centred on a point, with its apex and base one
 * size above and below the point.
 */
package com.fr.chart.chartglyph;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

/**
 * Filled triangle marker, pointing up.
 */
public class TriangleFilledMarker extends Marker {
    private static final long serialVersionUID = -4427424866384932440L;
    /** Marker type name. */
    public static final String TYPE = "TriangleFilledMarker";

    public TriangleFilledMarker() {
    }

    public String getMarkerType() {
        return TYPE;
    }

    public Shape getShape(double x, double y) {
        double s = getSize();
        GeneralPath path = new GeneralPath();
        // Screen y grows downward, so y - s is the apex: size 4 at (0, 0) gives apex (0, -4) and
        // base corners (4, 4) and (-4, 4).
        path.moveTo(x, y - s);
        path.lineTo(x + s, y + s);
        path.lineTo(x - s, y + s);
        path.closePath();
        return path;
    }
}
