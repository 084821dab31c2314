package com.fr.chart.base;

/**
 * How a series of a combined chart is drawn; the constants are compared with ==.
 */
public final class ChartCustomRendererType {

    /** Bars side by side. */
    public static final ChartCustomRendererType BAR_RENDERER = new ChartCustomRendererType(0);
    /** Stacked bars. */
    public static final ChartCustomRendererType BAR_STACK = new ChartCustomRendererType(1);
    /** 3D bars side by side. */
    public static final ChartCustomRendererType BAR3D = new ChartCustomRendererType(2);
    /** Stacked 3D bars. */
    public static final ChartCustomRendererType BAR3D_STACK = new ChartCustomRendererType(3);
    /** Lines. */
    public static final ChartCustomRendererType LINE_RENDERER = new ChartCustomRendererType(4);
    /** Stacked lines (read as lines). */
    public static final ChartCustomRendererType LINE_STACK = new ChartCustomRendererType(5);
    /** Areas. */
    public static final ChartCustomRendererType AREA_RENDERER = new ChartCustomRendererType(6);
    /** Stacked areas. */
    public static final ChartCustomRendererType AREA_STACK = new ChartCustomRendererType(7);

    /**
     * The position of each constant in this array must equal its stored number, since parse
     * indexes the array by that number.
     */
    private static final ChartCustomRendererType[] TYPES = {
            BAR_RENDERER, BAR_STACK, BAR3D, BAR3D_STACK, LINE_RENDERER, LINE_STACK, AREA_RENDERER, AREA_STACK
    };

    private final int rendererType;

    /**
     * The constructor is private, so the eight constants are the only instances and == comparison
     * is valid.
     */
    private ChartCustomRendererType(int rendererType) {
        this.rendererType = rendererType;
    }

    /** The stored number. */
    public int getRendererType() {
        return rendererType;
    }

    /** The constant of a stored number; an unknown number gives BAR_RENDERER. */
    public static ChartCustomRendererType parse(int rendererType) {
        // A negative number, or 8 and above, gives BAR_RENDERER. For example, 9 reads as bars side
        // by side.
        return rendererType >= 0 && rendererType < TYPES.length ? TYPES[rendererType] : BAR_RENDERER;
    }
}
