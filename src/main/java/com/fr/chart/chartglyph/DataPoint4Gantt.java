/*
 * Holds one gantt task's plan, progress and real times on top of a plain data point, and draws
 * extra glyphs over the point's own shape. The plan bar enters through setPlanImpl as the
 * inherited draw impl, so super.draw paints it first. The progress bar and the real start and end
 * markers are kept here and drawn after it, in that order, and each one is skipped when unset.
 * equals and the JSON add only the five numbers, while clone also copies each set glyph.
 */
package com.fr.chart.chartglyph;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.Graphics;

/**
 * A gantt task: plan start and end, progress (0 to 1) and real start and end; -1 marks a
 * missing part. Drawn as the plan bar, the progress bar and the real start and end markers.
 */
public class DataPoint4Gantt extends DataPoint {
    private static final long serialVersionUID = -5906512843307722393L;

    /**
     * A value of -1 marks a missing part; DataSeries.isSeriesNullType4Gantt treats any real start,
     * real end or progress below 0 as missing.
     */
    private double planStart = -1;
    private double planEnd = -1;
    private double progress = -1;
    private double realStart = -1;
    private double realEnd = -1;
    private ShapeGlyph progressImpl;
    private MarkerGlyph realStartImpl;
    private MarkerGlyph realEndImpl;

    public DataPoint4Gantt() {
    }

    public double getPlanStart() {
        return planStart;
    }

    public void setPlanStart(double planStart) {
        this.planStart = planStart;
    }

    public double getPlanEnd() {
        return planEnd;
    }

    public void setPlanEnd(double planEnd) {
        this.planEnd = planEnd;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public double getRealStart() {
        return realStart;
    }

    public void setRealStart(double realStart) {
        this.realStart = realStart;
    }

    public double getRealEnd() {
        return realEnd;
    }

    public void setRealEnd(double realEnd) {
        this.realEnd = realEnd;
    }

    /** The plan bar is the point's own shape. */
    public void setPlanImpl(ShapeGlyph planImpl) {
        // Stored as the inherited draw impl, so super.draw in draw paints the plan bar under the
        // progress bar and markers.
        setDrawImpl(planImpl);
    }

    public void setProgressImpl(ShapeGlyph progressImpl) {
        this.progressImpl = progressImpl;
    }

    public void setRealStartImpl(MarkerGlyph realStartImpl) {
        this.realStartImpl = realStartImpl;
    }

    public void setRealEndImpl(MarkerGlyph realEndImpl) {
        this.realEndImpl = realEndImpl;
    }

    /** Plan bar, then progress over it, then the real start and end markers. */
    public void draw(Graphics g, int resolution) {
        // Painting the plan bar first is what lets the progress bar and both markers land on top
        // of it.
        super.draw(g, resolution);
        if (progressImpl != null) {
            progressImpl.draw(g, resolution);
        }
        if (realStartImpl != null) {
            realStartImpl.draw(g, resolution);
        }
        if (realEndImpl != null) {
            realEndImpl.draw(g, resolution);
        }
    }

    public String getType() {
        return "DataPoint4Gantt";
    }

    public boolean equals(Object o) {
        // The three extra glyphs are not compared, so two points with equal numbers but different
        // bars or markers still count as equal here when super.equals holds.
        if (!(o instanceof DataPoint4Gantt && super.equals(o))) {
            return false;
        }
        DataPoint4Gantt p = (DataPoint4Gantt) o;
        return p.planStart == planStart && p.planEnd == planEnd && p.progress == progress
                && p.realStart == realStart && p.realEnd == realEnd;
    }

    public Object clone() throws CloneNotSupportedException {
        // Each glyph that is set is cloned, so the copy can be laid out again without moving this
        // point's bars; unset glyphs stay null.
        DataPoint4Gantt cloned = (DataPoint4Gantt) super.clone();
        if (progressImpl != null) {
            cloned.progressImpl = (ShapeGlyph) progressImpl.clone();
        }
        if (realStartImpl != null) {
            cloned.realStartImpl = (MarkerGlyph) realStartImpl.clone();
        }
        if (realEndImpl != null) {
            cloned.realEndImpl = (MarkerGlyph) realEndImpl.clone();
        }
        return cloned;
    }

    public JSONObject toJSONObject(Repository rep) throws JSONException {
        JSONObject jo = super.toJSONObject(rep);
        // A missing part is written as -1 rather than null, unlike the NaN stock values that
        // DataPoint4Stock writes as null.
        jo.put("planStart", planStart);
        jo.put("planEnd", planEnd);
        jo.put("progress", progress);
        jo.put("realStart", realStart);
        jo.put("realEnd", realEnd);
        return jo;
    }
}
