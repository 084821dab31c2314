/*
 * Builds a default DataSeriesCondition for an attribute class, choosing the type by the suffix of
 * the class name. Colour and background attributes take the colour for a series index from the
 * given palette, and marker attributes turn that index into a marker name. The remaining types get
 * fixed defaults. A class with no matching suffix gives null.
 */
package com.fr.chart.chartglyph;

import com.fr.base.background.ColorBackground;
import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.AttrAxisPosition;
import com.fr.chart.base.AttrBackground;
import com.fr.chart.base.AttrBorder;
import com.fr.chart.base.AttrColor;
import com.fr.chart.base.AttrContents;
import com.fr.chart.base.AttrLineSeries;
import com.fr.chart.base.AttrLineStyle;
import com.fr.chart.base.AttrMarkerType;
import com.fr.chart.base.AttrStyle;
import com.fr.chart.base.ChartAxisPosition;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.chart.base.DataSeriesCondition;

import java.awt.Color;

/**
 * AttrFactory 图表属性工具类
 */
public class ConditionAttrFactory {
    public static DataSeriesCondition createConditionAttr(Class clazz, int index, Color[] colors) {
        // The first matching suffix wins; each suffix is compared as a plain string, so any class
        // whose name ends the same way gets the same default.
        String name = clazz.getName();
        if (name.endsWith("AttrColor")) {
            return createConditionAttrSeriesAttrColor(index, colors);
        } else if (name.endsWith("AttrBackground")) {
            return createConditionAttrSeriesAttrBackground(index, colors);
        } else if (name.endsWith("AttrLineStyle")) {
            // Line styles start from the fixed value 1, ignoring the index and colors.
            return new AttrLineStyle(1);
        } else if (name.endsWith("AttrMarkerType")) {
            return createConditionAttrSeriesAttrMarkerType(index);
        } else if (name.endsWith("AttrAlpha")) {
            return new AttrAlpha();
        } else if (name.endsWith("AttrBorder")) {
            return new AttrBorder();
        } else if (name.endsWith("AttrContents")) {
            return new AttrContents();
        } else if (name.endsWith("AttrStyle")) {
            return new AttrStyle();
        } else if (name.endsWith(AttrAxisPosition.XML_TAG)) {
            return new AttrAxisPosition(ChartAxisPosition.AXIS_LEFT);
        } else if (name.endsWith("AttrLineSeries")) {
            return new AttrLineSeries();
        } else {
            return null;
        }
    }

    //创建默认的驱动 AttrColor
    private static DataSeriesCondition createConditionAttrSeriesAttrColor(int i, Color[] colors) {
        // ChartBaseUtils.getObject chooses the palette entry for series index i.
        return new AttrColor(ChartBaseUtils.getObject(i, colors));
    }

    //创建默认的驱动 AttrBackground
    private static DataSeriesCondition createConditionAttrSeriesAttrBackground(int i, Color[] colors) {
        ColorBackground colorb = ColorBackground.getInstance(ChartBaseUtils.getObject(i, colors));
        return new AttrBackground(colorb);
    }

    //创建默认的驱动 AttrMarkerType
    private static DataSeriesCondition createConditionAttrSeriesAttrMarkerType(int i) {
        // MarkerFactory.markerIndex2String converts the series index into the marker type name.
        return new AttrMarkerType(MarkerFactory.markerIndex2String(i));
    }
}
