package com.fr.chart.chartglyph;

import java.math.BigDecimal;

/**
 * Unit helpers of the number axes.
 */
public class AxisHelper {
    /** About this many main units span the range. */
    private static final double UNIT_COUNT = 5;

    /**
     * A round main unit (1, 2 or 5 times a power of ten) giving about five units over min..max;
     * 0..100 gives 20, 0..37 gives 10.
     */
    public static BigDecimal calculateIncrement(double minValue, double maxValue) {
        // Zero, NaN or infinite spans return 1, so callers never get a zero or undefined step.
        double raw = Math.abs(maxValue - minValue) / UNIT_COUNT;
        if (raw == 0 || Double.isNaN(raw) || Double.isInfinite(raw)) {
            return BigDecimal.ONE;
        }
        // Double.toString keeps the short decimal form, so 20.0 yields exponent 1 and norm 2 with
        // no binary noise.
        int exp = (int) getMoveInt(new BigDecimal(Double.toString(raw)));
        double norm = raw / Math.pow(10, exp);
        // A norm above 5 rounds up to 10, the next power: 0..37 gives raw 7.4, norm 7.4, so 10.
        int nice = norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10;
        return BigDecimal.valueOf(nice).scaleByPowerOfTen(exp).stripTrailingZeros();
    }

    /**
     * Power of ten of the leading digit: 94 gives 1, 0.5 gives -1, 100 gives 2.
     */
    public static double getMoveInt(BigDecimal value) {
        BigDecimal abs = value.abs().stripTrailingZeros();
        if (abs.signum() == 0) {
            return 0;
        }
        // 100 strips to 1E+2, with precision 1 and scale -2, giving 1 + 2 - 1 = 2.
        return abs.precision() - abs.scale() - 1;
    }
}
