/*
 * Lays out and draws a stock chart plot: each non-null data point of the first series gets a
 * vertical high-low line, an open-close body or a one-pixel close tick, and, on the second axis, a
 * volume bar. Shapes are built in layoutDataSeriesGlyph through dealEveryShape and dealUpDown,
 * which read the axis glyphs, so the axes must already be laid out. When an error image is set, no
 * series shapes are built and draw centres that image over the plot. The up, down and high-low
 * colours and styles set here are used both when building shapes and in the JSON output.
 */
package com.fr.chart.chartglyph;

import com.fr.base.background.ColorBackground;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.StableUtils;
import com.fr.stable.web.Repository;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Dimension2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * 股票图的PlotGlyph
 * 
 */

public class StockPlotGlyph extends RectanglePlotGlyph {

	/**
	 * Returned as the plot glyph type.
	 */
	public static final String XML_TAG = "StockPlotGlyph";

	private static final long serialVersionUID = 3316033411141629460L;

	/**
	 * Indexes into the array from DataPoint4Stock.getStockValues().
	 */
	private static final int VOLUME = 0;
	private static final int OPEN = 1;
	private static final int HIGH = 2;
	private static final int LOW = 3;
	private static final int CLOSE = 4;

	/**
	 * When non-null, layoutDataSeriesGlyph returns early and draw paints this image centred in the
	 * plot.
	 */
	private Image errorImage;// 用于异常返回的图片

	private String errorToopTip;

	// 股票 高低线
	private int highLowLineStyle = 1;
	private Color highLowLineColor = Color.gray;

	// 股票 上涨
	private int upBarBorderLineStyle = 1;
	private Color upBarBorderLineBackground = Color.red;
	private Color upBarBackground = Color.red;

	// 股票 下跌
	private int downBarBorderLineStyle = 1;
	private Color downBarBorderLineBackground = Color.green;
	private Color downBarBackground = Color.green;

	/**
	 * 设置异常时返回图片
	 * 
	 * @param image
	 */
	public void setErrorImage(Image image) {
		this.errorImage = image;
	}

	public Image getErrorImage() {
		return errorImage;
	}

	public void setErrorToopTip(String tip) {

		this.errorToopTip = tip;
	}

	public String getErrorToopTip() {

		return this.errorToopTip;
	}

	public void setUpBarBorderLineStyle(int i) {
		this.upBarBorderLineStyle = i;
	}

	public void setUpBarBorderLineBackground(Color c) {
		this.upBarBorderLineBackground = c;
	}

	public void setUpBarBackground(Color c) {
		this.upBarBackground = c;
	}

	public void setDownBarBorderLineStyle(int i) {
		this.downBarBorderLineStyle = i;
	}

	public void setDownBarBorderLineBackground(Color c) {
		this.downBarBorderLineBackground = c;
	}

	public void setDownBarBackground(Color c) {
		this.downBarBackground = c;
	}

	/**
	 * 插件区下面的所有的GlyphChildren布局。
	 * 
	 * @param resolution
	 *            分辨率
	 */
	public void layoutAxisGlyph(int resolution) {
		this.layoutDoubleAxisGlyph(getxAxisGlyph(), getyAxisGlyph(),
				getSecondAxisGlyph(), resolution);
	}

	/**
	 * Aligns the data sheet with the x axis and stretches the plot so its right edge sits at the
	 * axis end. Example: plot x 20, axis x 30 and length 300 give beginX 50 and width 50 + 300 -
	 * 20 = 330, so the right edge is at 350.
	 */
	public void doLayout(DataSheetGlyph datasheetGlyph) {
		// 重新布局，设置datasheet的beginX
		datasheetGlyph.setBeginX(this.getxAxisGlyph().getBounds().getX()
				+ this.getBounds().getX());
		datasheetGlyph.setUnitLength(getxAxisGlyph().getUnitLen());
		Rectangle2D bounds = getBounds();
		bounds.setRect(bounds.getX(), bounds.getY(), datasheetGlyph.getBeginX()
				+ getxAxisGlyph().getAxisLength() - bounds.getX(), bounds
				.getHeight());
		setBounds(bounds);
		datasheetGlyph.setCrossValue(getxAxisGlyph().getCrossValue());
		datasheetGlyph.setArrowValue(this.getxAxisGlyph().getArrowValue());
	}

	/**
	 * 创建数据表Glyph，不显示坐标轴
	 * 
	 * @return 返回创建的DataSheetGlyph
	 * @param sheet
	 *            DataSheet
	 * @param legendItems
	 *            LegendItem[]
	 */
	public DataSheetGlyph createDataSheetGlyph(DataSheet sheet,
			LegendItem[] legendItems) {
		return this.createSheetGlyphAndNotShowAxisGlyph(sheet, legendItems);
	}

	/**
	 * GlyphChildren布局，在请求到了坐标轴信息的基础上
	 * 
	 * @param resolution
	 *            分辨率
	 */
	public void layoutDataSeriesGlyph(int resolution) {
		// 如果有异常 则不显示任何图形

		if (this.getErrorImage() != null) {
			return;
		}

		// Stays 0 when there is no second (volume) axis.
		double crossValue = 0;
		if (this.getSecondAxisGlyph() != null) {
			// 成交量轴的交叉值
			crossValue = this.getSecondAxisGlyph().getCrossValueInPlot();
		}

		double unitLen = this.getxAxisGlyph().getUnitLen();
		// Splits the category width into halves. Example: unitLen 10 gives intUnitLen 5, body
		// width 5 and volume width 5. unitLen 1.5 gives intUnitLen 0, body width max(1.5, 1) = 1.5
		// and volume width 1 after truncation.
		int intUnitLen = (int) (unitLen / 2);
		double leftShapeWidth = Math.max(unitLen - intUnitLen, 1);
		// 成交量柱宽度
		double volumeBarWidth = (int) leftShapeWidth;

		DataSeries dataSeries = this.getSeries(0);

		/**
		 * 有效节点点数就是总节点点数减去无效节点点数
		 */
		int dataPointSize = 0;
		// First pass counts non-null points so the trend arrays hold exactly one entry per drawn
		// point.
		for (int i = 0; i < dataSeries.getDataPointCount(); i++) {
			if (!dataSeries.getDataPoint(i).isValueIsNull()) {
				dataPointSize++;
			}

		}

		/**
		 * 存储每点的x，y坐标，用于分析趋势线
		 */
		double[] xArray = new double[dataPointSize];
		double[] yArray = new double[dataPointSize];

		int indexNormal = 0;
		int dataPointCount = dataSeries.getDataPointCount();
		// The loop index i, not indexNormal, picks the x tick, so null points leave gaps on the
		// axis while the trend arrays stay packed.
		for (int i = 0; i < dataPointCount; i++) {

			DataPoint4Stock dp = (DataPoint4Stock) dataSeries.getDataPoint(i);
			if (dp.isValueIsNull()) {
				continue;
			}
			double value = dp.getStockValues()[CLOSE];

			// Adding 0.5 to the tick index places the point in the middle of its category slot.
			float xPoint = (float) this.getxAxisGlyph().getPoint2D(
					this.getxAxisGlyph().getTickIndex4Value(i) + 0.5).getX();
			float yPoint = this.getValueInBounds((float) this.getyAxisGlyph()
					.getPoint2D(value).getY());
			this.dealEveryShape(dp, i, leftShapeWidth, crossValue, volumeBarWidth);

			xArray[indexNormal] = xPoint;
			yArray[indexNormal] = yPoint;
			indexNormal++;
		}

		// Trend fitting uses the clamped close positions collected above.
		this.trendLineFitting(xArray, yArray, dataSeries);

	}

	/* 画股票图标：处理高低线、open-close实体、量线 */
	private void dealEveryShape(DataPoint4Stock dp, int index,
			double leftShapeWidth, double crossValue, double volumeBarWidth) {
		double[] datas = dp.getStockValues();
		// 成交量、开盘、最高、最低、收盘
		double volume = datas[VOLUME];
		double open = datas[OPEN];
		double high = datas[HIGH];
		double low = datas[LOW];
		double close = datas[CLOSE];

		// Screen y grows downward, so a higher price gives a smaller y. Each y is clamped to the
		// plot height by getValueInBounds.
		float xPoint = (float) this.getxAxisGlyph().getPoint2D(
				this.getxAxisGlyph().getTickIndex4Value(index) + 0.5).getX();
		float yHighPoint = this.getValueInBounds((float) this.getyAxisGlyph()
				.getPoint2D(high).getY());
		float yLowPoint = this.getValueInBounds((float) this.getyAxisGlyph()
				.getPoint2D(low).getY());
		float yOpenPoint = this.getValueInBounds((float) this.getyAxisGlyph()
				.getPoint2D(open).getY());
		float yClosePoint = this.getValueInBounds((float) this.getyAxisGlyph()
				.getPoint2D(close).getY());

		// 股票图的high-low线
		FoldLine foldLine = new FoldLine();
		// The high-low line is always set on the point, whichever branch runs below.
		GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO);
		path.moveTo(xPoint, yHighPoint);
		path.lineTo(xPoint, yLowPoint);
		foldLine.setGeneralPath(path);
		dp.setHighLowLine(foldLine);

		// 填充矩形块:根据上涨，高一些点为open；下跌，高一些点为close。 higher-lower,或者same
		ShapeGlyph fillShape = new ShapeGlyph();// 填充矩形块
		// The fill shape is attached before its geometry is chosen, and each branch below gives it
		// one.
		dp.setDrawImpl(fillShape);
		// 成交量和开盘价都无效：只画收盘线
		if ((Double.isNaN(volume) && Double.isNaN(open))) {
			// 画close线
			Rectangle2D closeShape = new Rectangle2D.Double(xPoint
					- leftShapeWidth, yClosePoint, leftShapeWidth, 1);
			fillShape.setShape(closeShape);
			fillShape.dealCondition(this.getConditionCollection(), dp, this
					.createColors4Series());
			foldLine.getLineStyleInfo().getAttrLineColor().setSeriesColor(
					highLowLineColor);
			foldLine.getLineStyleInfo().getAttrLineStyle().setLineStyle(
					highLowLineStyle);

		} else if (Double.isNaN(volume)) {// 量无效，处理高低线、open-close实体。
			dealUpDown(yOpenPoint, yClosePoint, xPoint, foldLine, fillShape,
					leftShapeWidth, null);
		}
		// 开盘价无效
		else if (Double.isNaN(open)) {// 画量线、close
			// The bar runs from the volume's y down to the crossing value's y. Example: cross y
			// 200 and volume y 150 give a bar from 150 with height 50.
			double y = this.getSecondAxisGlyph().getPoint2D(volume).getY();
			double height = this.getSecondAxisGlyph().getPoint2D(crossValue)
					.getY()
					- y;
			ShapeGlyph volumeShape = new ShapeGlyph();
			Rectangle2D volumeRect = new Rectangle2D.Double(xPoint - volumeBarWidth
					/ 2, y, volumeBarWidth, height);
			volumeShape.setShape(volumeRect);
			dp.setVolumeGlyph(volumeShape);// 设置volume
			volumeShape.dealCondition(this.getConditionCollection(), dp, this
					.createColors4Series());
			// 画close线
			Rectangle2D closeShape = new Rectangle2D.Double(xPoint
					- leftShapeWidth, yClosePoint, leftShapeWidth, 1);
			fillShape.setShape(closeShape);
			fillShape.dealCondition(this.getConditionCollection(), dp, this
					.createColors4Series());
			foldLine.getLineStyleInfo().getAttrLineColor().setSeriesColor(
					highLowLineColor);
			foldLine.getLineStyleInfo().getAttrLineStyle().setLineStyle(
					highLowLineStyle);
		} else { // 画量线 ，处理高低线、open-close实体
			double y = this.getSecondAxisGlyph().getPoint2D(volume).getY();
			double height = this.getSecondAxisGlyph().getPoint2D(crossValue)
					.getY()
					- y;
			ShapeGlyph volumeShape = new ShapeGlyph();
			Rectangle2D volumeRect = new Rectangle2D.Double(xPoint - volumeBarWidth
					/ 2, y, volumeBarWidth, height);
			volumeShape.setShape(volumeRect);
			dp.setVolumeGlyph(volumeShape);// 设置volume
			volumeShape.dealCondition(this.getConditionCollection(), dp, this
					.createColors4Series());
			// The volume shape is passed in so it gets the same up or down colour as the body.
			dealUpDown(yOpenPoint, yClosePoint, xPoint, foldLine, fillShape,
					leftShapeWidth, volumeShape);

		}

	}

	@Override
	protected Rectangle2D getDataPointLabelBoundsWithPosition(
			Dimension2D d2d, Rectangle2D rect2D, int position) {

		// Centres the label in rect2D, shifted 3 pixels left. The position argument is not used.
		return new Rectangle2D.Double(rect2D.getX()
				+ (rect2D.getWidth() - d2d.getWidth()) / 2.0 - 3, rect2D.getY()
				+ (rect2D.getHeight() - d2d.getHeight()) / 2.0, d2d.getWidth(),
				d2d.getHeight());
	}

	/**
	 * 将y坐标限制在绘图区高度范围内
	 */

	private float getValueInBounds(float y) {

		// Example: with a plot height of 300, -12 becomes 0 and 350 becomes 300.
		if (y < 0) {
			y = 0;
		}

		if (y > getBounds().getHeight()) {
			y = (float) getBounds().getHeight();
		}

		return y;
	}

	/**
	 * 封装处理股票图上涨下跌的open-close实体
	 */
	private void dealUpDown(double yOpenPoint, double yClosePoint,
			double xPoint, FoldLine foldLine, ShapeGlyph shape, double bodyWidth,
			ShapeGlyph volumeShape) {
		// Open lower on screen than close means the price rose. Example: open y 120 and close y 80
		// give an up body from y 80 with height 40. Equal y values take the down branch with
		// height 0.
		if (yOpenPoint > yClosePoint) {

			// The body is centred on xPoint, is bodyWidth wide, and spans from the close y to the open
			// y.
			Rectangle2D rect = new Rectangle2D.Double(xPoint - bodyWidth / 2,
					yClosePoint, bodyWidth, yOpenPoint - yClosePoint);

			shape.setBackground(ColorBackground.getInstance(upBarBackground));
			shape.setBorderColor(upBarBorderLineBackground);
			shape.setBorderStyle(upBarBorderLineStyle);
			shape.setShape(rect);
			// 设置高低线颜色
			foldLine.getLineStyleInfo().getAttrLineColor().setSeriesColor(
					upBarBackground);
			if (volumeShape != null) {
				volumeShape
						.setBackground(ColorBackground
								.getInstance(upBarBackground));
			}

		} else {

			Rectangle2D rect = new Rectangle2D.Double(xPoint - bodyWidth / 2,
					yOpenPoint, bodyWidth, yClosePoint - yOpenPoint);
			shape.setBackground(ColorBackground.getInstance(downBarBackground));
			shape.setBorderColor(downBarBorderLineBackground);
			shape.setBorderStyle(downBarBorderLineStyle);
			shape.setShape(rect);
			// 设置高低线颜色
			foldLine.getLineStyleInfo().getAttrLineColor().setSeriesColor(
					downBarBackground);
			if (volumeShape != null) {
				volumeShape.setBackground(ColorBackground
						.getInstance(downBarBackground));
			}
		}
	}

	/**
	 * 根据编码格式输出
	 */
	public void draw(Graphics g, int resolution) {
		Graphics2D g2 = (Graphics2D) g;
		// The base plot draws first, in the caller's coordinates, so the error image stays on top.
		// The image is centred in the plot bounds relative to the plot origin.
		super.draw(g2, resolution);
		g2.translate(this.getBounds().getX(), this.getBounds().getY());

		if (this.errorImage != null) {
			int imageTransX = (int) (this.getBounds().getWidth() - this.errorImage
					.getWidth(null)) / 2;
			int imageTransY = (int) (this.getBounds().getHeight() - this.errorImage
					.getHeight(null)) / 2;

			g2.drawImage(errorImage, imageTransX, imageTransY, null);
		}

		g2.translate(-this.getBounds().getX(), -this.getBounds().getY());
	}

	public boolean equals(Object obj) {
		// Only the type is checked here beyond the superclass comparison, so the stock colours and
		// styles take no part in equality.
		return obj instanceof StockPlotGlyph && super.equals(obj);
	}

	public JSONObject toJSONObject(Repository repo) throws JSONException {
		JSONObject jo = super.toJSONObject(repo);

		if (errorImage != null) {
			ChartBaseUtils.image2JS(repo, jo, errorImage);
		}

		jo.put("errorToopTip", errorToopTip);

		jo.put("upBarBorderLineStyle", upBarBorderLineStyle);
		// Each null colour is left out of the JSON, while the three style integers are always
		// written.
		if (upBarBorderLineBackground != null) {
			jo.put("upBarBorderLineBackground", StableUtils
					.javaColorToCSSColor(upBarBorderLineBackground));
		}

		if (upBarBackground != null) {
			jo.put("upBarBackground", StableUtils
					.javaColorToCSSColor(upBarBackground));
		}

		jo.put("downBarBorderLineStyle", downBarBorderLineStyle);
		if (downBarBorderLineBackground != null) {
			jo.put("downBarBorderLineBackground", StableUtils
					.javaColorToCSSColor(downBarBorderLineBackground));
		}

		if (downBarBackground != null) {
			jo.put("downBarBackground", StableUtils
					.javaColorToCSSColor(downBarBackground));
		}

		jo.put("highLowLineStyle", highLowLineStyle);

		if (highLowLineColor != null) {
			jo.put("highLowLineColor", StableUtils
					.javaColorToCSSColor(highLowLineColor));
		}

		return jo;
	}

	/**
	 * Both type strings are fixed, whatever the plot's content.
	 */
	public String getPlotGlyphType() {
		return XML_TAG;
	}

	public String getChartType() {
		return "Stock";
	}

    /**
     * 股票图是否支持legend
     * @return 股票图不支持legend
     */
    @Override
    public boolean isSupportLegend(){
        return false;
    }

}
