package com.fr.chart.base;

import java.awt.geom.Rectangle2D;

/**
 * Equality helpers for chart geometry.
 */
public class ChartComparatorUtils {

    /** Null-safe: same x, y, width and height, whatever the Rectangle2D subclass. */
    public static boolean equals(Rectangle2D a, Rectangle2D b) {
        // Two nulls are equal, while a null and a non-null are not.
        if (a == null || b == null) {
            return a == b;
        }
        // Only the double values are compared, so a Rectangle2D.Float and a Rectangle2D.Double
        // with the same values are equal.
        return a.getX() == b.getX() && a.getY() == b.getY() && a.getWidth() == b.getWidth() && a.getHeight() == b.getHeight();
    }
}
