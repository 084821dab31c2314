package com.fr.chart.base;

/**
 * The value axis a series is drawn against; the constants are compared with ==.
 */
public final class ChartAxisPosition {

    /** The main (left) value axis. */
    public static final ChartAxisPosition AXIS_LEFT = new ChartAxisPosition("left");
    /** The second (right) value axis. */
    public static final ChartAxisPosition AXIS_RIGHT = new ChartAxisPosition("right");

    private final String position;

    /**
     * The constructor is private, so AXIS_LEFT and AXIS_RIGHT are the only instances and ==
     * comparison is valid.
     */
    private ChartAxisPosition(String position) {
        this.position = position;
    }

    /** The stored name, "left" or "right". */
    public String getAxisPosition() {
        return position;
    }

    /** The constant of a stored name; anything but "right" is the left axis. */
    public static ChartAxisPosition parse(String position) {
        // Calls equals on the constant's name, so a null argument gives AXIS_LEFT rather than an
        // exception.
        return AXIS_RIGHT.position.equals(position) ? AXIS_RIGHT : AXIS_LEFT;
    }

    /** The name. */
    public String toString() {
        return position;
    }
}
