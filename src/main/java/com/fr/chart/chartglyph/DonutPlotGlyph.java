/*
 * Sizes pie-style plots drawn as concentric rings. initArcValues derives the radius, ring width,
 * inner radius and centre from the plot bounds. The ring radius methods read those fields, so
 * initArcValues must run before them. getPercent gives each series' share of a category. No axes
 * are laid out.
 */
package com.fr.chart.chartglyph;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * Base class of pie .donut and nightingale rose.
 */

public abstract class DonutPlotGlyph extends PlotGlyph {

    private static final long serialVersionUID = -739606033637947985L;

    protected static final double START_ANGLE = 135D;

    protected static final double CIRCLE = 360D;

    protected static final double PIE = 180D;

    protected static final double MARGIN_GAP = 3; // For avoid out of boundary.

    protected static final double HALF = 2D;

    protected double arcWidth = 0;

    protected double innerRadius = 0;

    protected double radius = 0;

    protected Point2D centerPoint = new Point2D.Double();

    /**
     * Fraction of the radius left empty in the middle; 0 starts the first ring at the centre.
     */
    protected double innerRadiusPercent;

    protected double outerArcRadius = 0D;

    /**
     * Ratio of the outer arc radius to the ring radius in plot style 2.
     */
    private static double OUTER_PERCENT = 1.1D;

    protected ArrayList<Rectangle2D> labelBounds = new ArrayList<Rectangle2D>();

    
    protected double seriesGap;
    protected double categoryGap;

    /**
     *
     * @param seriesIndex series index
     * @param categoryIndex category index
     */
    protected double getPercent(int seriesIndex, int categoryIndex) {
        // Shares use absolute values: values 3 and -1 give a sum of 4, so the second share is
        // 0.25. A category whose values are all zero gives 0 instead of dividing by zero.
        double sum = getTotalValue(categoryIndex);
        if (sum <= 0.0D) {
            return 0.0D;
        }
        return Math.abs(getSeries(seriesIndex).getDataPoint(categoryIndex).getValue()) / sum;
    }
    
    protected double getTotalValue(int categoryIndex){
        double sum = 0.0D;
        int seriesCount = getSeriesSize();
        for (int i = 0; i < seriesCount; i++) {
            sum += Math.abs(getSeries(i).getDataPoint(categoryIndex).getValue());
        }
        return sum;
    }

    /**
     * 获取内环的内半径
     *
     */
    protected double getArcInnerRadius(int i){
        // Ring i spans arcWidth from innerRadius + arcWidth * i, trimmed at each edge by half the
        // categoryGap fraction of arcWidth. With innerRadius 20, arcWidth 10 and gap 0.2, ring 1
        // runs from 31 to 39.
        double gap = arcWidth * this.categoryGap / 2;
        return innerRadius + arcWidth * i + gap;
    }

    /**
     * 获取外环的外半径
     *
     */
    protected double getActOuterRadius(int i){
        double gap = arcWidth * this.categoryGap / 2;
        return innerRadius + arcWidth * (1 + i) -gap;
    }

    public void setCategoryGap(double categoryGap) {
        this.categoryGap = categoryGap;
    }

    /**
     * 根据数据计算绘图需要的数值
     * 
     */
    protected void initArcValues(){
        Rectangle2D bounds = getBounds();
        // Example: 200 by 100 bounds give radius 50 - 3 = 47; with inner percent 0.5 and two
        // categories, innerRadius is 23.5 and each ring is 11.75 wide.
        radius = Math.min(bounds.getWidth(), bounds.getHeight()) / HALF - MARGIN_GAP;
        // style 2 keeps room for the longer outer arcs
        if (plotStyle == 2){
            // The full 47 goes to the outer arcs and the rings shrink to 47 / 1.1, about 42.7.
            outerArcRadius = radius;
            radius = outerArcRadius / OUTER_PERCENT;
        }

        arcWidth = (1 - getInnerRadiusPercent()) * radius / getCategoryCount();
        innerRadius = radius * getInnerRadiusPercent();
        // The centre is measured from the bounds' own origin, not from their x and y.
        centerPoint.setLocation(bounds.getWidth() / HALF, bounds.getHeight() / HALF);
    }


    public double getSeriesGap() {
        return seriesGap;
    }

    public void setSeriesGap(double seriesGap) {
        this.seriesGap = seriesGap;
    }

    public double getCategoryGap() {
        return categoryGap;
    }

    @Override
    public void layoutAxisGlyph(int resolution) {
        // 都不需要坐标轴。none。
    }

    public double getInnerRadiusPercent() {
        return innerRadiusPercent;
    }

    public void setInnerRadiusPercent(double innerRadiusPercent) {
        this.innerRadiusPercent = innerRadiusPercent;
    }

    /**
     * Equal only when the base plot is equal and inner radius percent, series gap and category gap
     * match exactly.
     */
    public boolean equals(Object o) {
        return o instanceof DonutPlotGlyph
                && super.equals(o)
                && ((DonutPlotGlyph) o).getInnerRadiusPercent() == innerRadiusPercent
                && ((DonutPlotGlyph) o).getSeriesGap() == seriesGap
                && ((DonutPlotGlyph) o).getCategoryGap() == categoryGap
                ;
    }

	@Override
	public JSONObject toJSONObject(Repository ui) throws JSONException {
        JSONObject jo = super.toJSONObject(ui);
        
        jo.put("innerRadiusPercent", this.innerRadiusPercent);
        jo.put("seriesGap", this.seriesGap);
        jo.put("categoryGap", this.categoryGap);
    
		return jo;
	}
}
