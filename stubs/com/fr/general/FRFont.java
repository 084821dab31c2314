// Stand-in for the report platform's font: a java.awt.Font with a foreground colour and a size in points.
package com.fr.general;

import java.awt.Color;
import java.awt.Font;

/** A font with a foreground colour; sizes are points (1/72 inch). */
public class FRFont extends Font implements Cloneable {

    private final Color foreground;

    private FRFont(String name, int style, float size, Color foreground) {
        super(new Font(name, style, 1).deriveFont(size));
        this.foreground = foreground;
    }

    /** The default font: Dialog, plain, 12 points, black. */
    public static FRFont getInstance() {
        return getInstance(Font.DIALOG, Font.PLAIN, 12);
    }

    /** A black font of the given name, style and size. */
    public static FRFont getInstance(String name, int style, float size) {
        return getInstance(name, style, size, Color.BLACK);
    }

    /** A font of the given name, style, size and foreground colour. */
    public static FRFont getInstance(String name, int style, float size, Color foreground) {
        return new FRFont(name, style, size, foreground);
    }

    /** Foreground colour of the text. */
    public Color getForeground() {
        return foreground;
    }

    /** This font scaled from points to pixels at the given resolution (dots per inch). */
    public Font applyResolutionNP(int resolution) {
        return new FRFont(getName(), getStyle(), getSize2D() * resolution / 72f, foreground);
    }

    /** Pixel size of this font at the given resolution. */
    public int getShowSize(int resolution) {
        return applyResolutionNP(resolution).getSize();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FRFont && super.equals(obj) && ComparatorUtils.equals(foreground, ((FRFont) obj).foreground);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + (foreground == null ? 0 : foreground.hashCode());
    }
}
