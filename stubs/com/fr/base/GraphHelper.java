// Stand-in for the report platform's Java2D helpers: line styles, text, images.
package com.fr.base;

import com.fr.stable.CoreGraphHelper;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;

/**
 * Java2D helpers. Line style codes: 0 none, 1 thin, 2 medium, 3 dash, 4 hair, 5 thick, 6 double,
 * 7 dot, 8 medium dash, 9 dash dot, 10 medium dash dot, 11 dash dot dot, 12 medium dash dot dot,
 * 13 slanted dash dot; unknown codes draw thin.
 */
public class GraphHelper {

    // per style code: line width, then the dash pattern (none for solid)
    private static final float[][] STYLES = {
        {0}, {1}, {2}, {1, 4, 2}, {1, 1, 1}, {3}, {3}, {1, 1, 2}, {2, 6, 3},
        {1, 6, 2, 2, 2}, {2, 6, 3, 2, 3}, {1, 6, 2, 2, 2, 2, 2}, {2, 6, 3, 2, 3, 2, 3}, {2, 6, 2, 3, 2}
    };

    private static float[] style(int lineStyle) {
        return lineStyle >= 0 && lineStyle < STYLES.length ? STYLES[lineStyle] : STYLES[1];
    }

    /** Metrics of the font on an image graphics. */
    public static FontMetrics getFontMetrics(Font font) {
        Graphics2D g = CoreGraphHelper.createBufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        try {
            return g.getFontMetrics(font);
        } finally {
            g.dispose();
        }
    }

    /** Width of the text in the font. */
    public static double stringWidth(String text, Font font, FontRenderContext frc) {
        return font.getStringBounds(text, frc).getWidth();
    }

    /** Stroke of a line style code (width 0 for none). */
    public static Stroke getStroke(int lineStyle) {
        float[] s = style(lineStyle);
        if (s.length == 1) {
            return new BasicStroke(s[0]);
        }
        float[] dash = new float[s.length - 1];
        System.arraycopy(s, 1, dash, 0, dash.length);
        return new BasicStroke(s[0], BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f);
    }

    /** Line width of a line style code, e.g. 1 for thin, 3 for thick. */
    public static double getLineStyleSize(int lineStyle) {
        return style(lineStyle)[0];
    }

    /** Draws the outline of the shape in the line style (nothing for none); the stroke is restored. */
    public static void draw(Graphics2D g, Shape shape, int lineStyle) {
        if (getLineStyleSize(lineStyle) == 0) {
            return;
        }
        Stroke old = g.getStroke();
        g.setStroke(getStroke(lineStyle));
        g.draw(shape);
        g.setStroke(old);
    }

    /** Draws the text with its baseline at (x, y). */
    public static void drawString(Graphics2D g, String text, double x, double y) {
        g.drawString(text, (float) x, (float) y);
    }

    /**
     * Paints the image into the area (0, 0, width, height). Layout: 1 tiled, 2 centred, 3 scaled
     * keeping its proportions, 4 stretched to the area, else at the origin. The image is drawn at
     * imageWidth x imageHeight when these are positive, else at its own size; hAlign and vAlign
     * (-1 for default) are not used by this stand-in.
     */
    public static void paintImage(Graphics2D g, int width, int height, BufferedImage image, int layout,
                                  int hAlign, int vAlign, int imageWidth, int imageHeight) {
        if (image == null) {
            return;
        }
        int w = imageWidth > 0 ? imageWidth : image.getWidth();
        int h = imageHeight > 0 ? imageHeight : image.getHeight();
        if (layout == 1) {
            for (int x = 0; x < width; x += w) {
                for (int y = 0; y < height; y += h) {
                    g.drawImage(image, x, y, w, h, null);
                }
            }
        } else if (layout == 2) {
            g.drawImage(image, (width - w) / 2, (height - h) / 2, w, h, null);
        } else if (layout == 3) {
            double scale = Math.min((double) width / w, (double) height / h);
            int sw = (int) (w * scale);
            int sh = (int) (h * scale);
            g.drawImage(image, (width - sw) / 2, (height - sh) / 2, sw, sh, null);
        } else if (layout == 4) {
            g.drawImage(image, 0, 0, width, height, null);
        } else {
            g.drawImage(image, 0, 0, w, h, null);
        }
    }
}
