package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.general.DateUtils;

import java.util.Date;

/**
 * Gantt chart data: steps (categories), and per ID row the plan and real start and end times and
 * the progress of each step. Dates come back as numbers in the unit the Gantt glyph reads them in.
 */
public class GanttChartData extends ChartData {

    // the date unit (type 6) in which GanttPlotGlyph turns the times back into dates
    private static final int TIME_UNIT = 6;

    private Object[] steps;
    private Object[][] planStart;
    private Object[][] planEnd;
    private Object[][] realStart;
    private Object[][] realEnd;
    private Object[][] progress;
    private Object[] ids;

    /**
     * Steps, then [ID][step] plan start, plan end, real start, real end and progress, then the ID
     * names (an array; a row of a 2D array gives its first cell).
     */
    public GanttChartData(String[] steps, String[][] planStart, String[][] planEnd, String[][] realStart,
                          String[][] realEnd, String[][] progress, Object ids) {
        // Steps and both plan tables default to empty, because the counts read their lengths
        // directly and null would throw there.
        this.steps = steps == null ? new Object[0] : steps;
        this.planStart = planStart == null ? new Object[0][] : planStart;
        this.planEnd = planEnd == null ? new Object[0][] : planEnd;
        // These may stay null. at() gives null for a null array, so their getters return null
        // instead of throwing.
        this.realStart = realStart;
        this.realEnd = realEnd;
        this.progress = progress;
        // A non-array ids, such as null or a single value, counts as no names; getIDCount then
        // falls back to plan start rows.
        this.ids = ids instanceof Object[] ? (Object[]) ids : new Object[0];
    }

    /**
     * Number of IDs: the ID names, or the plan start rows when there are no names.
     */
    public int getIDCount() {
        // Example: 0 names and 3 plan start rows give 3, while 2 names and 3 rows give 2.
        return ids.length > 0 ? ids.length : planStart.length;
    }

    /**
     * Name of an ID, null past the names.
     */
    public Object getIDName(int index) {
        Object id = NormalChartData.at(ids, index);
        // When an ID is a row of a 2D array, its first cell is the name; an empty row gives null.
        return id instanceof Object[] ? NormalChartData.at((Object[]) id, 0) : id;
    }

    public int getCategoryLabelCount() {
        return steps.length;
    }

    /**
     * Step name shown.
     */
    public Object getCategoryPresentLabel(int index) {
        return NormalChartData.at(steps, index);
    }

    /**
     * Step name as given.
     */
    public Object getCategoryOriginalLabel(int index) {
        return NormalChartData.at(steps, index);
    }

    /** Plan start of a step of an ID in the time unit, null when missing. */
    public Number getPlanStart(int id, int step) {
        return toTime(NormalChartData.at(planStart, id, step));
    }

    /** Plan end of a step of an ID in the time unit, null when missing. */
    public Number getPlanEnd(int id, int step) {
        return toTime(NormalChartData.at(planEnd, id, step));
    }

    /** Real start of a step of an ID in the time unit, null when missing. */
    public Number getRealStart(int id, int step) {
        return toTime(NormalChartData.at(realStart, id, step));
    }

    /** Real end of a step of an ID in the time unit, null when missing. */
    public Number getRealEnd(int id, int step) {
        return toTime(NormalChartData.at(realEnd, id, step));
    }

    /**
     * Progress of a step as a number (1 is done), null when missing.
     */
    public Number getProgress(int id, int step) {
        return NormalChartData.toNumber(NormalChartData.at(progress, id, step));
    }

    /**
     * Number of ID rows holding plan start times.
     */
    public int getPlanStartCount() {
        return planStart.length;
    }

    /**
     * Number of ID rows holding plan end times.
     */
    public int getPlanEndCount() {
        return planEnd.length;
    }

    // a number as is, a date (or date text) in the time unit, else null
    private static Number toTime(Object value) {
        Number number = NormalChartData.toNumber(value);
        // Numbers and numeric text pass through as they are. Null stays null without a date parse.
        if (number != null || value == null) {
            return number;
        }
        Date date = DateUtils.object2Date(value, true);
        // A parsed date becomes a number in TIME_UNIT. Text that is neither a number nor a date
        // gives null.
        return date == null ? null : Double.valueOf(ChartBaseUtils.date2Int(date, TIME_UNIT));
    }
}
