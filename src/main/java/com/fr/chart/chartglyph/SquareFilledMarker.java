/*
 * Gives a filled square marker centred on a point, with getSize used as half the side.
 */
package com.fr.chart.chartglyph;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Filled square marker.
 */
public class SquareFilledMarker extends Marker {
    private static final long serialVersionUID = 2279542916512366185L;
    /** Marker type name. */
    public static final String TYPE = "SquareFilledMarker";

    public SquareFilledMarker() {
    }

    public String getMarkerType() {
        return TYPE;
    }

    public Shape getShape(double x, double y) {
        // Size 3 at (10, 10) gives the square from (7, 7) to (13, 13).
        double s = getSize();
        return new Rectangle2D.Double(x - s, y - s, 2 * s, 2 * s);
    }
}
