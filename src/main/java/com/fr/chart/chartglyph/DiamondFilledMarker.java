/*
 * Shapes the filled diamond marker: a closed four-point path around the centre, rebuilt on each
 * call from the marker size.
 */
package com.fr.chart.chartglyph;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

/**
 * Filled diamond marker.
 */
public class DiamondFilledMarker extends Marker {
    private static final long serialVersionUID = 6106384413542233066L;
    /** Marker type name. */
    public static final String TYPE = "DiamondFilledMarker";

    public DiamondFilledMarker() {
    }

    public String getMarkerType() {
        return TYPE;
    }

    public Shape getShape(double x, double y) {
        double s = getSize();
        GeneralPath path = new GeneralPath();
        // Size 5 at (10, 10) gives the tips (10, 5), (15, 10), (10, 15) and (5, 10).
        path.moveTo(x, y - s);
        path.lineTo(x + s, y);
        path.lineTo(x, y + s);
        path.lineTo(x - s, y);
        path.closePath();
        return path;
    }
}
