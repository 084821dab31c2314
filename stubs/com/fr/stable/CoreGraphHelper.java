// Stand-in for the report platform's core image helpers.
package com.fr.stable;

import java.awt.image.BufferedImage;

/** Image helpers. */
public class CoreGraphHelper {

    /** A new image of the given size and BufferedImage type. */
    public static BufferedImage createBufferedImage(int width, int height, int type) {
        return new BufferedImage(width, height, type);
    }
}
