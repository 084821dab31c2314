package com.fr.chart.base;

import com.fr.general.FRFont;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;

/**
 * Text measuring and drawing for glyphs. The int argument is the resolution (dots per inch) the
 * text attribute's font is scaled to. Text lines are separated by AttrContents.RelineSeparation;
 * vertical text (alignText 1) stacks the characters of a line top to bottom.
 */
public class GlyphUtils {

    /**
     * An identity transform with antialiasing and fractional metrics keeps measurements
     * independent of any screen Graphics, so measuring and drawing agree.
     */
    private static final FontRenderContext FRC = new FontRenderContext(new AffineTransform(), true, true);

    /** Turns every kind of line break ("\r\n", "\r", "\n") into RelineSeparation; null gives "". */
    public static String changeAllReline2Normal(String text) {
        if (text == null) {
            return "";
        }
        // "\r\n" is replaced first, otherwise it would become two breaks. For example "a\r\nb"
        // gives one separator, not two.
        return text.replace("\r\n", "\n").replace('\r', '\n').replace("\n", AttrContents.RelineSeparation);
    }

    /** Size of one unrotated line; for vertical text one character wide and one line per character high. */
    public static Dimension2D calculateTextDimensionWithNoRotation(String text, TextAttr textAttr, int resolution) {
        Font font = getFont(textAttr, resolution);
        if (isVertical(textAttr)) {
            double w = 0;
            for (int i = 0; i < text.length(); i++) {
                // A vertical line is as wide as its widest character; characters 6 and 9 wide give
                // 9.
                w = Math.max(w, font.getStringBounds(text.substring(i, i + 1), FRC).getWidth());
            }
            // The height is the line height of the whole text times the character count, one row
            // per character.
            return new Dim(w, lineHeight(font, text) * text.length());
        }
        return new Dim(font.getStringBounds(text, FRC).getWidth(), lineHeight(font, text));
    }

    /** Size of the whole (multi-line) text, as the bounding box after the text attribute's rotation. */
    public static Dimension2D calculateTextDimensionWithRotation(String text, TextAttr textAttr, int resolution) {
        String[] lines = changeAllReline2Normal(text).split(AttrContents.RelineSeparation);
        double w = 0;
        double h = 0;
        for (String line : lines) {
            Dimension2D d = calculateTextDimensionWithNoRotation(line, textAttr, resolution);
            if (isVertical(textAttr)) {
                // Vertical lines stand side by side, so their widths add. Horizontal lines stack,
                // so their heights add.
                w += d.getWidth();
                h = Math.max(h, d.getHeight());
            } else {
                w = Math.max(w, d.getWidth());
                h += d.getHeight();
            }
        }
        // Vertical text is never rotated.
        if (isVertical(textAttr) || textAttr == null || textAttr.getRotation() == 0) {
            return new Dim(w, h);
        }
        double a = Math.toRadians(textAttr.getRotation());
        double cos = Math.abs(Math.cos(a));
        double sin = Math.abs(Math.sin(a));
        // This is the bounding box of a rotated w by h box. 100 by 20 at 90 degrees gives 20 by
        // 100; at 45 degrees both sides are about 84.9.
        return new Dim(w * cos + h * sin, w * sin + h * cos);
    }

    /**
     * Draws the text centred in bounds, each line centred, turned counter-clockwise by the text
     * attribute's rotation around the centre of bounds. Vertical text goes to drawAxisVerticalTitle.
     */
    public static void drawStrings(Graphics g, String text, TextAttr textAttr, Rectangle2D.Double bounds, int resolution) {
        Graphics2D g2d = (Graphics2D) g;
        if (isVertical(textAttr)) {
            drawAxisVerticalTitle(g2d, text, textAttr, bounds, resolution);
            return;
        }
        String[] lines = changeAllReline2Normal(text).split(AttrContents.RelineSeparation);
        Font font = getFont(textAttr, resolution);
        double h = 0;
        for (String line : lines) {
            h += lineHeight(font, line);
        }
        Font oldFont = g2d.getFont();
        Paint oldPaint = g2d.getPaint();
        AffineTransform oldTransform = g2d.getTransform();
        g2d.setFont(font);
        g2d.setPaint(getColor(textAttr));
        if (textAttr != null && textAttr.getRotation() != 0) {
            // Java2D turns clockwise on screen for positive angles (y grows downward), so the
            // angle is negated to turn counter-clockwise.
            g2d.rotate(-Math.toRadians(textAttr.getRotation()), bounds.getCenterX(), bounds.getCenterY());
        }
        // Starts half the total height above the centre, so the block of lines is centred
        // vertically.
        double y = bounds.getCenterY() - h / 2;
        for (String line : lines) {
            LineMetrics lm = font.getLineMetrics(line, FRC);
            double w = font.getStringBounds(line, FRC).getWidth();
            // drawString takes the baseline, so the ascent is added to the line's top.
            g2d.drawString(line, (float) (bounds.getCenterX() - w / 2), (float) (y + lm.getAscent()));
            y += lm.getAscent() + lm.getDescent();
        }
        // Restores the caller's transform, paint and font, so the rotation does not leak into
        // later drawing.
        g2d.setTransform(oldTransform);
        g2d.setPaint(oldPaint);
        g2d.setFont(oldFont);
    }

    /** Draws the characters of the text top to bottom, each centred across bounds, from its top. */
    public static void drawAxisVerticalTitle(Graphics2D g2d, String text, TextAttr textAttr, Rectangle2D.Double bounds, int resolution) {
        Font font = getFont(textAttr, resolution);
        Font oldFont = g2d.getFont();
        Paint oldPaint = g2d.getPaint();
        g2d.setFont(font);
        g2d.setPaint(getColor(textAttr));
        // Vertical characters start at the top of bounds; they are not centred vertically.
        double y = bounds.getY();
        for (int i = 0; i < text.length(); i++) {
            String ch = text.substring(i, i + 1);
            LineMetrics lm = font.getLineMetrics(ch, FRC);
            double w = font.getStringBounds(ch, FRC).getWidth();
            g2d.drawString(ch, (float) (bounds.getCenterX() - w / 2), (float) (y + lm.getAscent()));
            y += lm.getAscent() + lm.getDescent();
        }
        g2d.setPaint(oldPaint);
        g2d.setFont(oldFont);
    }

    /** The font itself when it can show the whole text, else the system's Dialog font of its style and size. */
    public static Font getFont4StringInSystem(Font font, String text) {
        // canDisplayUpTo returns -1 when every character can be shown.
        if (text == null || font.canDisplayUpTo(text) == -1) {
            return font;
        }
        // The font is made at size 1 and then derived to the float size, so a fractional size such
        // as 10.5 is kept, which the int-size constructor cannot hold.
        return new Font(Font.DIALOG, font.getStyle(), 1).deriveFont(font.getSize2D());
    }

    private static boolean isVertical(TextAttr textAttr) {
        return textAttr != null && textAttr.getAlignText() == 1;
    }

    private static Font getFont(TextAttr textAttr, int resolution) {
        // With no text attribute or font, the default FRFont is used.
        FRFont frFont = textAttr == null || textAttr.getFRFont() == null ? FRFont.getInstance() : textAttr.getFRFont();
        return frFont.applyResolutionNP(resolution);
    }

    private static Color getColor(TextAttr textAttr) {
        Color color = textAttr == null || textAttr.getFRFont() == null ? null : textAttr.getFRFont().getForeground();
        // Text with no foreground colour is drawn black.
        return color == null ? Color.black : color;
    }

    private static double lineHeight(Font font, String text) {
        LineMetrics lm = font.getLineMetrics(text, FRC);
        return lm.getAscent() + lm.getDescent();
    }

    /** A double-precision Dimension2D. */
    private static class Dim extends Dimension2D {
        private double width;
        private double height;

        Dim(double width, double height) {
            this.width = width;
            this.height = height;
        }

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }

        public void setSize(double width, double height) {
            this.width = width;
            this.height = height;
        }
    }
}
