package com.fr.chart.chartattr;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.chart.chartdata.GanttChartData;
import com.fr.chart.chartdata.NormalChartData;
import com.fr.chart.chartglyph.AxisGlyph;
import com.fr.chart.chartglyph.CategoryAxisGlyph;
import com.fr.chart.chartglyph.DateAxisGlyph;
import com.fr.general.DateUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Category axis: one tick per category of the data, or a date axis when isDate.
 */
public class CategoryAxis extends Axis {

    private static final long serialVersionUID = 1L;

    private boolean isDate = false;
    /** Date units: 1 days, 2 months, 3 years (as CategoryAxisGlyph counts them). */
    private int mainType = 1;
    private int secondType = 1;

    public CategoryAxis() {
    }

    public CategoryAxis(int position) {
        super(position);
    }

    public CategoryAxis(int position, boolean isDate) {
        super(position);
        this.isDate = isDate;
    }

    public boolean isDate() {
        return isDate;
    }

    /** A DateAxisGlyph for a date axis, else a CategoryAxisGlyph over the data's categories. */
    public AxisGlyph createAxisGlyph(ChartData chartData) {
        if (isDate) {
            DateAxisGlyph glyph = new DateAxisGlyph();
            initAxisGlyph(glyph, chartData);
            return glyph;
        }
        CategoryAxisGlyph glyph = new CategoryAxisGlyph();
        // A plain category axis takes no date units; those go to the date glyph only.
        initAxisGlyph(glyph);
        glyph.setCategoryLabelList(categoryLabels(chartData));
        return glyph;
    }

    /**
     * Sets up a date axis glyph with this axis's settings, date units and the data's categories;
     * over normal data its range spans the category dates (a Gantt plot sets its own range).
     */
    public void initAxisGlyph(DateAxisGlyph glyph, ChartData chartData) {
        initAxisGlyph(glyph);
        glyph.setMainType(mainType);
        glyph.setSecondType(secondType);
        List labels = categoryLabels(chartData);
        glyph.setCategoryLabelList(labels);
        // Only normal data gets its range from the labels; other data leaves the glyph's range as
        // it is.
        if (chartData instanceof NormalChartData) {
            initDateRange(glyph, labels);
        }
    }

    // the glyph takes raw dates in seconds and converts them to its unit, as it places the points
    private static void initDateRange(DateAxisGlyph glyph, List labels) {
        // Both bounds start inverted. -Double.MAX_VALUE is used because Double.MIN_VALUE is
        // positive. If no label parses as a date, min stays above max and no range is set.
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (int i = 0; i < labels.size(); i++) {
            // Labels that do not convert to a date are skipped and do not widen the range.
            Date date = DateUtils.object2Date(labels.get(i), true);
            if (date != null) {
                double seconds = ChartBaseUtils.date2Int(date, 6);
                min = Math.min(min, seconds);
                max = Math.max(max, seconds);
            }
        }
        if (min <= max) {
            glyph.initMinMaxValue(min, max);
        }
    }

    private static List categoryLabels(ChartData data) {
        List labels = new ArrayList();
        // Null data gives an empty list. Data that is neither normal nor Gantt is numbered from 1,
        // so three categories give "1", "2", "3".
        for (int i = 0; data != null && i < data.getCategoryLabelCount(); i++) {
            if (data instanceof NormalChartData) {
                labels.add(((NormalChartData) data).getCategoryLabel(i));
            } else if (data instanceof GanttChartData) {
                labels.add(((GanttChartData) data).getCategoryPresentLabel(i));
            } else {
                labels.add(String.valueOf(i + 1));
            }
        }
        return labels;
    }

    public void writeXML(XMLPrintWriter writer) {
        // CategoryAttr goes before the superclass content, and readXML checks for it before
        // handing the node to the superclass.
        writer.startTAG("CategoryAttr").attr("isDate", isDate).attr("mainType", mainType)
                .attr("secondType", secondType).end();
        super.writeXML(writer);
    }

    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "CategoryAttr".equals(reader.getTagName())) {
            isDate = reader.getAttrAsBoolean("isDate", false);
            mainType = reader.getAttrAsInt("mainType", 1);
            secondType = reader.getAttrAsInt("secondType", 1);
        }
        super.readXML(reader);
    }

    public boolean equals(Object obj) {
        return obj instanceof CategoryAxis && super.equals(obj) && ((CategoryAxis) obj).isDate == isDate
                && ((CategoryAxis) obj).mainType == mainType && ((CategoryAxis) obj).secondType == secondType;
    }
}
