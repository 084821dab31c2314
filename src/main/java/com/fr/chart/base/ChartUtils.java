package com.fr.chart.base;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Chart helpers: sample categories, the preferred fill style, formula text, curves and
 * condition names.
 */
public class ChartUtils {

    /** Six sample date categories. */
    public static final Object[] LONG_CATEGORY_DATE = {
            "2015-01-01", "2015-02-01", "2015-03-01", "2015-04-01", "2015-05-01", "2015-06-01"
    };
    /** Six sample text categories. */
    public static final Object[] LONG_CATEGORY_STRING = {
            "Category1", "Category2", "Category3", "Category4", "Category5", "Category6"
    };

    private static final double SMOOTH = 6.0;

    /** The fill style preferred on this server: the default colours. */
    public static AttrFillStyle getColorFillStyleInPre() {
        // Returns a new instance on each call, so a caller may change it without affecting others.
        return new AttrFillStyle();
    }

    /** Old plain attribute text as formula text: "A1" gives "=A1"; text with "=" stays. */
    public static String string2FormulaStr(String s) {
        // s must not be null.
        return s.startsWith("=") ? s : "=" + s;
    }

    /**
     * Appends to path a smooth curve (cubic segments, Catmull-Rom tangents) through the points of
     * the polyline curveLine. Fewer than two points add nothing.
     */
    public static void curveTo(GeneralPath path, GeneralPath curveLine) {
        List<Point2D> p = new ArrayList<Point2D>();
        double[] c = new double[6];
        for (PathIterator it = curveLine.getPathIterator(null); !it.isDone(); it.next()) {
            // Only c[0] and c[1] are read. That is the end point of a move or line segment, but
            // the first control point of a curve segment. Close segments add no point.
            if (it.currentSegment(c) != PathIterator.SEG_CLOSE) {
                p.add(new Point2D.Double(c[0], c[1]));
            }
        }
        if (p.size() < 2) {
            return;
        }
        // Starts a new subpath even if path already holds segments.
        path.moveTo(p.get(0).getX(), p.get(0).getY());
        for (int i = 0; i < p.size() - 1; i++) {
            // At the ends, the missing neighbour is clamped to the end point itself, so the end
            // tangents use one-sided differences.
            Point2D p0 = p.get(Math.max(i - 1, 0));
            Point2D p1 = p.get(i);
            Point2D p2 = p.get(i + 1);
            Point2D p3 = p.get(Math.min(i + 2, p.size() - 1));
            // The control points are p1 + (p2 - p0) / 6 and p2 - (p3 - p1) / 6. Through (0,0),
            // (10,0) and (20,10), the first segment gets controls (1.67,0) and (6.67,-1.67).
            path.curveTo(p1.getX() + (p2.getX() - p0.getX()) / SMOOTH, p1.getY() + (p2.getY() - p0.getY()) / SMOOTH,
                    p2.getX() - (p3.getX() - p1.getX()) / SMOOTH, p2.getY() - (p3.getY() - p1.getY()) / SMOOTH,
                    p2.getX(), p2.getY());
        }
    }

    /** The internal name (e.g. ChartConstants.VALUE) of a condition column or display name; others stay. */
    public static String getConditionName(String name) {
        // Parallel to keys: entry i of names goes with the display names in keys[i].
        String[] names = {ChartConstants.CATEGORY_INDEX, ChartConstants.SERIES_INDEX, ChartConstants.VALUE,
                ChartConstants.CATEGORY_NAME, ChartConstants.SERIES_NAME, ChartConstants.PROJECT_ID,
                ChartConstants.STEP_INDEX, ChartConstants.STEP_NAME, ChartConstants.AREA_NAME, ChartConstants.AREA_VALUE};
        String[][] keys = {ChartConstants.getCagoryIndexKeys(), ChartConstants.getSeriesIndexKeys(),
                ChartConstants.getValueKeys(), ChartConstants.getCategoryNameKeys(), ChartConstants.getSeriesNameKeys(),
                ChartConstants.getProjectIdKeys(), ChartConstants.getStepIndexKyes(), ChartConstants.getStepNameKeys(),
                ChartConstants.getAreaNamesKeys(), ChartConstants.getAreaValueKeys()};
        for (int i = 0; i < names.length; i++) {
            // The internal name or a display name in either language all match. A null name
            // matches nothing and is returned as null.
            if (names[i].equals(name) || Arrays.asList(keys[i]).contains(name)) {
                return names[i];
            }
        }
        return name;
    }
}
