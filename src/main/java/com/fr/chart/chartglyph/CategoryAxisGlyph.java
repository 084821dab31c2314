package com.fr.chart.chartglyph;

import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Category axis: one unit per category label, from 0 to the label count.
 */
public class CategoryAxisGlyph extends AxisGlyph {
    private static final long serialVersionUID = -1523617045838574337L;
    /** Date units of the date axis: 1 days, 2 months, 3 years, 4 hours, 5 minutes, 6 seconds. */
    private int mainType = 1;
    private int secondType = 1;
    /** At most this many labels are measured during layout. */
    private static final int MAX_MEASURED = 50;
    protected List categoryLabelList = new ArrayList();

    /** Labels sit between ticks by default, where the plots put category points. */
    public CategoryAxisGlyph() {
        isDrawBetweenTick = true;
    }

    /**
     * Sets the labels; unless customised the range becomes 0..label count.
     */
    public void setCategoryLabelList(List labels) {
        // A null list becomes an empty one, so the count and loops never see null. A non-null list
        // is kept, not copied, so later changes to it show on the axis.
        this.categoryLabelList = labels == null ? new ArrayList() : labels;
        if (!isCustomMinValue) {
            minValue = 0;
        }
        if (!isCustomMaxValue) {
            // For example, 5 labels give the range 0..5, one unit per category.
            maxValue = categoryLabelList.size();
        }
    }

    public List getCategoryLabelList() {
        return categoryLabelList;
    }

    public void setMainType(int mainType) {
        this.mainType = mainType;
    }

    public int getMainType() {
        return mainType;
    }

    public void setSecondType(int secondType) {
        this.secondType = secondType;
    }

    public int getSecondType() {
        return secondType;
    }

    /**
     * Blanks each label equal to the one before it, so a run of equal labels shows once.
     */
    public void deletedRepeatLabel() {
        // Each label is compared with the original label before it, not the blanked one. So "A",
        // "A", "A", "B" becomes "A", "", "", "B", and the first label always stays.
        Object previous = null;
        for (int i = 0; i < categoryLabelList.size(); i++) {
            Object label = categoryLabelList.get(i);
            if (i > 0 && ComparatorUtils.equals(label, previous)) {
                categoryLabelList.set(i, "");
            }
            previous = label;
        }
    }

    /**
     * Ticks between measured labels during layout, so that at most 50 labels are measured.
     */
    public int getTickNumber4CalDim() {
        // For example, 120 ticks give ceil(2.4) = 3, so every third label is measured. 50 or fewer
        // ticks, including none, give 1.
        return Math.max(1, (int) Math.ceil(getTickCount() / (double) MAX_MEASURED));
    }

    /**
     * Ticks between drawn labels so that the first and last labels do not overlap.
     */
    public int getTickSamplingTime() {
        double slot = unitLength * getMainUnit();
        // A zero or negative slot would make the division below meaningless, so every label is
        // drawn.
        if (slot <= 0) {
            return 1;
        }
        double need = Math.max(labelExtent(startLabelDim), labelExtent(endLabelDim));
        // For example, a 20-pixel slot and a 45-pixel label give ceil(2.25) = 3, so every third
        // label is drawn.
        return Math.max(1, (int) Math.ceil(need / slot));
    }

    private double labelExtent(Dimension2D dim) {
        // A missing dimension takes no room, not even LABEL_GAP.
        if (dim == null) {
            return 0;
        }
        return (isHorizontal() ? dim.getWidth() : dim.getHeight()) + LABEL_GAP;
    }

    /**
     * A vertical category axis runs from its origin into its bounds: up from the bottom, down from
     * the top (where a gantt plot puts it).
     */
    protected Point2D point4Distance(double distance) {
        // An origin in the upper half of the axis length is taken as the top, so distance grows
        // downward from it.
        if (!isHorizontal() && originPoint.getY() < axisLength / 2) {
            return new Point2D.Double(originPoint.getX(), originPoint.getY() + distance);
        }
        return super.point4Distance(distance);
    }

    protected int getLabelCount() {
        return categoryLabelList.size();
    }

    protected double getLabelValue(int i) {
        return i;
    }

    protected String getLabelText(int i) {
        Object label = categoryLabelList.get(i);
        if (label == null) {
            return "";
        }
        return format == null ? label.toString() : format.format(label);
    }

    public String getJSAxisType() {
        return "CategoryAxisGlyph";
    }

    public String getAxisName() {
        return "CategoryAxis";
    }

    public boolean equals(Object obj) {
        return obj instanceof CategoryAxisGlyph && super.equals(obj)
                && ((CategoryAxisGlyph) obj).mainType == mainType
                && ((CategoryAxisGlyph) obj).secondType == secondType
                && ComparatorUtils.equals(((CategoryAxisGlyph) obj).categoryLabelList, categoryLabelList);
    }

    public Object clone() throws CloneNotSupportedException {
        CategoryAxisGlyph cloned = (CategoryAxisGlyph) super.clone();
        // The list is copied, so blanking or setting labels on the clone leaves this axis alone.
        // The label objects themselves are shared.
        cloned.categoryLabelList = new ArrayList(categoryLabelList);
        return cloned;
    }

    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = super.toJSONObject(repository);
        jo.put("categoryLabelList", categoryLabelList.toArray());
        return jo;
    }
}
