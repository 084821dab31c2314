/*
 * Fits a trend curve to a series' points and turns it into a path for drawing. fitting keeps
 * copies of the points and, for every type except moving average, builds least-squares normal
 * equations on values that are log-transformed according to the equation type, then solves them.
 * drawShape must run afterwards: it samples the fitted curve, or computes the moving average, into
 * path, which getShape returns and draw strokes with the line style. Until drawShape runs, path is
 * null.
 */
package com.fr.chart.chartglyph;

import com.fr.base.chart.Glyph;
import com.fr.chart.base.LineStyleInfo;
import com.fr.chart.base.TrendLine;

import java.awt.Graphics;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/**
 * A trend line fitted by least squares to the points of a series: linear, polynomial,
 * logarithmic, exponential or power, or their moving average.
 */
public class TrendLineGlyph extends Glyph implements Cloneable, Serializable {
    private static final long serialVersionUID = 3986574716096407316L;
    // points sampled along a fitted curve
    private static final int STEPS = 50;

    /**
     * A TrendLine constant; logX and logY read from it which coordinates are log-transformed
     * before fitting.
     */
    private int equation;
    private int square;
    private int moveAverage;
    private LineStyleInfo lineStyleInfo = new LineStyleInfo();
    /**
     * Copies of the last fitted points; they stay empty until fitting, so drawShape on a fresh
     * glyph yields an empty path.
     */
    private double[] xs = new double[0];
    private double[] ys = new double[0];
    // polynomial coefficients of the fit on the transformed values, lowest power first
    private double[] coefficients;
    private GeneralPath path;

    /** A glyph for the fit (a TrendLine constant), polynomial degree and moving-average period. */
    public TrendLineGlyph(int equation, int square, int moveAverage) {
        this.equation = equation;
        this.square = square;
        this.moveAverage = moveAverage;
    }

    public void setLineStyleInfo(LineStyleInfo lineStyleInfo) {
        this.lineStyleInfo = lineStyleInfo;
    }

    /** Fits the line to the points (x[i], y[i]); too few usable points give no line. */
    public void fitting(double[] x, double[] y) {
        xs = x.clone();
        ys = y.clone();
        coefficients = null;
        if (equation == TrendLine.MOVE_AVERAGE) {
            return;
        }
        // Only polynomial fits use square as the degree, raised to at least 1. Every other type is
        // a straight-line fit on transformed values, e.g. a power fit solves ln y = c0 + c1 ln x.
        int degree = equation == TrendLine.POLYNOMIAL ? Math.max(1, square) : 1;
        int n = Math.min(x.length, y.length);
        // Augmented normal-equation matrix: row j, column k sums u^(j+k), and the last column sums
        // v·u^j; degree 1 gives a 2×3 matrix.
        double[][] a = new double[degree + 1][degree + 2];
        int used = 0;
        for (int i = 0; i < n; i++) {
            double u = logX() ? Math.log(x[i]) : x[i];
            double v = logY() ? Math.log(y[i]) : y[i];
            // Points whose log is undefined, such as x ≤ 0 in log and power fits (NaN or
            // -Infinity), are skipped so they do not spoil the sums.
            if (Double.isNaN(u) || Double.isInfinite(u) || Double.isNaN(v) || Double.isInfinite(v)) {
                continue;
            }
            used++;
            for (int j = 0; j <= degree; j++) {
                for (int k = 0; k <= degree; k++) {
                    a[j][k] += Math.pow(u, j + k);
                }
                a[j][degree + 1] += v * Math.pow(u, j);
            }
        }
        // A degree-d polynomial needs at least d + 1 usable points; with fewer, coefficients stay
        // null and drawShape draws no fitted line.
        if (used > degree) {
            coefficients = solve(a);
        }
    }

    private boolean logX() {
        return equation == TrendLine.LOG || equation == TrendLine.POWER;
    }

    private boolean logY() {
        return equation == TrendLine.EXPONENT || equation == TrendLine.POWER;
    }

    // Gauss-Jordan elimination of an augmented matrix; null when singular
    private static double[] solve(double[][] a) {
        int n = a.length;
        for (int col = 0; col < n; col++) {
            // Partial pivoting picks the row with the largest entry in this column, which limits
            // rounding error; a pivot below 1e-12 counts as singular.
            int pivot = col;
            for (int r = col + 1; r < n; r++) {
                if (Math.abs(a[r][col]) > Math.abs(a[pivot][col])) {
                    pivot = r;
                }
            }
            if (Math.abs(a[pivot][col]) < 1e-12) {
                return null;
            }
            double[] tmp = a[col];
            a[col] = a[pivot];
            a[pivot] = tmp;
            // The column is cleared from every other row, not only the rows below, so after the
            // loop the matrix is diagonal and each unknown is its last-column entry divided by its
            // diagonal entry.
            for (int r = 0; r < n; r++) {
                if (r != col) {
                    double f = a[r][col] / a[col][col];
                    // Starting at col is enough because the pivot row is already zero in the
                    // earlier columns.
                    for (int c = col; c <= n; c++) {
                        a[r][c] -= f * a[col][c];
                    }
                }
            }
        }
        double[] result = new double[n];
        for (int i = 0; i < n; i++) {
            result[i] = a[i][n] / a[i][i];
        }
        return result;
    }

    // value of the fitted curve at x, NaN before fitting
    private double getValue(double x) {
        if (coefficients == null) {
            return Double.NaN;
        }
        // Horner's rule from the highest coefficient down: coefficients [1, 2] at u = 3 give 2·3 +
        // 1 = 7, which is then exponentiated for exponent and power fits.
        double u = logX() ? Math.log(x) : x;
        double v = 0;
        for (int i = coefficients.length - 1; i >= 0; i--) {
            v = v * u + coefficients[i];
        }
        return logY() ? Math.exp(v) : v;
    }

    /** Builds the line over the points' x range, within the bounds' width. */
    public void drawShape(Rectangle2D.Double bounds) {
        path = new GeneralPath();
        boolean started = false;
        if (equation == TrendLine.MOVE_AVERAGE) {
            // A period below 1 becomes 1, and the first average falls at index period - 1: period
            // 3 over y = 2, 4, 6, 8 gives 4 and 6 at the x of the third and fourth points.
            int period = Math.max(1, moveAverage);
            for (int i = period - 1; i < ys.length; i++) {
                double sum = 0;
                for (int j = i - period + 1; j <= i; j++) {
                    sum += ys[j];
                }
                started = addPoint(started, xs[i], sum / period);
            }
            return;
        }
        if (coefficients == null || xs.length == 0) {
            return;
        }
        // The curve spans the data's x range clipped to the horizontal extent of the bounds; when
        // the two do not overlap, min exceeds max and no point is added.
        double min = xs[0];
        double max = xs[0];
        for (double x : xs) {
            min = Math.min(min, x);
            max = Math.max(max, x);
        }
        min = Math.max(min, bounds.getMinX());
        max = Math.min(max, bounds.getMaxX());
        for (int i = 0; i <= STEPS && min <= max; i++) {
            // STEPS + 1 evenly spaced samples: an x range from 0 to 100 is sampled every 2.
            double x = min + (max - min) * i / STEPS;
            started = addPoint(started, x, getValue(x));
        }
    }

    private boolean addPoint(boolean started, double x, double y) {
        // Undefined samples are dropped without breaking the path, so the next valid point is
        // joined to the previous one by a straight segment; the returned flag records whether the
        // first moveTo has been made.
        if (Double.isNaN(y) || Double.isInfinite(y)) {
            return started;
        }
        if (started) {
            path.lineTo((float) x, (float) y);
        } else {
            path.moveTo((float) x, (float) y);
        }
        return true;
    }

    public Shape getShape() {
        return path;
    }

    public void draw(Graphics g, int resolution) {
        FoldLine.drawLine(g, path, lineStyleInfo);
    }

    public Object clone() throws CloneNotSupportedException {
        // The clone gets its own path and line style object, so restyling or rebuilding one of
        // them leaves the other alone.
        TrendLineGlyph cloned = (TrendLineGlyph) super.clone();
        if (path != null) {
            cloned.path = (GeneralPath) path.clone();
        }
        if (lineStyleInfo != null) {
            cloned.lineStyleInfo = (LineStyleInfo) lineStyleInfo.clone();
        }
        return cloned;
    }
}
