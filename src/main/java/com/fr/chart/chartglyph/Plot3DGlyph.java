package com.fr.chart.chartglyph;

/**
 * A plot drawn in 3D: it gives the projection and the depth of its cube.
 */
public interface Plot3DGlyph {

    /** Sets the depth base the projected depth is computed from. */
    void set3DDeepBase(int deepBase);

    /** The projection of the 3D plot. */
    Projection getProjection();

    /** The depth set explicitly, -1 when unset. */
    int getDeep();

    /** The depth base set by set3DDeepBase. */
    int getDeepBase();
}
