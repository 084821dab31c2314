/*
 * Lays out and paints a grid under a plot: one row of category headers, one row of text values per
 * series, and a left column holding the series' legend items. setDataWithoutLegendItems turns the
 * plot's series into text cells. The caller then sets beginX, unitLength and the cross and arrow
 * values, which place category j's column at left edge beginX + (j - crossValue) * unitLength.
 * getPreferredHeight and getNameWidth report the room the layout needs, and draw paints the grid
 * lines, cells and legend items inside the bounds.
 */
package com.fr.chart.chartglyph;

import com.fr.base.GraphHelper;
import com.fr.general.FRFont;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.Format;

/**
 * The data table under a plot: a header row of categories, then one row per series with its
 * legend item on the left. Columns start at beginX and are unitLength wide, one per category
 * from the cross value to the arrow value.
 */
public class DataSheetGlyph extends RectangleGlyph {
    private static final long serialVersionUID = -5226874436564716398L;
    /**
     * Space kept above and below the text of each row and on both sides of the name column.
     */
    private static final double PAD = 2;
    private DataSheet dataSheet;
    private LegendItem[] legendItems;
    private String[] categories = new String[0];
    /**
     * values[i][j] holds the text of series i at category j; a cell stays null when its series has
     * fewer points, and drawCell skips nulls.
     */
    private String[][] values = new String[0][];
    private double beginX;
    private double unitLength;
    /**
     * Axis positions bounding the visible columns; a fractional cross value shifts every column
     * left edge by that fraction of unitLength.
     */
    private double crossValue;
    private double arrowValue;

    public DataSheetGlyph(DataSheet dataSheet, LegendItem[] legendItems) {
        this.dataSheet = dataSheet;
        // A null array becomes empty, so getNameWidth, draw, clone and toJSONObject can loop
        // without a null check.
        this.legendItems = legendItems == null ? new LegendItem[0] : legendItems;
    }

    /**
     * Takes the categories and the formatted values of the plot's series; the legend items stay.
     */
    public void setDataWithoutLegendItems(PlotGlyph plotGlyph) {
        if (plotGlyph == null) {
            categories = new String[0];
            values = new String[0][];
            return;
        }
        int count = plotGlyph.getCategoryCount();
        categories = new String[count];
        for (int j = 0; j < count; j++) {
            // Header names come from series 0 only, so a nonzero category count needs at least one
            // series.
            categories[j] = plotGlyph.getSeries(0).getDataPoint(j).getCategoryName();
        }
        Format format = dataSheet == null ? null : dataSheet.getFormat();
        values = new String[plotGlyph.getSeriesSize()][count];
        for (int i = 0; i < values.length; i++) {
            DataSeries series = plotGlyph.getSeries(i);
            // Stops at a shorter series, leaving its remaining cells null.
            for (int j = 0; j < count && j < series.getDataPointCount(); j++) {
                DataPoint dp = series.getDataPoint(j);
                double v = dp.getValue();
                // A null value becomes "", a set format decides otherwise, and without one a whole
                // number drops its fraction: 3.0 gives "3", 2.5 gives "2.5".
                values[i][j] = dp.isValueIsNull() ? "" : format != null ? format.format(v)
                        : v == Math.rint(v) ? Long.toString((long) v) : Double.toString(v);
            }
        }
    }

    public double getBeginX() {
        return beginX;
    }

    public void setBeginX(double beginX) {
        this.beginX = beginX;
    }

    public void setUnitLength(double unitLength) {
        this.unitLength = unitLength;
    }

    public void setCrossValue(double crossValue) {
        this.crossValue = crossValue;
    }

    public void setArrowValue(double arrowValue) {
        this.arrowValue = arrowValue;
    }

    private FRFont getFont() {
        return dataSheet == null || dataSheet.getFont() == null ? FRFont.getInstance() : dataSheet.getFont();
    }

    private double getRowHeight(int resolution) {
        // The font's line height at this resolution plus PAD above and below; for example, a
        // 16-pixel line gives 16 + 4 = 20.
        return GraphHelper.getFontMetrics(getFont().applyResolutionNP(resolution)).getHeight() + 2 * PAD;
    }

    /**
     * Height of the header row and one row per series.
     */
    public double getPreferredHeight(int resolution) {
        // For example, three series with 20-pixel rows need 20 * 4 = 80.
        return getRowHeight(resolution) * (1 + values.length);
    }

    /**
     * Width the series names need left of the columns.
     */
    public double getNameWidth(int resolution) {
        double width = 0;
        for (int i = 0; i < legendItems.length; i++) {
            // Measured with the table font, so the widest legend item sets the column width.
            width = Math.max(width, legendItems[i].prefferedSize(getFont(), resolution).getWidth());
        }
        return width + 2 * PAD;
    }

    public Shape getShape() {
        return getBounds();
    }

    public void draw(Graphics g, int resolution) {
        Rectangle2D b = getBounds();
        if (b == null || !isVisible()) {
            return;
        }
        Graphics2D g2d = (Graphics2D) g;
        Paint oldPaint = g2d.getPaint();
        Font oldFont = g2d.getFont();
        FRFont font = getFont();
        double rowHeight = getRowHeight(resolution);
        // For example, crossValue 0.5, arrowValue 4.2 and 6 categories give first = 1 and last =
        // min(6, 5) = 5, so columns 1 to 4 are filled and the right edge sits at beginX + 4.5 *
        // unitLength.
        int first = (int) Math.max(0, Math.ceil(crossValue));
        int last = (int) Math.min(categories.length, Math.ceil(arrowValue));
        double right = beginX + (last - crossValue) * unitLength;
        double bottom = b.getY() + rowHeight * (1 + values.length);
        g2d.setPaint(Color.gray);
        // Draws values.length + 2 lines: the top line, the line under the header, and one under
        // each series row. The top line starts at beginX because the header row has no name cell.
        for (int r = 0; r <= values.length + 1; r++) {
            double y = b.getY() + r * rowHeight;
            g2d.draw(new Line2D.Double(r == 0 ? beginX : b.getX(), y, right, y));
        }
        // The left border only spans the series rows and leaves the empty corner above the name
        // column open.
        g2d.draw(new Line2D.Double(b.getX(), b.getY() + rowHeight, b.getX(), bottom));
        // Using <= last adds the closing line at the right edge.
        for (int j = first; j <= last; j++) {
            double x = beginX + (j - crossValue) * unitLength;
            g2d.draw(new Line2D.Double(x, b.getY(), x, bottom));
        }
        g2d.setFont(font.applyResolutionNP(resolution));
        g2d.setPaint(font.getForeground() == null ? Color.black : font.getForeground());
        // Each column prints its header in row 0 and series i in row i + 1.
        for (int j = first; j < last; j++) {
            double x = beginX + (j - crossValue) * unitLength;
            drawCell(g2d, categories[j], x, b.getY(), rowHeight);
            for (int i = 0; i < values.length; i++) {
                drawCell(g2d, values[i][j], x, b.getY() + (i + 1) * rowHeight, rowHeight);
            }
        }
        // Legend items beyond the series count are not drawn; each drawn item fills the name
        // column between the bounds' left edge and beginX, less PAD on each side.
        for (int i = 0; i < legendItems.length && i < values.length; i++) {
            legendItems[i].setBounds(new Rectangle2D.Double(b.getX() + PAD, b.getY() + (i + 1) * rowHeight,
                    beginX - b.getX() - 2 * PAD, rowHeight));
            legendItems[i].draw(g2d, font, resolution);
        }
        // Restoring the font and paint keeps later drawing on the same Graphics unaffected.
        g2d.setFont(oldFont);
        g2d.setPaint(oldPaint);
    }

    /** Text centred in a column cell, clipped to it. */
    private void drawCell(Graphics2D g2d, String text, double x, double y, double rowHeight) {
        if (text == null) {
            return;
        }
        Shape clip = g2d.getClip();
        // Intersects the current clip with the cell so long text is cut at the cell edges instead
        // of spilling into neighbours; the old clip is put back afterwards.
        g2d.clip(new Rectangle2D.Double(x, y, unitLength, rowHeight));
        FontMetrics fm = g2d.getFontMetrics();
        // Centred horizontally, with the baseline at PAD plus the font ascent below the row top.
        g2d.drawString(text, (float) (x + (unitLength - fm.stringWidth(text)) / 2),
                (float) (y + PAD + fm.getAscent()));
        g2d.setClip(clip);
    }

    public Object clone() throws CloneNotSupportedException {
        DataSheetGlyph cloned = (DataSheetGlyph) super.clone();
        // Each legend item gets its own copy because draw repositions items with setBounds.
        cloned.legendItems = new LegendItem[legendItems.length];
        for (int i = 0; i < legendItems.length; i++) {
            cloned.legendItems[i] = (LegendItem) legendItems[i].clone();
        }
        return cloned;
    }

    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = super.toJSONObject(repository);
        jo.put("categories", categories);
        jo.put("values", values);
        jo.put("beginX", beginX);
        jo.put("unitLength", unitLength);
        jo.put("crossValue", crossValue);
        jo.put("arrowValue", arrowValue);
        Object[] items = new Object[legendItems.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = legendItems[i].toJSONObject(repository);
        }
        jo.put("legendItems", items);
        return jo;
    }
}
