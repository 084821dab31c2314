/*
 * Holds an alert line's settings, which are filled in through the setters, and turns them into
 * drawing or JSON. getAlertValue resolves the formula to a number. draw maps that number to a grid
 * line of the value axis, strokes it with the set alpha, colour and style, and places the text at
 * the start or end of the line. draw then restores the graphics state it changed. toJSONObject
 * exports the same settings with the same fallbacks. setValuAxisGlyph must be called before draw,
 * otherwise nothing is drawn.
 */
package com.fr.chart.chartglyph;

import com.fr.base.Formula;
import com.fr.base.GraphHelper;
import com.fr.chart.base.AttrColor;
import com.fr.chart.base.AttrLineStyle;
import com.fr.general.FRFont;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.web.Repository;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Dimension2D;
import java.awt.geom.Line2D;

/**
 * Alert line of a value axis: a line across the plot at the alert value, with its text beside it.
 */
public class ChartAlertValueGlyph {
    /**
     * Pixel gap between the line and its text, and between the text and the axis labels.
     */
    private static final double GAP = 2;
    private String alertContent;
    private FRFont alertFont;
    /**
     * Used as the SRC_OVER alpha of an AlphaComposite, which accepts only values from 0 to 1.
     */
    private float alertLineAlpha = 1;
    private String alertPaneSelectName;
    /** 2 puts the text at the start (left or top) of the line, the others at its end. */
    private int alertPosition;
    private Formula alertValueFormula;
    private AttrColor lineColor;
    private AttrLineStyle lineStyle;
    /**
     * Only written to JSON.
     */
    private int index;
    private NumberAxisGlyph valueAxisGlyph;

    public ChartAlertValueGlyph() {
    }

    public void setAlertContent(String alertContent) {
        this.alertContent = alertContent;
    }

    public void setAlertFont(FRFont alertFont) {
        this.alertFont = alertFont;
    }

    public void setAlertLineAlpha(float alertLineAlpha) {
        this.alertLineAlpha = alertLineAlpha;
    }

    public void setAlertPaneSelectName(String name) {
        this.alertPaneSelectName = name;
    }

    public void setAlertPosition(int alertPosition) {
        this.alertPosition = alertPosition;
    }

    public int getAlertPosition() {
        return alertPosition;
    }

    public void setAlertValueFormula(Formula formula) {
        this.alertValueFormula = formula;
    }

    public void setLineColor(AttrColor lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineStyle(AttrLineStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setValuAxisGlyph(NumberAxisGlyph axisGlyph) {
        this.valueAxisGlyph = axisGlyph;
    }

    /**
     * The formula's result as a number, else its content ("=90" or "90"); NaN when neither is one.
     */
    public double getAlertValue() {
        // The formula result wins when it is a Number, so a result of 90 gives 90.0.
        if (alertValueFormula == null) {
            return Double.NaN;
        }
        Object result = alertValueFormula.getResult();
        if (result instanceof Number) {
            return ((Number) result).doubleValue();
        }
        // A non-number result is parsed from its string; the formula content is used only when the
        // result is null. For example, a result of "85" gives 85.0, and a null result with content
        // "=90" gives 90.0.
        String text = result != null ? result.toString() : alertValueFormula.getContent();
        if (text == null) {
            return Double.NaN;
        }
        text = text.trim();
        try {
            return Double.parseDouble(text.startsWith("=") ? text.substring(1) : text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private Font getFont(int resolution) {
        // With no font set, the default FRFont is used, scaled to the resolution.
        FRFont font = alertFont == null ? FRFont.getInstance() : alertFont;
        return font.applyResolutionNP(resolution);
    }

    /**
     * Size of the alert text; empty text has no size.
     */
    public Dimension2D getLabelDim(int resolution) {
        // Blank text gets a zero size, which matches draw: it skips blank text.
        if (StringUtils.isBlank(alertContent)) {
            return new Dimension(0, 0);
        }
        FontMetrics fm = GraphHelper.getFontMetrics(getFont(resolution));
        return new Dimension(fm.stringWidth(alertContent), fm.getHeight());
    }

    private Color getColor() {
        // Red is the fallback here, and JSON uses the same fallback, so both agree.
        return lineColor == null ? Color.red : lineColor.getSeriesColor();
    }

    /**
     * Draws the line and text, the graphics being at the axis bounds origin. A value outside the
     * axis range is not drawn.
     */
    public void draw(Graphics2D g2d, int resolution) {
        double value = getAlertValue();
        // The range check is inclusive. On a 0..100 axis, 100 is drawn and 100.5 is not.
        if (valueAxisGlyph == null || Double.isNaN(value)
                || value < valueAxisGlyph.getMinValue() || value > valueAxisGlyph.getMaxValue()) {
            return;
        }
        // The paint, stroke, composite and font are saved so the alpha and dash set below do not
        // leak into later drawing.
        Paint oldPaint = g2d.getPaint();
        Stroke oldStroke = g2d.getStroke();
        Composite oldComposite = g2d.getComposite();
        Font oldFont = g2d.getFont();
        Line2D line = valueAxisGlyph.getGridLine(value)[0];
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alertLineAlpha));
        g2d.setPaint(getColor());
        // Line style 1 is used when none is set, the same as in JSON.
        g2d.setStroke(GraphHelper.getStroke(lineStyle == null ? 1 : lineStyle.getLineStyle()));
        g2d.draw(line);
        if (StringUtils.isNotBlank(alertContent)) {
            Font font = getFont(resolution);
            FontMetrics fm = GraphHelper.getFontMetrics(font);
            double w = fm.stringWidth(alertContent);
            // The text goes at the start only for AxisGlyph.LEFT; any other position puts it past
            // the end of the line.
            boolean atStart = alertPosition == AxisGlyph.LEFT;
            double x;
            double y;
            if (valueAxisGlyph.isHorizontal()) {
                // The text sits beside the line's x position, its top GAP below the line's upper
                // end. With ascent 10 and the upper end at y 0, the baseline is at 12.
                x = atStart ? line.getX1() - GAP - w : line.getX1() + GAP;
                y = Math.min(line.getY1(), line.getY2()) + GAP + fm.getAscent();
            } else {
                int axisPos = valueAxisGlyph.getPosition();
                double labels = valueAxisGlyph.getAxisLabelWidth();
                // The text goes before the smaller x or after the larger x, pushed further by the
                // axis label width when the axis is on that side. For a line at x 40..300 with
                // text width 50, labels 30 and the axis on the left, the start position gives
                // 40-2-50-30 = -42.
                x = atStart ? Math.min(line.getX1(), line.getX2()) - GAP - w - (axisPos == AxisGlyph.LEFT ? labels : 0)
                        : Math.max(line.getX1(), line.getX2()) + GAP + (axisPos == AxisGlyph.RIGHT ? labels : 0);
                // The text is centred on the line. With height 14, ascent 11 and the line at y
                // 100, the baseline is at 104.
                y = line.getY1() - fm.getHeight() / 2.0 + fm.getAscent();
            }
            g2d.setFont(font);
            // The font's foreground colour overrides the line colour for the text.
            g2d.setPaint(alertFont != null && alertFont.getForeground() != null ? alertFont.getForeground() : getColor());
            g2d.drawString(alertContent, (float) x, (float) y);
        }
        g2d.setFont(oldFont);
        g2d.setComposite(oldComposite);
        g2d.setStroke(oldStroke);
        g2d.setPaint(oldPaint);
    }

    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("index", index);
        double value = getAlertValue();
        // alertValue is left out when the formula gives no number.
        if (!Double.isNaN(value)) {
            jo.put("alertValue", value);
        }
        jo.put("alertContent", alertContent);
        jo.put("alertPosition", alertPosition);
        jo.put("alertLineAlpha", alertLineAlpha);
        jo.put("alertPaneSelectName", alertPaneSelectName);
        jo.put("lineColor", StableUtils.javaColorToCSSColor(getColor()));
        jo.put("lineStyle", lineStyle == null ? 1 : lineStyle.getLineStyle());
        return jo;
    }
}
