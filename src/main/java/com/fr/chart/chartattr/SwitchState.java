package com.fr.chart.chartattr;

/**
 * Whether a chart collection switches between its charts (CHANGE) or shows one (DEFAULT).
 */
public enum SwitchState {
    /**
     * Reordering these constants changes their ordinal values.
     */
    DEFAULT, CHANGE
}
