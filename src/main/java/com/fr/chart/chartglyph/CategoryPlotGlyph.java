/*
 * Lays out and supports category charts, keeping a stacked flag and, for 3D charts, a Cubic base
 * that the plot shares with its axis glyphs. For 3D, layoutDoubleAxisGlyph first shrinks the
 * bounds by the projected depth and builds the cubic. It then lets the axes trim the bounds in a
 * fixed order and finally sets the cubic's covers and orientation. It also aligns a data sheet
 * with the axes and computes the per-series percentages and running sums used for stacking. The
 * stacked flag is added to equality and JSON output.
 */
package com.fr.chart.chartglyph;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.Graphics;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public abstract class CategoryPlotGlyph extends RectanglePlotGlyph {
	private static final long serialVersionUID = 4363652839224475272L;

    // 三维图默认的deep
    protected static final int DEFAULT_3D_DEEP = 100;
    /**
     * Depth base as a fraction of plot height: a plot 300 high gets a deep base of 30.
     */
    private static final double SCALE = 0.1;//deep基数相对绘图区高度的比例
    /**
     * Compared in equals and written to JSON under the key "isStacked".
     */
    private boolean isStacked = false;

    // 分类图表中，三位要画底，该属性包含底的信息
    protected Cubic threeDBase = null;
    
    public CategoryPlotGlyph() {
		super();
	}

    /**
     * 是否是累积图
     * @return 是累积则返回true
     */
	public boolean isStacked() {
        return isStacked;
    }

    /**
     * 是累积赋true，否赋false
     * @param isStacked 直接复制
     */
    public void setStacked(boolean isStacked) {
        this.isStacked = isStacked;
    }

    /**
     * 三唯普通图要画底的时候，调用下面的方法。
     * @return 普通底
     */
    protected byte[] get3DBaseCover() {
        // Passed to threeDBase.setCovers once the 3D layout is done; subclasses may override it.
        return new byte[]{1};
    }

    /**
     * 三维普通图，要画底的时候是否是横向的。
     * 如柱状是横向的，条形图是竖直的
     * @return 是横向底则返回true
     */
    protected boolean is3DBaseHorizontal() {
        // Read into threeDBase.setIsHorizontal at the end of the 3D layout.
        return false;
    }

    /**
     * DataSheetGlyph的布局。
     * @param dataSheet 那个图
     */
	public void doLayout(DataSheetGlyph dataSheet) {
		// The axis position chooses which glyph the data sheet's columns line up with.
		int xAxisPosition = getxAxisGlyph().getPosition();
		Rectangle2D originRec = getBounds();

		// 位置1和3时按分类轴布局
		if (xAxisPosition == AxisGlyph.TOP || xAxisPosition == AxisGlyph.BOTTOM) {

			dataSheet.setBeginX(getxAxisGlyph().getBounds().getX() + getBounds().getX());
			// Each category gets an equal column: an x-axis glyph 400 wide with 5 categories gives
			// 80 per column.
			dataSheet.setUnitLength(getxAxisGlyph().getBounds().getWidth()
					/ getCategoryCount());

			// The plot width becomes the axis length plus the gap between the plot's left edge and
			// the sheet's start.
			double width = getxAxisGlyph().getAxisLength()
					+ dataSheet.getBeginX() - originRec.getX();

			originRec.setRect(originRec.getX() + 0.0, originRec.getY(),
					width, originRec.getHeight());

		} else {
			// Otherwise the columns start at the y-axis glyph and split the remaining width up to
			// the plot's right edge.
			dataSheet.setBeginX(getyAxisGlyph().getBounds().getX()
					+ getBounds().getX());
			dataSheet.setUnitLength((getBounds().getX() + getBounds()
					.getWidth() - dataSheet.getBeginX())
					/ getCategoryCount());

			double width = getyAxisGlyph().getAxisLength()
					+ dataSheet.getBeginX() - originRec.getX();

			originRec.setRect(originRec.getX(), originRec.getY(), width,
					originRec.getHeight());
		}

		setBounds(originRec);

		// Cross and arrow values are taken from the x-axis glyph in both branches.
		dataSheet.setCrossValue(getxAxisGlyph().getCrossValue());
		dataSheet.setArrowValue(getxAxisGlyph().getArrowValue());
	}

	public DataSheetGlyph createDataSheetGlyph(DataSheet dataSheet, LegendItem[] legendItemArray) {
		return createSheetGlyphAndNotShowAxisGlyph(dataSheet, legendItemArray);
	}

    protected void resetPlotBoundsWith3DDeepAndProjectionBeforeAxisGlyph() {
        // Only 3D subclasses may call this; any other subclass fails here with a
        // ClassCastException.
        Plot3DGlyph plotGlyph = (Plot3DGlyph) this;
        Rectangle2D originRec = getBounds();
        double width = originRec.getWidth();
        double height = originRec.getHeight();
        // The deep base must be set first, because get3DDeep uses it when no explicit depth is
        // set.
        plotGlyph.set3DDeepBase((int) (SCALE * height));
        int deep = get3DDeep(plotGlyph);
        // The top is lowered by y and the width reduced by xRightGap, so the projected box fits
        // the original rectangle. For example, a 300 high plot whose projected height is 260 gives
        // y = 40: bounds start 40 lower and are 260 tall.
        double y = height - plotGlyph.getProjection().projecteeRY(width, height, deep);
        double xRightGap =  plotGlyph.getProjection().projecteeRX(width, height, deep) - width;

        originRec.setFrame(originRec.getX(), originRec.getY() + y,
                width - xRightGap, height - y);
        setBounds(originRec);
        // A single cubic is shared by every axis glyph, so later size or position changes made on
        // it reach all of them.
        threeDBase = new Cubic(0.0, 0.0, getBounds().getWidth(), getBounds().getHeight());
        threeDBase.setDeep(deep);
        threeDBase.setProjection(plotGlyph.getProjection());
        threeDBase.setGeneralInfo(this.getGeneralInfo());
        threeDBase.setCubicPosition(originRec.getX(), originRec.getY());
        getxAxisGlyph().setCubic(threeDBase);
        getyAxisGlyph().setCubic(threeDBase);
        if (getSecondAxisGlyph() != null) {
            getSecondAxisGlyph().setCubic(threeDBase);
        }
    }

    protected void layoutDoubleAxisGlyph(AxisGlyph categoryAxis, AxisGlyph valueAxis, AxisGlyph alertValueAxis, boolean isThreeD, int resolution){
        if (isThreeD) {
            // Must run first: it creates threeDBase, which layoutAxisGlyph4ThreeD resizes and
            // which the next two lines configure.
            resetPlotBoundsWith3DDeepAndProjectionBeforeAxisGlyph();
            layoutAxisGlyph4ThreeD(categoryAxis, valueAxis, alertValueAxis, resolution);
            threeDBase.setCovers(get3DBaseCover());
            threeDBase.setIsHorizontal(is3DBaseHorizontal());
        }else {
            // In 2D no cubic is built, so threeDBase stays as it was.
            layoutDoubleAxisGlyph(categoryAxis, valueAxis, alertValueAxis, resolution);
        }
    }

    /**
     * 重新布局三维
     *
     * @param categoryAxis    分类轴
     * @param valueAxis       数值轴
     * @param alertValueAxis  副轴
     * @param resolution      分辨率
     */
    //三维处理Axis，获取真正的绘图区  plotBounds
    protected void layoutAxisGlyph4ThreeD(AxisGlyph categoryAxis, AxisGlyph valueAxis, AxisGlyph alertValueAxis, int resolution) {

        Rectangle2D outBoundsOfCategoryAxis = getBounds();//categoryAxis 的默认layout范围
        // valueAxisBounds is the rectangle that is narrowed step by step and finally stored as the
        // plot bounds.
        Rectangle2D valueAxisBounds = getBounds();//valueAxis 的默认layout范围

        // All three axes are initialised against the category axis's rectangle.
        this.initAxisGlyphBoundsAndZeroBounds(categoryAxis, outBoundsOfCategoryAxis);
        this.initAxisGlyphBoundsAndZeroBounds(valueAxis, outBoundsOfCategoryAxis);
        this.initAxisGlyphBoundsAndZeroBounds(alertValueAxis, outBoundsOfCategoryAxis);

        this.dealPlotBoundsWithAxisGlyph(categoryAxis, valueAxisBounds, resolution);
        if (valueAxis != null) {
            valueAxis.dealPlotBoundsWithAxisTitle(valueAxisBounds, resolution);
        }
        if (alertValueAxis != null) {
            alertValueAxis.dealPlotBoundsWithAxisTitle(valueAxisBounds, resolution);
        }

        // The cubic is sized after axis titles are removed but before labels and alert areas are.
        threeDBase.setCubicWidthHeight(valueAxisBounds.getWidth(), valueAxisBounds.getHeight());
        threeDBase.setCubicPosition(valueAxisBounds.getX(), valueAxisBounds.getY());

        if (valueAxis != null) {
            // The value axes are cast to ValueAxisGlyph, so both must be of that type when
            // non-null.
            valueAxis.dealPlotBoundsWithLabel(valueAxisBounds, resolution);
            ((ValueAxisGlyph) valueAxis).dealPlotBoundsWithAlert(valueAxisBounds, resolution);
        }
        if (alertValueAxis != null) {
            alertValueAxis.dealPlotBoundsWithLabel(valueAxisBounds, resolution);
            ((ValueAxisGlyph) alertValueAxis).dealPlotBoundsWithAlert(valueAxisBounds, resolution);
        }

        // Only a Bar3DPlotGlyph can report horizontal bars; every other plot is treated as
        // vertical.
        boolean isHorizontal = this instanceof Bar3DPlotGlyph ? ((Bar3DPlotGlyph) this).isHorizontal : false;
        this.dealPlotBoundsBefore(valueAxisBounds, isHorizontal);

        this.calculateAxisGlyphAttr(categoryAxis, valueAxisBounds); // 三维bounds = plotBounds 所以传进去只是为了修改 gridLength
        this.calculateAxisGlyphAttr(valueAxis, valueAxisBounds);
        this.calculateAxisGlyphAttr(alertValueAxis, valueAxisBounds);

        // Before removes two gaps from the leading side and After adds one back to the origin and
        // two to the size. Example: x = 50, width 400, gapWidth 10 becomes x = 70, width 380, then
        // x = 60, width 400 if nothing changed in between.
        this.dealPlotBoundsAfter(valueAxisBounds, isHorizontal);

        // Runs after the axis attributes are calculated, so it adjusts the final grid lengths.
        this.dealAxisGridLength(valueAxis, alertValueAxis);

        this.setBounds(valueAxisBounds);
    }

    /**
     *如果valueAxis和alertValueAxis都非空，把这两个的gridLength都改成原来的gridLength -alertValueAxis的labelWidth。
     * @param valueAxis  数值或叠加轴
     * @param alertValueAxis 叠加轴
     */
    private void dealAxisGridLength(AxisGlyph valueAxis, AxisGlyph alertValueAxis){
        if(valueAxis != null && alertValueAxis != null) {
            // Both axes get the same shortened length: grid length 500 with an alert label 40 wide
            // gives 460 for each.
            double newGridLength = valueAxis.getAxisGridLength() - alertValueAxis.getAxisLabelWidth();
            valueAxis.setAxisGridLength(newGridLength);
            alertValueAxis.setAxisGridLength(newGridLength);
        }
    }


    /**
     * //如果有柱子是horizontal, 做相应调整
     * @param plotBounds   绘图区
     * @param isHorizontal 是否是水平的
     */
    private void dealPlotBoundsBefore(Rectangle2D plotBounds, boolean isHorizontal) {
        // Gaps are reserved twice on one side so the shadows on both edges fit.
        double gapHeight = threeDBase.getGapHeight(); //因为GAP的原因，所以两边是要预留阴影的位置
        double gapWidth = threeDBase.getGapWidth();
        if (isHorizontal) {  //如果是水平的，则把plotBounds的高预留下阴影的位置。
            plotBounds.setRect(plotBounds.getX(), plotBounds.getY() + 2 * gapHeight,
                    plotBounds.getWidth(), plotBounds.getHeight() - 2 * gapHeight);
        } else {
            plotBounds.setRect(plotBounds.getX() + 2 * gapWidth, plotBounds.getY(),
                    plotBounds.getWidth() - 2 * gapWidth, plotBounds.getHeight());
        }
    }

    /**
     * //如果有柱子是horizontal, 恢复成各图应有的plotBounds, 然后设置给plotGlyph
     * @param plotBounds  绘图区
     * @param isHorizontal 是否是水平的
     */
    private void dealPlotBoundsAfter(Rectangle2D plotBounds, boolean isHorizontal) {
        double gapHeight = threeDBase.getGapHeight();
        double gapWidth = threeDBase.getGapWidth();
        if (isHorizontal) {
            plotBounds.setRect(plotBounds.getX(), plotBounds.getY() - gapHeight,
                    plotBounds.getWidth(), plotBounds.getHeight() + 2 * gapHeight);
        } else {
            plotBounds.setRect(plotBounds.getX() - gapWidth, plotBounds.getY(),
                    plotBounds.getWidth() + 2 * gapWidth, plotBounds.getHeight());
        }
    }

    /**
     * 获取三维的deep
     * @param plot3DGlyph 三维绘图对象
     * @return 三维的deep
     */
    protected int get3DDeep(Plot3DGlyph plot3DGlyph) {
        int deep = plot3DGlyph.getDeep();
        // -1 marks an unset depth; the projection then derives it from the deep base.
        if (deep == -1) {// 如果没有设定，则按照投影和deepBase计算
            deep = plot3DGlyph.getProjection().projecteeDeep(
                    plot3DGlyph.getDeepBase());
        }
        // When a subclass returns true, this overrides both an explicit and a derived depth.
        if (isNeedDefaultDeep()){//需要时deep重新设为默认值100.
            deep = DEFAULT_3D_DEEP;
        }
        return deep;
    }

    /**
     * 画valueAxis
     * @param valueAxis 轴的虚绘图对象
     * @param g2d 画笔
     */
    //处理AXIS的绘制（只用在3D图中）。
    protected void drawAxisGlyph4ThreeD(AxisGlyph valueAxis, Graphics g2d, int resolution) {
        if (valueAxis != null) {
            valueAxis.draw4ThreeD(g2d, resolution);
        }
    }

    public void draw3DInfo(Graphics g2d, int resolution) {
        if (threeDBase != null) {
            // Grid lines are painted before the base; nothing is drawn while threeDBase is still
            // null.
            paint(g2d);// 画网格线
            threeDBase.draw3DBase(g2d, resolution);
        }
    }


	public Shape getOutline4Fill(){
		if(is3DPlotGlyph()){
			// The 3D fill area starts after the y-axis glyph's width. A base at x = 20, an axis 30
			// wide and a cubic 400 wide give a rectangle at x = 50, 370 wide.
			Point2D point = threeDBase.getBasePoint();
            double xLength = getyAxisGlyph().getBounds().getWidth();
            double widthBounds = threeDBase.getWidth() - xLength;
            double heightBounds = threeDBase.getHeight();
			return new Rectangle2D.Double(point.getX() + xLength, point.getY(), widthBounds, heightBounds);
		}
		return super.getOutline4Fill();
	}
    /**
     * 是否需要使用100当做默认deep。
     *
     * @return 需要返回true
     */
    public boolean isNeedDefaultDeep(){
        return false;
    }

    // (i-1)之前对应的一列数的百分比的和
    public double getPreSum4Line(int i, int j) {
        // Lines stack the same way as areas.
        return getPreSum4Area(i, j);
    }

    // (i-1)之前对应的一列数的百分比的和
    public double getPreSum4Area(int i, int j) {
        double sum = 0;
        // Sums series i-1 down to 0 at category j, so i = 0 returns 0.
        for (int k = i - 1; k >= 0; k--) {
            sum += getDataPointPercentValue(getSeries(k), j);
        }

        return sum;
    }

    // (i-1)之前对应的一列数的百分比的和
    public double getPreSum4Bar(int i, int j, boolean isNega) {
        double sum1 = 0;
        double sum2 = 0;
        for (int k = i - 1; k >= 0; k--) {
            double dataPoint = getDataPointPercentValue(getSeries(k), j);
            // Positive and non-positive values are summed apart so negative bars stack downward.
            // Values 0.2, -0.1 and 0.3 give 0.5 and -0.1; a zero adds to the negative sum but
            // changes nothing.
            if (dataPoint > 0) {
                sum1 += dataPoint;
            } else {
                sum2 += dataPoint;
            }
        }

        return isNega ? sum2 : sum1;
    }

    public double getBarPercent(int i) {
        // The base class reports no bar percent; subclasses may override it.
        return 0.0;
    }

    public double getBarStartPercent(double percent, int categoryIndex, BarDataWithAxisGlyph barData) {
        // The base class reports no start offset; subclasses may override it.
        return 0.0;
    }

    //第i个series，第j个dataPoint对应的百分比的值
    public double getDataPointPercentValue(int i, int j) {
        return getDataPointPercentValue(getSeries(i), j);
    }

    //第i个series，第j个dataPoint对应的百分比的值
    private double getDataPointPercentValue(DataSeries series, int j) {
        // In percentage mode the value is divided by the sum of absolute values of all series at
        // j. For 30, -10 and 60 the sum is 100, giving 0.3, -0.1 and 0.6.
        double dpVal = series.getDataPoint(j).getValue();
        if (getyAxisGlyph().isPercentage()) {
            //如果是百分比
            double allSum = 0.0;
            for (int m = 0; m < getSeriesSize(); m++) {
                allSum += Math.abs(getSeries(m).getDataPoint(j).getValue());
            }

            // An all-zero category returns 0 instead of dividing by zero.
            if (allSum == 0) {
                return 0.0;
            }

            return dpVal / allSum;
        }

        //否则本身
        return dpVal;
    }


    public boolean equals(Object o) {
        // Adds the stacked flag to the parent's equality check.
        return o instanceof CategoryPlotGlyph && super.equals(o)
                && ((CategoryPlotGlyph) o).isStacked() == this.isStacked;
    }


    /**
     * 转JSON对象
     * @param reportSheetRepo 所有的repository
     * @return 一个json的对象
     * @throws JSONException 转json发生异常
     */
    public JSONObject toJSONObject(Repository reportSheetRepo) throws JSONException {
        JSONObject jo = super.toJSONObject(reportSheetRepo);
        // Extends the parent's JSON with the stacked flag.
        jo.put("isStacked", isStacked);
        return jo;
    }
}
