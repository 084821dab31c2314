/*
 * Lays out Gantt bars on a date x axis and stores each piece on its data point. Each point with a
 * value gets a desaturated plan bar, a progress bar over the completed fraction of the plan, and
 * marker glyphs for its real start and end. Bar rectangles come from a temporary Bar2DPlotGlyph.
 * Real dates are placed through the x axis, which must be a DateAxisGlyph. When an error image is
 * set, layout is skipped, draw centres the image over the plot, and the image is written into the
 * JSON.
 */
package com.fr.chart.chartglyph;

import com.fr.base.background.ColorBackground;
import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.AttrColor;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;

/**
 * 甘特图.与日期坐标轴结合用.(其Y轴中每一条的宽度都应等于非甘特图的柱形图的类别轴的宽度)
 */
public class GanttPlotGlyph extends RectanglePlotGlyph {
    private static final long serialVersionUID = 7888272466260745014L;
    /**
     * Opacity of the plan bar; the progress bar and markers use the conditional alpha instead.
     */
    private static final float PLAN_ALPHA = 0.8f;
    /**
     * Marker size is the bar height divided by this.
     */
    private static final double MARKERSCALE = 4d;
    private Image errorImage;
    private String errorToopTip;

    public void setErrorImage(Image image) {
        this.errorImage = image;
    }

    public Image getErrorImage() {
        return errorImage;
    }

    public void setErrorToopTip(String errorToopTip) {
        this.errorToopTip = errorToopTip;
    }

    public String getErrorToopTip() {
        return errorToopTip;
    }

    public String getPlotGlyphType() {
        return "GanttPlotGlyph";
    }

    /**
     * 布局坐标轴
     *
     * @param resolution 分辨率
     */
    //如果包含双坐标轴,则与双轴的布局结合起来..
    public void layoutAxisGlyph(int resolution) {
        layoutDoubleAxisGlyph(getxAxisGlyph(), getyAxisGlyph(), getSecondAxisGlyph(), resolution);
        // After the shared double-axis layout, the y axis origin moves to the top edge of its
        // bounds and keeps its x.
        getyAxisGlyph().getOrigin().setLocation(getyAxisGlyph().getOrigin().getX(), this.getyAxisGlyph().getBounds().getY());
    }

    /**
     * 布局所有绘图区域内的数据点.左侧的类别轴的位置由系列位置确定.
     *
     * @param resolution 分辨率
     */
    public void layoutDataSeriesGlyph(int resolution) {

        // With an error image there is nothing to lay out, and draw shows the image instead.
        if (errorImage != null) {
            return;
        }

        //内部灰色条形为计划值图形
        //里面的蓝色条形为实际完成的进度比例
        //里层中间的蓝色条形描述开始结束时间。
        //使之暂时内部类似正常的条形图.
        Bar2DPlotGlyph bar2dPlotGlyph = new Bar2DPlotGlyph();
        // The helper is used only to compute bar rectangles; its category interval is set to zero
        // before any are requested.
        bar2dPlotGlyph.setCategoryIntervalPercent(0D);
        int seriesCount = getSeriesSize();
        for (int i = 0; i < seriesCount; i++) {
            DataSeries series = getSeries(i);
            // 非定制，颜色需要默认。
            for (int j = 0; j < series.getDataPointCount(); j++) {
                // Every point is cast to DataPoint4Gantt, so any other point type throws
                // ClassCastException here; points whose value is null get no glyphs.
                DataPoint4Gantt dataPoint4Gantt = (DataPoint4Gantt) series.getDataPoint(j);
                if (!dataPoint4Gantt.isValueIsNull()) {
                    layoutDataPoint4Gantt(bar2dPlotGlyph, dataPoint4Gantt);
                }
            }
        }
    }

    private void layoutDataPoint4Gantt(Bar2DPlotGlyph bar2dPlotGlyph, DataPoint4Gantt dataPoint4Gantt) {
        //从条件集合里获得
        AttrColor attrColor = (AttrColor) getConditionCollection().getDataSeriesCondition(AttrColor.class, dataPoint4Gantt, createColors4Series());
        AttrAlpha alpha = (AttrAlpha) getConditionCollection().getDataSeriesCondition(AttrAlpha.class, dataPoint4Gantt, null);
        Rectangle2D shape = bar2dPlotGlyph.getBarShape4GanttPlot(dataPoint4Gantt.getPlanStart(),
                dataPoint4Gantt.getPlanEnd(),
                dataPoint4Gantt.getCategoryIndex(),
                getyAxisGlyph(), getxAxisGlyph(),
                getSeriesSize(),
                dataPoint4Gantt.getSeriesIndex());
        // planImpl
        ShapeGlyph planImpl = new ShapeGlyph(shape);

        // 灰色降低饱和度
        planImpl.setBackground(ColorBackground.getInstance(ChartBaseUtils.saturationDown(attrColor.getSeriesColor())));
        planImpl.setAlpha(PLAN_ALPHA);
        dataPoint4Gantt.setPlanImpl(planImpl);
        //progress
        dealProgress4DataPoint(bar2dPlotGlyph, dataPoint4Gantt, attrColor, alpha);
        //realStart
        dealRealStart4DataPoint(dataPoint4Gantt, shape, alpha);
        //realEnd
        dealRealEnd4DataPoint(dataPoint4Gantt, shape, alpha);
    }

    private void dealProgress4DataPoint(Bar2DPlotGlyph bar2dPlotGlyph,
                                        DataPoint4Gantt dataPoint4Gantt,
                                        AttrColor attrColor,
                                        AttrAlpha alpha) {
        //progress
        if (dataPoint4Gantt.getProgress() >= 0) {
            // Progress is a fraction of the planned span: a plan from 100 to 200 at progress 0.3
            // ends the progress bar at 130. A negative progress draws no bar.
            Rectangle2D progressShape = bar2dPlotGlyph.getBarShape4GanttPlot(dataPoint4Gantt.getPlanStart(),
                    dataPoint4Gantt.getPlanStart()
                    + (dataPoint4Gantt.getPlanEnd() - dataPoint4Gantt.getPlanStart())
                    * dataPoint4Gantt.getProgress(),
                    dataPoint4Gantt.getCategoryIndex(),
                    getyAxisGlyph(), getxAxisGlyph(),
                    getSeriesSize(),
                    dataPoint4Gantt.getSeriesIndex());
            ShapeGlyph progressImpl = new ShapeGlyph(progressShape);
            progressImpl.setBackground(ColorBackground.getInstance(attrColor.getSeriesColor()));
            progressImpl.setAlpha(alpha.getAlpha());
            dataPoint4Gantt.setProgressImpl(progressImpl);
        }

    }

    private void dealRealStart4DataPoint(DataPoint4Gantt dataPoint4Gantt, Rectangle2D barShape, AttrAlpha alpha) {
        // A negative real start means none. Otherwise the raw value is read with type code 6,
        // turned into an index in the x axis main type, and then into a pixel x.
        if (dataPoint4Gantt.getRealStart() >= 0) {
            double xValue = ChartBaseUtils.date2Int(ChartBaseUtils.long2Date((long) dataPoint4Gantt.getRealStart(), 6),
                    ((DateAxisGlyph) this.getxAxisGlyph()).getMainType());

            double v = getxAxisGlyph().getPoint2D(xValue).getX();

            double barHeight = barShape.getHeight();

            Marker marker = new TriangleFilledMarker();
            marker.setSize(barHeight / MARKERSCALE);
            marker.setBackground(ColorBackground.getInstance(Color.black));
            MarkerGlyph realStartImpl = new MarkerGlyph(marker, Color.black);
            // The marker box is half the bar height square, spanning v - h/4 to v + h/4 across and
            // the lower half of the bar: a 20-pixel bar gives a 10 by 10 box centred on v.
            realStartImpl.setShape(new Rectangle2D.Double(v - barHeight / MARKERSCALE,
                    barShape.getY() + barHeight / 2.0,
                    barHeight / 2.0,
                    barHeight / 2.0));
            realStartImpl.setAlpha(alpha.getAlpha());
            dataPoint4Gantt.setRealStartImpl(realStartImpl);
        }
    }

    private void dealRealEnd4DataPoint(DataPoint4Gantt dataPoint4Gantt, Rectangle2D barShape, AttrAlpha alpha) {
        // Same placement as the real start, but drawn as a green diamond.
        if (dataPoint4Gantt.getRealEnd() >= 0) {
            double xValue = ChartBaseUtils.date2Int(ChartBaseUtils.long2Date((long) dataPoint4Gantt.getRealEnd(), 6),
                    ((DateAxisGlyph) this.getxAxisGlyph()).getMainType());

            double v = getxAxisGlyph().getPoint2D(xValue).getX();

            double barHeight = barShape.getHeight();

            Marker marker = new DiamondFilledMarker();
            marker.setSize(barHeight / MARKERSCALE);
            marker.setBackground(ColorBackground.getInstance(new Color(122, 225, 108)));
            MarkerGlyph realEndImpl = new MarkerGlyph(marker, new Color(122, 225, 108));
            realEndImpl.setShape(new Rectangle2D.Double(v - barHeight / MARKERSCALE,
                    barShape.getY() + barHeight / 2.0,
                    barHeight / 2.0,
                    barHeight / 2.0));
            realEndImpl.setAlpha(alpha.getAlpha());
            dataPoint4Gantt.setRealEndImpl(realEndImpl);
        }
    }

    /**
     * 由SectionGlyph调用该方法绘制.
     * Gantt目前只在自己的坐标系统中绘制自己的绘图区域.因为双X,Y坐标轴中,已经作为 在SectionGlyph上的 引用.自己不拥有.
     * 因此在PlotGlyph中的draw留空.
     * 在画出,glyph的堆栈,因为已经将原点移到,需要Glyph.因此甘特图,不保留原来的x,y坐标轴,只保留x1,y轴.
     */
    public void draw(Graphics g, int resolution) {
        Graphics2D g2d = (Graphics2D) g;
        // The base plot draws first, in the outer coordinates, so the error image stays on top.
        // The translation only serves to centre the error image.
        super.draw(g2d, resolution);
        g2d.translate(this.getBounds().getX(), this.getBounds().getY());
        //显示居中的错误图片
        if (errorImage != null) {
            // Example: bounds 300 pixels wide and an image 100 pixels wide give centerx 100.
            int centerx = (int) (this.getBounds().getWidth() - errorImage.getWidth(null)) / 2;
            int centery = (int) (this.getBounds().getHeight() - errorImage.getHeight(null)) / 2;
            g2d.drawImage(errorImage, centerx, centery, null);
        }
        // Undoing the translation keeps the caller's origin for any later drawing on g.
        g2d.translate(-this.getBounds().getX(), -this.getBounds().getY());
    }

	@Override
	public JSONObject toJSONObject(Repository ui) throws JSONException {
    	JSONObject jo = super.toJSONObject(ui);
    	
    	jo.put("errorToopTip", this.errorToopTip);
    	
    	// The tooltip is always written; the image is added only when one is set.
    	if(errorImage != null) {
    		ChartBaseUtils.image2JS(ui, jo, errorImage);
    	}
    	
		return jo;
	}

	@Override
	public String getChartType() {
		return "Gantt";
	}
	
}
