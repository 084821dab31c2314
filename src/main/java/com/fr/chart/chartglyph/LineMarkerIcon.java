/*
 * Paints the small icon of a legend entry in a square of the given side that starts at the origin,
 * so the graphics must already be moved to the icon's place. With no line and no marker the
 * background fills the square; otherwise a horizontal line through the middle takes the
 * background's colour and the marker sits at its centre. Everything is drawn under the icon's
 * alpha, and the same fields decide equals, clone and the JSON.
 */
package com.fr.chart.chartglyph;

import com.fr.base.GraphHelper;
import com.fr.base.background.ColorBackground;
import com.fr.general.Background;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.StableUtils;
import com.fr.stable.web.Repository;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/**
 * Legend icon: a line across the middle with a marker on it, or a filled square when it has
 * neither line nor marker.
 */
public class LineMarkerIcon implements Cloneable, Serializable {
    private static final long serialVersionUID = 4497442426893287212L;

    private Background background;
    // line style, 0 for no line
    private int lineStyle;
    private Marker marker;
    private float alpha = 1;

    public LineMarkerIcon() {
    }

    public LineMarkerIcon(Background background, int lineStyle, Marker marker) {
        this.background = background;
        this.lineStyle = lineStyle;
        this.marker = marker;
    }

    /** Paints the icon in the square from the origin with the given side. */
    public void paint(Graphics2D g, int size) {
        Composite oldComposite = g.getComposite();
        Paint oldPaint = g.getPaint();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        // Style 0 with no marker is the swatch case: a background of any kind fills the whole
        // square.
        if (lineStyle == 0 && marker == null) {
            if (background != null) {
                background.paint(g, new Rectangle2D.Double(0, 0, size, size));
            }
        } else {
            // The line needs a plain colour; with any other background it is skipped and only the
            // marker is drawn.
            if (lineStyle != 0 && background instanceof ColorBackground) {
                g.setPaint(((ColorBackground) background).getColor());
                GraphHelper.draw(g, new Line2D.Double(0, size / 2.0, size, size / 2.0), lineStyle);
            }
            if (marker != null) {
                // The marker is centred in the square on the line, e.g. side 12 puts it at (6, 6).
                marker.paint(g, size / 2.0, size / 2.0);
            }
        }
        // Paint and composite are put back so the alpha does not carry over to whatever is drawn
        // next.
        g.setPaint(oldPaint);
        g.setComposite(oldComposite);
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
    }

    /** The fill of the square, or the colour of the line. */
    public void setBackground(Background background) {
        this.background = background;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public boolean equals(Object o) {
        return o instanceof LineMarkerIcon && ((LineMarkerIcon) o).lineStyle == lineStyle
                && ((LineMarkerIcon) o).alpha == alpha
                && ComparatorUtils.equals(((LineMarkerIcon) o).background, background)
                && ComparatorUtils.equals(((LineMarkerIcon) o).marker, marker);
    }

    public Object clone() throws CloneNotSupportedException {
        LineMarkerIcon cloned = (LineMarkerIcon) super.clone();
        if (marker != null) {
            // The marker is cloned; the background is shared with the copy.
            cloned.marker = (Marker) marker.clone();
        }
        return cloned;
    }

    /** JSON of the icon. */
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("lineStyle", lineStyle);
        jo.put("alpha", alpha);
        if (background instanceof ColorBackground) {
            // Backgrounds other than a plain colour leave out the colour key.
            jo.put("color", StableUtils.javaColorToCSSColor(((ColorBackground) background).getColor()));
        }
        if (marker != null) {
            jo.put("marker", marker.toJSONObject());
        }
        return jo;
    }
}
