/*
 * Lays out a grid of meter dials, one per data point, with a row for each series and a column for
 * each category. layoutDataSeriesGlyph splits the plot bounds into equal cells and layoutDataPoint
 * builds the Meter subclass chosen by the MeterStyle type, attaches it as the point's drawing, and
 * places it in its cell below an optional category title. No axes are laid out and no legend is
 * offered; the style is deep-copied on clone and added to JSON when present.
 */
package com.fr.chart.chartglyph;

import com.fr.chart.base.GlyphUtils;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;

/**
 * 仪表图图形
 */
public class MeterPlotGlyph extends PlotGlyph {

    private static final long serialVersionUID = -7720249461263542792L;

    //非通用类型图表之间的空隙
    public static final double GAP = 0.0;

    /**
     * The layout and detail-type methods read this without a null check, so it has to be set
     * before they run.
     */
    private MeterStyle meterStyle;

    public MeterPlotGlyph() {
    }

    /**
     * 布局坐标轴图形,仪表盘中不需要坐标轴,当然也就不用布局了
     *
     * @param resolution 分辨率
     */
    @Override
    public void layoutAxisGlyph(int resolution) {
    }

    public void setMeterStyle(MeterStyle style) {
        this.meterStyle = style;
    }

    public MeterStyle getMeterStyle() {
        return this.meterStyle;
    }

    /**
     * 布局系列
     *
     * @param resolution 分辨率
     */
    @Override
    public void layoutDataSeriesGlyph(int resolution) {

        Rectangle2D bound = this.getBounds();
        int seriesCount = this.getSeriesSize();
        int categoryCount = this.getCategoryCount();

        //行间距
        double v_gap = (seriesCount > 1) ? GAP : 0;
        //列间距
        double h_gap = (categoryCount > 1) ? GAP : 0;

        //行高
        double height = (bound.getHeight() - (seriesCount + 1) * v_gap) / seriesCount;
        //列宽
        double width = (bound.getWidth() - (categoryCount + 1) * h_gap) / categoryCount;

        //计算每个系列的位置
        for (int ser = 0; ser < seriesCount; ser++) {
            // Each series is expected to hold a data point for every category index up to
            // getCategoryCount.
            DataSeries dataSeries = this.getSeries(ser);
            for (int cate = 0; cate < categoryCount; cate++) {
                DataPoint dataPoint = dataSeries.getDataPoint(cate);
                layoutDataPoint(dataPoint, width, height, ser, cate, resolution);//每个点
            }
        }
    }

    private void layoutDataPoint(DataPoint dataPoint, double width, double height, int ser, int cate, int resolution) {
        String name = dataPoint.getCategoryName();
        TextGlyph title = new TextGlyph(name, getMeterStyle().getTitleTextAttr());
        Meter meter;
        // 1: 蓝色仪表盘, 2: 简单仪表盘, 其余为自定义仪表盘
        if (this.getMeterStyle().getMeterType() == MeterStyle.BLUE) {
            meter = new BlueMeter(title, dataPoint.getValue(), getMeterStyle());
        } else if (this.meterStyle.getMeterType() == MeterStyle.SIMPLE) {
            meter = new SimpleMeter(title, dataPoint.getValue(), getMeterStyle());
        } else {
            meter = new Meter(title, dataPoint.getValue(), getMeterStyle());
        }
        dataPoint.setDrawImpl(meter);

        Dimension2D titleSize = GlyphUtils.calculateTextDimensionWithNoRotation(name, getMeterStyle().getTitleTextAttr(), resolution);
        // With category names hidden the title is dropped and its height treated as 0, so the dial
        // fills the whole cell.
        if (!getMeterStyle().isShowCateName()) {
            titleSize = new Dimension(0, 0);
            meter.setTitle(null);
        }

        // The dial starts at its cell's corner, shifted down by the title height, and its height
        // shrinks by the same amount to stay inside the cell.
        meter.setBounds(new Rectangle2D.Double(cate * width + (cate + 1) * GAP,
                ser * height + (ser + 1) * GAP + titleSize.getHeight(),
                width,
                height - titleSize.getHeight()));

        // Dials show their own values, so the generic data label is cleared.
        dataPoint.setDataLabel(null);
    }

    public void draw(Graphics g, int resolution) {
        // drawInfo runs before the superclass draws the plot, so the superclass drawing lands on
        // top of it.
        drawInfo(g);
        super.draw(g, resolution);
    }

    public boolean equals(Object obj) {
        return obj instanceof MeterPlotGlyph
                && super.equals(obj)
                && ComparatorUtils.equals(((MeterPlotGlyph) obj).meterStyle, this.meterStyle);
    }

    public Object clone() throws CloneNotSupportedException {
        MeterPlotGlyph plotGlyph = (MeterPlotGlyph) super.clone();
        if (this.meterStyle != null) {
            plotGlyph.meterStyle = (MeterStyle) this.meterStyle.clone();
        }
        return plotGlyph;
    }

    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = super.toJSONObject(repository);
        if (this.meterStyle != null) {
            jo.put("meterStyleType", this.meterStyle.getMeterStyleType());
            jo.put("meterStyle", this.meterStyle.toJSONObject(repository));
        }
        return jo;
    }

    @Override
    public String getPlotGlyphType() {
        return "MeterPlotGlyph";
    }

    public String getPlotDetailType() {
        // Uses the same type tests as layoutDataPoint, so the detail type names the dial class
        // that was built.
        if (this.meterStyle.getMeterType() == MeterStyle.SIMPLE) {
            return "SimpleMeterPlotGlyph";
        } else if (this.meterStyle.getMeterType() == MeterStyle.BLUE) {
            return "BlueMeterPlotGlyph";
        }

        return "CustomMeterPlotGlyph";
    }

    public String getChartType() {
        return "Meter";
    }

    public boolean isSupportLegend() {
        return false;
    }


}
