/*
 * Base class for a chart's plot area. It holds the ordered data series, the condition collection
 * that supplies per-series and per-point attributes, and plot-level display settings. It lays out
 * and paints the series, their labels and their trend lines, and serializes all of this to JSON.
 * Label placement runs dealLabelBoundsInOrder, then calculateOrderList, which gathers and thins
 * the labels, then dealDataPointOrder, which sorts them top to bottom and left to right, then
 * calculateDataPointLabelBounds. That last step moves each label away from the labels already
 * placed, which are kept in one shared GeneralPath, and may push earlier labels aside. Label
 * rectangles are changed in place, so the final bounds read by the draw code are whatever this
 * pass leaves behind.
 */
package com.fr.chart.chartglyph;

import com.fr.base.FRContext;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.base.chart.chartdata.model.NormalDataModel;
import com.fr.chart.base.AttrContents;
import com.fr.chart.base.AttrFillStyle;
import com.fr.chart.base.AttrTrendLine;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.chart.base.ConditionTrendLine;
import com.fr.chart.base.LineStyleInfo;
import com.fr.chart.base.TrendLine;
import com.fr.data.condition.Result;
import com.fr.general.Background;
import com.fr.general.ComparatorUtils;
import com.fr.js.NameJavaScriptGroup;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.StringUtils;
import com.fr.stable.core.IteratorChain;
import com.fr.stable.web.Repository;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Dimension2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PlotGlyph<T extends DataSeries> extends RectangleGlyph {

    protected final static double RESET_JAVA_FONT_X = 3D;
    
	private static final long serialVersionUID = -2464599809725765353L;
	/**
	 * Cap used by calculateOrderList. When more labelled points than this exist, they are thinned
	 * by an integer stride, so the count kept can still exceed the cap.
	 */
	private final static int MAX_LABEL_NUM = 50;
    /**
     * Starting value of combinedSize.
     */
    protected final static int DEFAULT_SIZE = 50;
	/**
	 * Tolerance for the second placement pass. A label whose x or y is below -3 is dropped, so one
	 * that pokes up to 3 px past the plot's left or top edge survives.
	 */
	private final static double OUT_BOUNDS = -3.0;
	public static final String X_AXIS = "xAxis";
	public static final String Y_AXIS = "yAxis";

	// plot 图形的组合大小
    private double combinedSize = DEFAULT_SIZE;

	/**
	 * Index order here is the index used by getSeries, by the default draw sequence and by the
	 * JSON output. clone copies each element.
	 */
	protected List<T> seriesList = new ArrayList<T>();
	/**
	 * Queried for AttrContents (label position) and AttrTrendLine per series or point. The setter
	 * accepts null; clone, toJSONObject and isExistAttrByResult check for it.
	 */
	protected ConditionCollection conditionCollection = new ConditionCollection();

	/**
	 * When non-null, dealPlotHotAttr creates a link on every non-null data point from this one
	 * group. It takes part in equals and is copied by clone.
	 */
	private NameJavaScriptGroup hotHyperLink;// 热点链接
	/**
	 * Together with a non-empty series label, a non-null style makes isNeedDealHotHyperlink return
	 * true. It is written to JSON when set.
	 */
	private AttrContents hotTooltipStyle = null;// 热点提示信息style

	/**
	 * Only stored, compared in equals and written to JSON here. The line-drawing code in
	 * subclasses decides what it means.
	 */
	private boolean isNullValueBreak;//空值是否断点连接
	private AttrFillStyle plotFillStyle = null;// 绘图区填充背景
	/**
	 * Passed through to JSON unchanged as "plotStyle".
	 */
	protected int plotStyle = 0;//纵轴、横轴交错显示

	private int autoRefreshPerSecond= 0;//自动刷新时间
	private boolean seriesDragEnable = false;//序列拖拽

	private boolean isZoom = false; //标记绘图区是否放大
	
	private Background wholeChartBackground = null; //图表整体的背景
    //默认DataProcessor为NormalDataModel
    private DataProcessor dataProcessor = new NormalDataModel();
    
    /**
     * DataProcessor
     * @return 返回DataProcessor
     */
	public DataProcessor getDataProcessor() {
	    return this.dataProcessor;
	}
	
	/**
	 * 设置DataProcessor
	 * @param dataProcessor 设置DataProcessor
	 */
	public void setDataProcessor(DataProcessor dataProcessor) {
	    this.dataProcessor = dataProcessor;
	}
	
	/**
	 * 添加序列
	 * @param series 序列
	 */
	public void addSeries(T series) {
		// Appends without a null check. The new series takes index getSeriesSize() - 1, which is
		// also its default drawing position.
		seriesList.add(series);
	}

	/** 
	 * 获取序列的个数.
	 */
	public int getSeriesSize() {
		// Guards against a subclass assigning null to the protected seriesList.
		return seriesList == null ? 0 : seriesList.size();
	}

	/**
	 * <code>getCategoryCount</code>
	 * 取得类别型轴的类别个数,同序列点个数
	 * @return int 类别的个数
	 */
	public int getCategoryCount() {
		// The category count is the point count of the first series. With no series, getSeries(0)
		// hands back a fresh DataSeries instead of null, so the count comes from that object.
		return this.getSeries(0) == null ? 0 : this.getSeries(0)
				.getDataPointCount();
	}

	/**
	 * An out-of-range index yields a new DataSeries that is not stored in the list. Loops can
	 * therefore call it without null checks, but changes made to that object are lost.
	 */
	public DataSeries getSeries(int index) {
		return index > -1 && index < this.getSeriesSize() ? seriesList
				.get(index) : new DataSeries();
	}

	/** 
	 * getComponents 可选中的Sub图形 
	 * 作为Plot全图形的一部分 包含 序列Glyph获得 以及所有文本标签
	 * 获得这些 Glyph之后 结果以迭代器返回
	 */
	@SuppressWarnings("unchecked")
	public Iterator selectableChildren() {
		// Yields data labels first, then trend-line glyphs, then the series themselves. The label
		// and trend-line iterators are only chained when non-empty, while the series iterator is
		// always added.
		java.util.List<TextGlyph> children = new ArrayList<TextGlyph>();
		getAllDataPointGlyph(children);
		List<TrendLineGlyph> tendGlyphChildren = new ArrayList<TrendLineGlyph>();
		getAllTrendLineGlyph(tendGlyphChildren);

		List<Iterator> iteratorList = new ArrayList<Iterator>();
		if (!children.isEmpty()) {
			iteratorList.add(children.iterator());
		}
		if (!tendGlyphChildren.isEmpty()) {
			iteratorList.add(tendGlyphChildren.iterator());
		}
		
		iteratorList.add(seriesList.iterator());
		
		return new IteratorChain(
				iteratorList.toArray(new Iterator[0]));
	}

	/**
	 * 获取Plot的所有数据点Glyph
	 * @param children 数组
	 */
	public void getAllDataPointGlyph(List<TextGlyph> children) {
		// Adds each point's label object as returned, with no null check, walking series in list
		// order and points in index order.
		for (int i = 0; i < getSeriesSize(); i++) {
			DataSeries series = seriesList.get(i);
			for (int j = 0; j < series.getDataPointCount(); j++) {
				children.add(series.getDataPoint(j).getDataLabel());
			}
		}
	}

	/**
	 * 获取Plot中所有数据序列的趋势线Glyph
	 * @param children 数组
	 */
	public void getAllTrendLineGlyph(List<TrendLineGlyph> children) {
		// Collects the trend-line glyphs that trendLineFitting stored on each series, in series
		// order.
		for (int i = 0; i < getSeriesSize(); i++) {
			DataSeries series = seriesList.get(i);
			for (int j = 0; j < series.getTrendLineGlyphSize(); j++) {
				children.add(series.getTrendLineGlyph(j));
			}
		}
	}

	public void setHotHyperLink(NameJavaScriptGroup hotHyperLink) {
		this.hotHyperLink = hotHyperLink;
	}

	public NameJavaScriptGroup getHotHyperLink() {
		return hotHyperLink;
	}	

	public void setPlotStyle(int plotStyle) {
		this.plotStyle = plotStyle;
	}

	public int getPlotStyle() {
		return plotStyle;
	}

	public void setPlotFillStyle(AttrFillStyle plotFillStyle) {
		this.plotFillStyle = plotFillStyle;
	}

	public AttrFillStyle getPlotFillStyle() {
		return plotFillStyle;
	}

	/**
	 * 图表绘图区是否放大(缩小)
	 * @return 是否放大(缩小)
	 *
	 */
	public boolean isZoom() {
		return isZoom;
	}

	/**
	 * 设置是否放大(缩小)绘图区
	 * @param isZoom 是否放大(缩小)绘图区
	 *
	 */
	public void setZoom(boolean isZoom) {
		this.isZoom = isZoom;
	}

	public double getCombinedSize() {
		return combinedSize;
	}

	public void setCombinedSize(double combinedSize) {
		this.combinedSize = combinedSize;
	}

    /**
     * 设置热点提示信息style
     *
     * @param hotTooltipStyle 热点提示信息Style
     */
	public void setHotTooltipStyle(AttrContents hotTooltipStyle) {
		this.hotTooltipStyle = hotTooltipStyle;
	}

    /**
     * 返回热点提示信息Style
     *
     * @return 返回热点提示信息Style
     */
	public AttrContents getHotTooltipStyle() {
		return hotTooltipStyle;
	}

    /**
     * 设置空值是否断点连接
     *
     * @param isNullValueBreak 空值是否断点连接
     */
	public void setIsNullValueBreak(boolean isNullValueBreak) {
		this.isNullValueBreak = isNullValueBreak;
	}

    /**
     * 判断是是否空值断点连接
     *
     * @return 是否空值断点连接
     */
	public boolean isNullValueBreak() {
		return isNullValueBreak;
	}

    /**
     * 设置自动刷新时间
     *
     * @param autoRefreshPerSecond 自动刷新时间
     */
	public void setAutoRefreshPerSecond(int autoRefreshPerSecond) {
		this.autoRefreshPerSecond = autoRefreshPerSecond;
	}

    /**
     * 返回自动刷新时间
     *
     * @return 自动刷新时间
     */
	public int getAutoRefreshPerSecond() {
		return autoRefreshPerSecond;
	}
    
    /**
     * 设置序列拖动是否可用
     *
     * @param seriesDrag 序列拖动是否可用
     */
    public void setSeriesDragEnable(boolean seriesDrag) {
        this.seriesDragEnable = seriesDrag;
    }

    /**
     * 返回序列拖动是否可用
     *
     * @return 序列拖动是否可用
     */
    public boolean isSeriesDragEnable() {
        return this.seriesDragEnable;
    }

    /**
     * 设置条件属性
     *
     * @param newConditionCollection 条件属性对象
     */
	public void setConditionCollection(ConditionCollection newConditionCollection) {
		this.conditionCollection = newConditionCollection;
	}

    /**
     * 返回条件属性
     *
     * @return 条件属性
     */
	public ConditionCollection getConditionCollection() {
		return this.conditionCollection;
	} 

	/**
	 * 获取画图的顺序，例如2，3，1表示第3,4,2序依次画各图形
	 * @return 画图的顺序
	 */
	public int[] getDrawSequence(){
		// Identity order 0..n-1. An override must return at least getSeriesSize() entries, because
		// drawShape4Series reads drawSeq[i] for every series index.
		int[] seq = new int[getSeriesSize()];
		for(int i = 0; i < getSeriesSize(); i++) {
		    seq[i] = i;
		}
		return seq;
	}

	/**
	 * Layout hook that does nothing by default.
	 */
	public void doLayout(DataSheetGlyph dataSheetGlyph) {
		
	}

	/**
     * 生成数据表格
     *
     * @param ds 数据表
     * @param defaultLegendGlyph 默认的LegendItem[],颜色，名字
     * @return 生成的数据表格
     */
	public DataSheetGlyph createDataSheetGlyph(DataSheet ds,
			LegendItem[] defaultLegendGlyph) {
		// Returns null unless a subclass overrides it.
		return null;
	}

    /**
     * 数据序列颜色
     * @return 数据序列颜色
     */
	public Color[] createColors4Series() {
		// One colour per series, taken from the plot fill style.
		return ChartBaseUtils.createFillColorArray(getPlotFillStyle(),
				getSeriesSize());
	}

    /**
     * 分类颜色
     *
     * @return 所有颜色
     */
	public Color[] createColors4Cate() {
		// One colour per category, as counted from the first series.
		return ChartBaseUtils.createFillColorArray(getPlotFillStyle(),
				getCategoryCount());
	}
    
    /**
     * 获取轴与轴标题间距
     * @return 轴上面的距离
     */
    public double getPreGap4AxisTopUnit() {
        // Zero unless a subclass reserves space.
        return 0;
    }

    /**
     * 获取轴与轴标题间距
     * @return 轴右边的距离
     */    
    public double getPreGap4AxisRightUnit() {
        return 0;
    }
    
    /**
     * 获取数据表左边的空间
     * @return 数据表左边的空间
     */
    public double getPreLeft4DataSheet(int height) {
        // The height argument is ignored by this default.
        return 0;
    }

	// deal labelbounds in plotbounds
	protected void dealLabelBoundsInOrder() {
		// calculate list according to dataPoint length and plot area.
		List dataPointList = calculateOrderList();
		// With no labelled points there is nothing to sort or place.
		if(dataPointList.size() <= 0){
			return;
		}
		// Ordering must come first because placement treats every earlier entry in the list as
		// already placed.
		List dataList = dealDataPointOrder(dataPointList);
		calculateDataPointLabelBounds(dataList);
	}
	/**
	 * Get all columns date point   
	 * @return List   new point list
	 */
	protected List calculateOrderList() {
		// Collects points series by series, up to the category count of the first series. Only
		// points whose label already has bounds are kept.
		List result = new ArrayList();
		for (int m = 0; m < getSeriesSize(); m++) {
			for (int i = 0; i < getCategoryCount(); i++) {
				DataSeries dataSeries = getSeries(m);
				if (dataSeries != null) {
					DataPoint dataPoint =  dataSeries.getDataPoint(i);
					if (dataPoint.getDataLabel() != null && dataPoint.getDataLabel().getBounds() != null) {
						result.add(dataPoint);
					}
				}
			}
		}
		// Thinning example: 120 labelled points give a step of 120 / 50 = 2. Entries 0, 2, …, 118
		// are kept, which is 60 labels, and the other 60 have their bounds cleared so they are not
		// drawn.
		if (result.size() > MAX_LABEL_NUM) {
			List holderList = new ArrayList();
			int step = result.size() / MAX_LABEL_NUM;
			for (int i = 0; i < result.size(); i++) {
				if (i % step == 0) {
					holderList.add(result.get(i));
				} else {
					DataPoint dataPoint = (DataPoint) result.get(i);
					dataPoint.getDataLabel().setBounds(null);
				}
			}
			return holderList;
		}
		return result;
	}

	/**
	 * Rebuilds the path from nothing, using only the labels before index and their current bounds.
	 * It must run after any earlier label is moved in place, otherwise the path would still hold
	 * that label's old rectangle.
	 */
	private void reAddLabelPath(GeneralPath path, List dataList, int index) {
		path.reset();
		for (int i = 0; i < index; i++) {
			DataPoint currentDataPoint = (DataPoint) dataList.get(i);
			if (currentDataPoint != null && currentDataPoint.getDataLabel() != null && currentDataPoint.getDataLabel().getBounds() != null) {
				path.append(currentDataPoint.getDataLabel().getBounds(), false);
			}
		}
	}

	/*
	 * Calculate and set dataPoint bounds.
	 */
	private void calculateDataPointLabelBounds(List dataList) {
		// Shared across the loop. Each accepted label adds its rectangle, so later labels are
		// tested against all earlier ones.
		GeneralPath oldLabelBoundsPath = new GeneralPath();
		int length = dataList.size();
		//第一级 pass. 将所有超出绘图区的label bounds调整至范围之内, 且计算dataLabel bounds, 接下来要用到
		for (int i = 0; i < length; i++) {
			DataPoint currentDataPoint = (DataPoint) dataList.get(i);
			if (currentDataPoint.getDataLabel() != null) {
				Rectangle2D currentBounds = currentDataPoint.getDataLabel().getBounds();
				dealLabelBoundsOutPlotBounds(currentBounds, oldLabelBoundsPath, currentDataPoint, dataList, i);
			}
		}
		//第二级pass. 将第一级pass中超出x, y 为负数的label bounds置null
		for (int i = 0; i < length; i++) {
			DataPoint currentDataPoint = (DataPoint) dataList.get(i);
			if (currentDataPoint.getDataLabel() != null) {
				Rectangle2D currentBounds = currentDataPoint.getDataLabel().getBounds();
				if(currentBounds == null || currentBounds.getX() < OUT_BOUNDS || currentBounds.getY() < OUT_BOUNDS) {
					currentDataPoint.getDataLabel().setBounds(null);
				}
			}
		}
	}	

	/**
	 * Plot bounds are in local coordinates (0, 0, width, height) because draw translates to the
	 * plot origin first. If the point's shape is outside the plot, or avoidance returned null, the
	 * avoidance result is stored as it is, null included.
	 */
	protected void dealLabelBoundsOutPlotBounds(Rectangle2D currentBounds, GeneralPath oldLabelBoundsPath, DataPoint currentDataPoint, List dataList, int i) {
		Rectangle2D plotBounds = new Rectangle2D.Double(0, 0, getBounds().getWidth(), getBounds().getHeight());
		Rectangle2D avoidCoverBounds = avoidCoverLabelBounds(oldLabelBoundsPath, currentBounds);
		if (reduceLabelBounds(avoidCoverBounds, plotBounds, currentDataPoint)) {
			// avoidCoverLabelBounds has already appended this rectangle to the path, so nothing
			// more is added here.
			if (plotBounds.contains(avoidCoverBounds)) {
				currentDataPoint.getDataLabel().setBounds(avoidCoverBounds);
			} else {
				// Bottom, then left, then right, then top. If a label is taller or wider than the
				// plot, the later nudge wins and the containment test below drops the label. Each
				// nudge also rebuilds the path from earlier labels only.
				reduceY(avoidCoverBounds, plotBounds, dataList, i, oldLabelBoundsPath);
				increaseX(avoidCoverBounds, plotBounds, dataList, i, oldLabelBoundsPath);
				reduceX(avoidCoverBounds, plotBounds, dataList, i, oldLabelBoundsPath);
				increaseY(avoidCoverBounds, plotBounds, dataList, i, oldLabelBoundsPath);
				if (isBoundsInPath(oldLabelBoundsPath, avoidCoverBounds, plotBounds)) {
					oldLabelBoundsPath.append(avoidCoverBounds, false);
					currentDataPoint.getDataLabel().setBounds(avoidCoverBounds);
				} else {
					currentDataPoint.getDataLabel().setBounds(null);
				}
			}
		} else {
			currentDataPoint.getDataLabel().setBounds(avoidCoverBounds);
		}
	}

	/**
	 * True only when a label rectangle exists and the point's drawn shape lies entirely inside the
	 * plot. Only then is the label clamped into the plot; otherwise it stays where avoidance put
	 * it.
	 */
	private boolean reduceLabelBounds(Rectangle2D currentBounds, Rectangle2D plotBounds, DataPoint currentDataPoint) {
		if ((currentBounds == null) || currentDataPoint.getDrawImpl() == null) {
			return false;
		}
		if (currentDataPoint.getDrawImpl().getShape() == null) {
			return false;
		}
		return plotBounds.contains(currentDataPoint.getDrawImpl().getShape().getBounds2D());
	}

	/**
	 * True when the rectangle touches no earlier label and lies fully inside the plot, meaning it
	 * can be accepted.
	 */
	private boolean isBoundsInPath(GeneralPath oldLabelBoundsPath, Rectangle2D avoidCoverBounds, Rectangle2D plotBounds) {
		return !oldLabelBoundsPath.intersects(avoidCoverBounds) && plotBounds.contains(avoidCoverBounds) && !oldLabelBoundsPath.contains(avoidCoverBounds);
	}

	/**
	 * Moves up 1 px per step until the bottom edge is at or above the plot bottom. For example, y
	 * = 95, h = 10 in a plot of height 100 takes 5 steps to y = 90. Earlier labels it now overlaps
	 * are pushed upward by (0, -1).
	 */
	private void reduceY(Rectangle2D currentBounds, Rectangle2D plotBounds, List dataList, int index, GeneralPath oldLabelBoundsPath) {
		while (currentBounds.getY() + currentBounds.getHeight() > plotBounds.getY() + plotBounds.getHeight()) {
			currentBounds.setRect(currentBounds.getX(), currentBounds.getY() - 1, currentBounds.getWidth(), currentBounds.getHeight());
		}
		dealBoundsIntersects(dataList, index, oldLabelBoundsPath, currentBounds, 0, -1);
		reAddLabelPath(oldLabelBoundsPath, dataList, index);
	}

	/**
	 * Moves right until the left edge is at or past the plot's left edge, then pushes overlapping
	 * earlier labels right.
	 */
	private void increaseX(Rectangle2D currentBounds, Rectangle2D plotBounds, List dataList, int index, GeneralPath oldLabelBoundsPath) {
		while (currentBounds.getX() < plotBounds.getX()) {
			currentBounds.setRect(currentBounds.getX() + 1, currentBounds.getY(), currentBounds.getWidth(), currentBounds.getHeight());
		}
		dealBoundsIntersects(dataList, index, oldLabelBoundsPath, currentBounds, 1, 0);
		reAddLabelPath(oldLabelBoundsPath, dataList, index);
	}

	/**
	 * Moves left until the right edge fits inside the plot, then pushes overlapping earlier labels
	 * left.
	 */
	private void reduceX(Rectangle2D currentBounds, Rectangle2D plotBounds, List dataList, int index, GeneralPath oldLabelBoundsPath) {
		while (currentBounds.getX() + currentBounds.getWidth() > plotBounds.getX() + plotBounds.getWidth()) {
			currentBounds.setRect(currentBounds.getX() - 1, currentBounds.getY(), currentBounds.getWidth(), currentBounds.getHeight());
		}
		dealBoundsIntersects(dataList, index, oldLabelBoundsPath, currentBounds, -1, 0);
		reAddLabelPath(oldLabelBoundsPath, dataList, index);
	}

	/**
	 * Moves down until the top edge is inside the plot, then pushes overlapping earlier labels
	 * down.
	 */
	private void increaseY(Rectangle2D currentBounds, Rectangle2D plotBounds, List dataList, int index, GeneralPath oldLabelBoundsPath) {
		while (currentBounds.getY() < plotBounds.getY()) {
			currentBounds.setRect(currentBounds.getX(), currentBounds.getY() + 1, currentBounds.getWidth(), currentBounds.getHeight());
		}
		dealBoundsIntersects(dataList, index, oldLabelBoundsPath, currentBounds, 0, 1);
		reAddLabelPath(oldLabelBoundsPath, dataList, index);
	}

	/**
	 * The first label has no predecessors, so there is nothing to push. Otherwise it scans
	 * backwards from index - 1 while the path still overlaps current, and pushes each earlier
	 * overlapping label by the offset.
	 */
	private void dealBoundsIntersects(List dataList, int index, GeneralPath oldLabelBoundsPath, Rectangle2D current, double offsetX, double offsetY) {
		List intersectList = new ArrayList();
		if (index <= 0) {
			return;
		}
		int scanIndex = 1;
		// Each earlier label found overlapping is moved until clear, and the path is rebuilt.
		// dealOverlapping then pushes labels that the moved one now hits. Because intersectList
		// keeps growing, earlier finds are handled again on later rounds.
		while (oldLabelBoundsPath.intersects(current) && index - scanIndex >= 0) {
			DataPoint compareDataPoint = (DataPoint) dataList.get(index - scanIndex);
			scanIndex++;
			if (scanIndex > dataList.size()) {
				break;
			}
			if (compareDataPoint != null && compareDataPoint.getDataLabel() != null) {
				if (isLabelIntersectWithDataPointLabel(compareDataPoint, current, offsetX, offsetY)) {
					intersectList.add(compareDataPoint);
				}
				reAddLabelPath(oldLabelBoundsPath, dataList, index);
				dealOverlapping(intersectList, dataList, oldLabelBoundsPath, offsetX, offsetY);
			}
		}
	}

	/**
	 * Recurses through dealBoundsIntersects for each moved label at its own list position. Every
	 * entry came from a lower index than the caller's, so each level works on a shorter prefix and
	 * the recursion is bounded by the list length.
	 */
	private void dealOverlapping(List intersectList, List dataList, GeneralPath oldLabelBoundsPath, double offsetX, double offsetY) {
		for (int i = 0; i < intersectList.size(); i++) {
			DataPoint dataPoint = (DataPoint) intersectList.get(i);
			Rectangle2D current = dataPoint.getDataLabel().getBounds();
			for (int j = 0; j < dataList.size(); j++) {
				if (ComparatorUtils.equals(dataList.get(j), dataPoint)) {
					dealBoundsIntersects(dataList, j, oldLabelBoundsPath, current, offsetX, offsetY);
				}
			}
		}
	}
	/**
	 * Allows 1 px of slack on each side in local coordinates. With width 200, x = -1 and x = 201
	 * count as inside, while -1.5 does not.
	 */
	protected boolean isDataPointXNotInPlotBounds(float dataPointX) {
		Rectangle2D plotBounds = getBounds();
		if (dataPointX < -1 || dataPointX > plotBounds.getWidth() + 1) {
			return true;
		}
		return false;
	}
	/**
	 * Also true when only the tooltip style has a series label, although dealPlotHotAttr acts only
	 * on the hyperlink.
	 */
	public boolean isNeedDealHotHyperlink(){
		return getHotHyperLink() != null ||(getHotTooltipStyle() != null && StringUtils.isNotEmpty(getHotTooltipStyle().getSeriesLabel()));
	}
	/**
	 * Gives every point the same link group, skipping points for which skipDealPointHotAttr is
	 * true.
	 */
	public void dealPlotHotAttr(Repository repository){
		if (getHotHyperLink() != null) {
			int seriesSize = getSeriesSize();
			for (int i = 0; i < seriesSize; i++) {
				DataSeries dataSeries = getSeries(i);
				for (int j = 0; j < dataSeries.getDataPointCount(); j++) {
					DataPoint dataPoint = dataSeries.getDataPoint(j);
					if(skipDealPointHotAttr(dataPoint)){
						continue;
					}
					dataPoint.createDataPointHotHyperLink(getHotHyperLink(), repository);
				}
			}
		}
	}
    /**
     * 数据点是否是空值
     * @param dataPoint 数据点
     * @return 如果数据点值是空的返回TRUE，否则返回FALSE。
     */
    protected boolean skipDealPointHotAttr(DataPoint dataPoint) {
        // Subclasses can override this to skip other points. The default skips only null-valued
        // ones.
        return dataPoint.isValueIsNull();
    }
	/**
	 * Returns whether the two rectangles overlapped at the start. As a side effect, it steps the
	 * compared label by (offsetX, offsetY) until clear and stores it back. Callers here always
	 * pass a unit step on one axis; a zero step would never separate the rectangles.
	 */
	private boolean isLabelIntersectWithDataPointLabel(DataPoint comparedDataPoint, Rectangle2D current, double offsetX, double offsetY) {
		Rectangle2D comparedLabelBounds = comparedDataPoint.getDataLabel().getBounds();
		boolean result = false;
		if (comparedLabelBounds != null && current.intersects(comparedLabelBounds)) {
			result = true;
		}
		while (comparedLabelBounds != null && current.intersects(comparedLabelBounds)) {
			comparedLabelBounds.setRect(comparedLabelBounds.getX() + offsetX, comparedLabelBounds.getY() + offsetY, comparedLabelBounds.getWidth(), comparedLabelBounds.getHeight());
			comparedDataPoint.getDataLabel().setBounds(comparedLabelBounds);
		}
		return result;
	}

	/**
	 * A selection sort that removes every entry from the list passed in and returns them ordered
	 * by smallest y, with ties going to the smaller x. For example, (10,5), (3,5), (0,8) become
	 * (3,5), (10,5), (0,8). It runs in O(n²).
	 */
	private List dealDataPointOrder(List dataList) {
		List dealedList = new ArrayList();
		int length = dataList.size();
		for (int i = 0; i < length; i++) {
			DataPoint currentDataPoint = (DataPoint) dataList.get(0);
			for (int j = 0; j < dataList.size(); j++) {
				DataPoint next = (DataPoint) dataList.get(j);
				if (next.getDataLabel() != null && next.getDataLabel().getBounds() != null) {
					Rectangle2D nextBounds = next.getDataLabel().getBounds();
					if (currentDataPoint.getDataLabel() != null && currentDataPoint.getDataLabel().getBounds() != null) {
						Rectangle2D currentBounds = currentDataPoint.getDataLabel().getBounds();
						double currentX = currentBounds.getX();
						double currentY = currentBounds.getY();
						double nextX = nextBounds.getX();
						double nextY = nextBounds.getY();
						if (nextY < currentY) {
							currentDataPoint = next;
						} else if (currentY == nextY && currentX > nextX) {
							currentDataPoint = next;
						}
					}
				}
			}
			dataList.remove(currentDataPoint);
			dealedList.add(currentDataPoint);
		}
		return dealedList;
	}



	/**
	 * The four corner checks are identical. Each asks whether a 1x1 square lies on or inside the
	 * placed-label path.
	 */
	private boolean checkLeftTop(GeneralPath oldLabelBoundsPath, Rectangle2D cornerBounds) {
		return oldLabelBoundsPath.intersects(cornerBounds) || oldLabelBoundsPath.contains(cornerBounds);
	}

	private boolean checkRightTop(GeneralPath oldLabelBoundsPath, Rectangle2D cornerBounds) {
		return oldLabelBoundsPath.intersects(cornerBounds) || oldLabelBoundsPath.contains(cornerBounds);
	}

	private boolean checkLeftBottom(GeneralPath oldLabelBoundsPath, Rectangle2D cornerBounds) {
		return oldLabelBoundsPath.intersects(cornerBounds) || oldLabelBoundsPath.contains(cornerBounds);
	}

	private boolean checkRightBottom(GeneralPath oldLabelBoundsPath, Rectangle2D cornerBounds) {
		return oldLabelBoundsPath.intersects(cornerBounds) || oldLabelBoundsPath.contains(cornerBounds);
	}

	/**
	 * Probes a 1x1 square at each corner against the path, and the pattern of covered corners
	 * picks the slide direction. The rectangle passed in is moved in place. On success, a copy 2
	 * px wider is appended to the path and returned, which leaves a horizontal gap before the next
	 * label; null means no clear spot was found.
	 */
	protected Rectangle2D avoidCoverLabelBounds(GeneralPath oldLabelBoundsPath, Rectangle2D currentBounds) {
		if (currentBounds == null) {
			return null;
		}
		double currentX = currentBounds.getX();
		double currentY = currentBounds.getY();
		double width = currentBounds.getWidth();
		double height = currentBounds.getHeight();
		// Example: x = 10, y = 20, w = 40, h = 12 probes squares at (10,20), (49,20), (10,31) and
		// (49,31), each inside the label's own corner.
		boolean leftTop = checkLeftTop(oldLabelBoundsPath, new Rectangle2D.Double(currentX, currentY, 1, 1));
		boolean rightTop = checkRightTop(oldLabelBoundsPath, new Rectangle2D.Double(currentX + width - 1, currentY, 1, 1));
		boolean leftBottom = checkLeftBottom(oldLabelBoundsPath, new Rectangle2D.Double(currentX, currentY + height - 1, 1, 1));
		boolean rightBottom = checkRightBottom(oldLabelBoundsPath, new Rectangle2D.Double(currentX + width - 1, currentY + height - 1, 1, 1));
		// When no corner is covered but the middle overlaps, it slides down up to height + 1
		// steps. No later branch matches four false flags, so the final overlap test decides. When
		// nothing overlaps at all, the label is accepted at once.
		if (withoutAnyCorner(leftTop, rightTop, leftBottom, rightBottom)) {
			if (oldLabelBoundsPath.intersects(currentBounds) || oldLabelBoundsPath.contains(currentBounds)) {
				slideUntilClear(oldLabelBoundsPath, currentBounds, 0, 1, height);
			} else {
				Rectangle2D resultBounds = new Rectangle2D.Double(currentBounds.getX(), currentBounds.getY(), currentBounds.getWidth() + 2, currentBounds.getHeight());
				oldLabelBoundsPath.append(resultBounds, false);
				return resultBounds;
			}
		}
		// Three covered corners: move diagonally toward the free corner. For example, a free
		// left-top corner gives a step of (-1, -1).
		if (withoutLeftTopCorner(leftTop, rightTop, leftBottom, rightBottom)) {
			slideUntilClear(oldLabelBoundsPath, currentBounds, -1, -1, width);
		} else if (withoutRightTopCorner(leftTop, rightTop, leftBottom, rightBottom)) {
			slideUntilClear(oldLabelBoundsPath, currentBounds, 1, -1, width);
		} else if (withoutLeftBottomCorner(leftTop, rightTop, leftBottom, rightBottom)) {
			slideUntilClear(oldLabelBoundsPath, currentBounds, -1, 1, width);
		} else if (withoutRightBottomCorner(leftTop, rightTop, leftBottom, rightBottom)) {
			slideUntilClear(oldLabelBoundsPath, currentBounds, 1, 1, width);
		} else if (withLeftAndRightBottom(leftTop, rightTop, leftBottom, rightBottom)) {
			slideUntilClear(oldLabelBoundsPath, currentBounds, 0, -1, height);
		} else if (withLeftBottomAndTop(leftTop, rightTop, leftBottom, rightBottom)) {
			slideUntilClear(oldLabelBoundsPath, currentBounds, 1, 0, width);
		} else if (withAllCorner(leftTop, rightTop, leftBottom, rightBottom)) {
			slideUntilClear(oldLabelBoundsPath, currentBounds, 0, 1, height);
		} else if (withLeftAndRightTop(leftTop, rightTop, leftBottom, rightBottom)) {
			slideUntilClear(oldLabelBoundsPath, currentBounds, 0, 1, height);
		} else if (withRightBottomAndTop(leftTop, rightTop, leftBottom, rightBottom)) {
			slideUntilClear(oldLabelBoundsPath, currentBounds, -1, 0, width);
		} else if (withLeftTopOnly(leftTop, rightTop, leftBottom, rightBottom)) {
			slideUntilClear(oldLabelBoundsPath, currentBounds, 1, 0, width);
			if (oldLabelBoundsPath.intersects(currentBounds)) {
				currentBounds = new Rectangle2D.Double(currentX, currentY, width, height);
			}
			slideUntilClear(oldLabelBoundsPath, currentBounds, 0, 1, height);
			if (oldLabelBoundsPath.intersects(currentBounds)) {
				currentBounds = new Rectangle2D.Double(currentX, currentY, width, height);
			}
			slideUntilClear(oldLabelBoundsPath, currentBounds, 1, 1, width);
		} else if (withRightTopOnly(leftTop, rightTop, leftBottom, rightBottom)) {
			slideUntilClear(oldLabelBoundsPath, currentBounds, -1, 0, width);
			if (oldLabelBoundsPath.intersects(currentBounds)) {
				currentBounds = new Rectangle2D.Double(currentX, currentY, width, height);
			}
			slideUntilClear(oldLabelBoundsPath, currentBounds, 0, 1, height);
			if (oldLabelBoundsPath.intersects(currentBounds)) {
				currentBounds = new Rectangle2D.Double(currentX, currentY, width, height);
			}
			slideUntilClear(oldLabelBoundsPath, currentBounds, -1, 1, width);
		} else if (withLeftBottomOnly(leftTop, rightTop, leftBottom, rightBottom)) {
			slideUntilClear(oldLabelBoundsPath, currentBounds, 0, -1, height);
			if (oldLabelBoundsPath.intersects(currentBounds)) {
				currentBounds = new Rectangle2D.Double(currentX, currentY, width, height);
			}
			slideUntilClear(oldLabelBoundsPath, currentBounds, 1, 0, width);
			if (oldLabelBoundsPath.intersects(currentBounds)) {
				currentBounds = new Rectangle2D.Double(currentX, currentY, width, height);
			}
			slideUntilClear(oldLabelBoundsPath, currentBounds, 1, -1, width);
		} else if (withRightBottomOnly(leftTop, rightTop, leftBottom, rightBottom)) {
			slideUntilClear(oldLabelBoundsPath, currentBounds, -1, 0, width);
			if (oldLabelBoundsPath.intersects(currentBounds)) {
				currentBounds = new Rectangle2D.Double(currentX, currentY, width, height);
			}
			slideUntilClear(oldLabelBoundsPath, currentBounds, 0, -1, height);
			if (oldLabelBoundsPath.intersects(currentBounds)) {
				currentBounds = new Rectangle2D.Double(currentX, currentY, width, height);
			}
			slideUntilClear(oldLabelBoundsPath, currentBounds, -1, -1, width);
		} else if (withLeftTopRightBottom(leftTop, rightTop, leftBottom, rightBottom)) {
			slideUntilClear(oldLabelBoundsPath, currentBounds, -1, 1, width);
			if (oldLabelBoundsPath.intersects(currentBounds)) {
				currentBounds = new Rectangle2D.Double(currentX, currentY, width, height);
			}
			slideUntilClear(oldLabelBoundsPath, currentBounds, 1, -1, width);
		} else if (withLeftBottomRightTop(leftTop, rightTop, leftBottom, rightBottom)) {
			slideUntilClear(oldLabelBoundsPath, currentBounds, -1, -1, width);
			if (oldLabelBoundsPath.intersects(currentBounds)) {
				currentBounds = new Rectangle2D.Double(currentX, currentY, width, height);
			}
			slideUntilClear(oldLabelBoundsPath, currentBounds, 1, 1, width);
		}
		// Still overlapping after every try: returns null without adding anything to the path.
		if (oldLabelBoundsPath.intersects(currentBounds) || oldLabelBoundsPath.contains(currentBounds)) {
			return null;
		}
		Rectangle2D resultBounds = new Rectangle2D.Double(currentBounds.getX(), currentBounds.getY(), currentBounds.getWidth() + 2, currentBounds.getHeight());
		oldLabelBoundsPath.append(resultBounds, false);
		return resultBounds;
	}

	/**
	 * Slides the rectangle by (dx, dy) per step until it is clear of the path, stopping after at
	 * most maxSteps + 1 steps; with a width of 40 the label moves at most 41 px. It may stop while
	 * still overlapping, so callers test again afterwards.
	 */
	private void slideUntilClear(GeneralPath oldLabelBoundsPath, Rectangle2D newLabelBounds, double dx, double dy, double maxSteps) {
		double steps = 0;
		while (oldLabelBoundsPath.intersects(newLabelBounds)) {
			newLabelBounds.setRect(newLabelBounds.getX() + dx, newLabelBounds.getY() + dy, newLabelBounds.getWidth(), newLabelBounds.getHeight());
			steps++;
			if (steps > maxSteps) {
				break;
			}
		}
	}

	/**
	 * When the graphics has no clip, a clip slightly larger than the plot is set. Shapes are
	 * painted first, then labels, then trend lines, so the later ones appear on top. Restoring
	 * oldClip afterwards puts back null when there was no clip before.
	 */
	@Override
    public void draw(Graphics g, int resolution) {
		//裁减区域要在translate之前设置
		Graphics2D g2d = (Graphics2D) g;	
		Shape oldClip = g2d.getClip();
        if (oldClip == null) {
    		resetClip(g2d);
        }
		g2d.translate(getBounds().getX(), getBounds().getY());
		drawShape4Series(g, resolution);
		drawLabel4Series(g, resolution);
		drawTendLine(g, resolution);
		g2d.translate(-getBounds().getX(), -getBounds().getY());
		g2d.setClip(oldClip);
	}

	/**
	 * The clip starts 1 px before the plot and grows by 4 px in each dimension. For example,
	 * bounds (10, 20, 100, 50) give a clip of (9, 19, 104, 54). Math.min and Math.abs cover
	 * negative widths or heights.
	 */
	protected void resetClip(Graphics2D g2d) {
		//裁减区域放大一点，以显示出露在周围的图形
		double extLen = 2;
		Rectangle2D.Double clipArea;
		if (this.getBounds() != null) {
			Rectangle2D bounds = this.getBounds();
			double x = Math.min(bounds.getX(), bounds.getX() + bounds.getWidth()) - extLen / 2;
			double y = Math.min(bounds.getY(), bounds.getY() + bounds.getHeight()) - extLen / 2;
			double width = Math.abs(bounds.getWidth()) + 2 * extLen;
			double height = Math.abs(bounds.getHeight()) + 2 * extLen;
			clipArea = new java.awt.geom.Rectangle2D.Double(x, y, width, height);
		} else {
			clipArea = null;
		}
		g2d.clip(clipArea);
	}

	/**
	 * Follows getDrawSequence, unlike the label and trend-line passes, which use plain list order.
	 * Every series finishes its draw before any series draws its chart style.
	 */
	public void drawShape4Series(Graphics g, int resolution) {
		int[] drawSeq = getDrawSequence();
		int seriesSize = getSeriesSize();
		for (int i = 0; i < seriesSize; i++) {
			this.getSeries(drawSeq[i]).draw(g, resolution);
		}
		//先画图像，然后再画其他样式
		int len = getSeriesSize();
		for(int i = 0;i < len; i++) {
			getSeries( drawSeq[i] ).drawChartStyle(g);
		}
	}

	/**
	 * Labels are drawn in list order, after every series shape.
	 */
	protected void drawLabel4Series(Graphics g, int resolution) {
		int seriesSize = getSeriesSize();
		for (int i = 0; i < seriesSize; i++) {
			this.getSeries(i).drawLabel(g, resolution);
		}
	}

	/**
	 * Trend lines are drawn last, in list order, from the glyphs built by trendLineFitting.
	 */
	private void drawTendLine(Graphics g, int resolution) {
		int seriesSize = getSeriesSize();
		for (int i = 0; i < seriesSize; i++) {
			this.getSeries(i).drawTrendLine(g, resolution);
		}
	}

	/**
	 * paints the glyph
	 *
	 * @param g the <code>Graphics</code> to paint to
	 */
	public void drawInfo(Graphics g) {
		// Delegates to paint.
		this.paint(g);
	}

	public abstract void layoutAxisGlyph(int resolution);

	/**
	 * 保存每个序列的位置信息
	 * 
	 * @param resolution
	 *            分辨率
	 */
	public abstract void layoutDataSeriesGlyph(int resolution);

    /**
     *处理数据点Label，根据位置调整Label位置
     * @param datapoint 数据点
     * @param resolution  分辨率
     */
	protected void dealDataPointLabel(DataPoint datapoint, int resolution) {
		// Bounds come from the label's preferred size, the point shape's bounds and the label
		// position in the AttrContents condition for this point. The cast expects the condition
		// collection to return an AttrContents.
		TextGlyph label = datapoint.getDataLabel();
		if (label == null) {
			return;
		}
		if (notDealDataPointLabel(datapoint, label)) {
			label.setBounds(null);
		} else {
			label.setBounds(getDataPointLabelBoundsWithPosition(label.preferredDimension(resolution), datapoint.getShape().getBounds2D(), datapoint, ((AttrContents) this.getConditionCollection().getDataSeriesCondition(
					AttrContents.class, datapoint, null)).getPosition()));
		}
	}

    /**
     * 数据点形状为空或者Label文本为空时不去处理数据点
     * @param datapoint 数据点
     * @param label  Label
     */
	protected boolean notDealDataPointLabel(DataPoint datapoint, TextGlyph label) {
		// Any of these three conditions leads dealDataPointLabel to clear the label bounds.
		return datapoint.getShape() == null || datapoint.getShape().getBounds() == null || StringUtils.isBlank(label.getText());
	}

    /**
     *根据数据点位置调整Label位置
     * @param dimension Label大小
     * @param bounds 形状
     * @param dataPointPosition 数据点摆放位置
     * @return Label大小Rectangle2D
     */
	protected Rectangle2D getDataPointLabelBoundsWithPosition(Dimension2D dimension, Rectangle2D bounds, int dataPointPosition) {
		// Base version returns null, which leaves the label unplaced. Subclasses supply the real
		// geometry.
		return null;
	}
	
    /**
     * Called by dealDataPointLabel. By default it drops the point and forwards to the
     * three-argument version; subclasses that need the point override this one.
     */
    protected Rectangle2D getDataPointLabelBoundsWithPosition(Dimension2D dimension, Rectangle2D bounds, DataPoint dataPoint, int dataPointPosition) {
    	return getDataPointLabelBoundsWithPosition(dimension, bounds, dataPointPosition);
    }

    /**
     * Centres the label horizontally above the shape with a 2 px gap and ignores the position
     * argument. For example, shape (100, 50, 10, 10) and label 30x12 give x = 90, y = 36.
     */
    protected Rectangle2D getDataPointLabelBoundsWithPosition4Line(Dimension2D dimension, Rectangle2D bounds, int dataPointPosition) {
    	double spaceValue = 2.0D;
    	double x = bounds.getX() + (bounds.getWidth() - dimension.getWidth()) / 2.0D;
		double y = bounds.getY() - dimension.getHeight() - spaceValue;
        return new Rectangle2D.Double(x, y, dimension.getWidth(), dimension.getHeight());
    }

    /**
     *最大最小值考虑趋势线符合拟合
     * @param axisGlyph   轴
     */
	public void axisExtendsMaxMinValueWithTrendLine(AxisGlyph axisGlyph) {
		// maxForward collects the largest getBackward() and maxBackward the largest getForward()
		// across all series. The axis maximum is raised by the first and the minimum lowered by
		// the second. For example, counts of 2 and 3 on an axis of 0..10 give -3..12.
		int maxForward = 0;
		int maxBackward = 0;
		int seriesCount = this.getSeriesSize();
		for (int i = 0; i < seriesCount; i++) {
			AttrTrendLine atl = (AttrTrendLine) this.getConditionCollection().getDataSeriesCondition(AttrTrendLine.class, this.getSeries(i), null);
			if (atl == null) {
				continue;
			}
			for (int j = 0; j < atl.size(); j++) {
				ConditionTrendLine ctl = atl.get(j);
				if (ctl.getBackward() > maxForward) {
					maxForward = ctl.getBackward();// 在前面的数量;
				}
				if (ctl.getForward() > maxBackward) {
					maxBackward = ctl.getForward();
				}
			}
		}
		axisGlyph.setMaxValue(axisGlyph.getMaxValue() + maxForward);
		axisGlyph.setMinValue(axisGlyph.getMinValue() - maxBackward);
	}

    /**
     *趋势线拟合
     * @param xAxisPos 横轴的位置
     * @param yAxisPos 纵轴的位置
     * @param series   序列
     */
	protected void trendLineFitting(double[] xAxisPos, double[] yAxisPos, DataSeries series) {
		// Clears the series' old glyphs first, so repeated layout does not pile them up.
		series.clearTrendLineGlyph();
		AttrTrendLine atl = (AttrTrendLine) this.getConditionCollection().getDataSeriesCondition(AttrTrendLine.class, series, null);
		if (atl == null) {
			return;
		}
		for (int i = 0; i < atl.size(); i++) {
			ConditionTrendLine ctl = atl.get(i);
			if (ctl.getLine() != null) {
				TrendLine ct = ctl.getLine();
				TrendLineGlyph tlg = new TrendLineGlyph(ct.getEquation(), ct.getSquare(), ct.getMoveAverage());
				try {
					// The style is cloned so that glyph edits leave the configured trend line
					// untouched. If cloning fails, the error is logged and the glyph keeps its own
					// default style.
					tlg.setLineStyleInfo((LineStyleInfo) (ct.getLineStyleInfo().clone()));
				} catch (CloneNotSupportedException e) {
					FRContext.getLogger().error(e.getMessage(), e);
				}
				tlg.fitting(xAxisPos, yAxisPos);
				// The shape is built for the plot in local coordinates, matching the translated
				// drawing in draw.
				tlg.drawShape(new Rectangle2D.Double(0, 0, this.getBounds().getWidth(), this.getBounds().getHeight()));
				series.addTrendLineGlyph(tlg);
			}
		}
	}

    /**
     *计算数据点的百分比
     */
    public void calculateDataPointPercentValue() {
		// For each category index, sums that category's values across all series and stores value
		// / sum on each point. For example, 2, 3, 5 become 0.2, 0.3, 0.5, while 5 and -3 become
		// 2.5 and -1.5. When the sum is 0, the old percent values stay.
		if (this.getSeriesSize() > 0) {
			for (int i = 0; i < (this.getSeries(0)).getDataPointCount(); i++) {
				double sum = 0;
				for (int j = 0; j < getSeriesSize(); j++) {
					sum += this.getSeries(j).getDataPoint(i).getValue();
				}
				for (int j = 0; j < getSeriesSize(); j++) {
					double value = this.getSeries(j).getDataPoint(i).getValue();
					if (sum != 0) {  
						this.getSeries(j).getDataPoint(i).setPercentValue(value / sum);
					}
				}
			}
		}
	}

    /**
     * 返回第一个数据点，没有时返回新建的DataPoint。非空。
     * 
     * @return DataPoint
     */
	protected DataPoint getFirstDataPoint() {
		// Never returns null. A new empty DataPoint stands in when there is no first point.
		if (getSeriesSize() > 0) {
			DataSeries series = getSeries(0);
			if (series.getDataPointCount() > 0) {
				return series.getDataPoint(0);
			}
		}
		return new DataPoint();
	}

	/**
	 * Whether equal the other object or not.
	 *
	 * @param obj The other object
	 */
	@Override
	public boolean equals(Object obj) {
        // Besides super.equals, only the series, conditions, hyperlink, null-break, drag and
        // refresh fields are compared. Differences in fill style, plot style, combinedSize,
        // tooltip style or zoom do not make two plots unequal.
        return obj instanceof PlotGlyph
               && super.equals(obj)
               && ComparatorUtils.equals(((PlotGlyph) obj).seriesList, this.seriesList) 
               && ComparatorUtils.equals(((PlotGlyph) obj).conditionCollection, this.conditionCollection)                              
               && ComparatorUtils.equals(((PlotGlyph) obj).hotHyperLink, this.hotHyperLink) 
               && ((PlotGlyph) obj).isNullValueBreak == this.isNullValueBreak 
               && ((PlotGlyph) obj).seriesDragEnable == this.seriesDragEnable
               && ((PlotGlyph) obj).autoRefreshPerSecond == this.autoRefreshPerSecond;
	}

	/**
	 * 克隆.
	 * @return 克隆后的对象
	 */
	@Override
    public Object clone()
		throws CloneNotSupportedException
	{
		// Conditions, each series and the hyperlink group are cloned. Every other field keeps
		// whatever super.clone() gave it.
		PlotGlyph plotGlyph = (PlotGlyph) super.clone();
        
        if (conditionCollection != null) {
            plotGlyph.conditionCollection = (ConditionCollection) conditionCollection.clone();
        }
        if (seriesList != null) {
            plotGlyph.seriesList = new ArrayList<T>();
            for (int i = 0; i < seriesList.size(); i++) {
                plotGlyph.seriesList.add((T) seriesList.get(i).clone());
            }
        }
        if (hotHyperLink != null) {
            plotGlyph.hotHyperLink = (NameJavaScriptGroup) hotHyperLink.clone();
        }

		return plotGlyph;
	}
	
    /**
     * @return plot是3D还是2D
     */
    public boolean is3DPlotGlyph() {
        return false;
    }

	/**
	 * 切分为JSON对象
     *
     * @param repository 资源信息
	 * @return JSON对象
     * @exception JSONException JSON异常
     */
    @SuppressWarnings("unchecked")
    @Override
	public JSONObject toJSONObject(Repository repository) throws JSONException {
		// The conditions are serialized against every series. The "seriesList" entry is filtered
		// for mobile and omitted when empty.
		JSONObject jo = super.toJSONObject(repository);
		
        if (conditionCollection != null) {
            DataSeries[] sers = seriesList.toArray(new DataSeries[seriesList.size()]);
        	jo.put("conditionCollection",conditionCollection.toJSONObject(repository, sers));
        }
        
        // A null repository counts as a non-mobile device.
        boolean isPhone = repository != null && repository.getDevice().isMobile();
        List sList = isPhone ? getSeriesList4Mobile() : seriesList;
		if (sList != null && sList.size() > 0) {
			Object[] list = sList.toArray();
			Object[] seriesJSONs = new Object[list.length];
			for (int i = 0; i < seriesJSONs.length; i++) {
				DataSeries series = (DataSeries) list[i];
				seriesJSONs[i] = series.toJSONObject(repository);
			}
			jo.put("seriesList", seriesJSONs);
		}
        
        if (this.hotTooltipStyle != null) {
        	jo.put("hotTooltipStyle", this.hotTooltipStyle.toJSONObject(repository));
        }

        // A custom fill style is written as is. Otherwise the style derived by
        // ChartBaseUtils.getServerFillStyle is written, if any.
        AttrFillStyle serverFillStyle = ChartBaseUtils.getServerFillStyle(plotFillStyle);
        AttrFillStyle serverFitFillStyle = (plotFillStyle != null && plotFillStyle.isCustomFillStyle()) ? plotFillStyle : serverFillStyle;
        
        if (serverFitFillStyle != null) {
        	jo.put("plotFillStyle", serverFitFillStyle.toJSONObject(repository));
        }
        
        
        
        jo.put("plotStyle", plotStyle);
        jo.put("isNullValueBreak", this.isNullValueBreak);
        jo.put("seriesDragEnable", this.seriesDragEnable);
        
        jo.put("combinedSize", combinedSize);
	    
		return jo;
	}

    /**
     * Drops composite series and keeps the rest in order.
     */
    private List getSeriesList4Mobile() {
        List sList = new ArrayList();
        if (seriesList != null) {
            int size = seriesList.size();
            for (int i = 0; i < size; i++) {
                DataSeries series = seriesList.get(i);
                if(!series.isCompositeSeries()) {
                    sList.add(series);
                }
            }
        }
        return sList;
    }
    
    /**
     * 获取图表类型
     * @return 图表类型
     */
    public abstract String getPlotGlyphType();

    /**
     * 获取图表细节类型
     * @return 图表细节类型
     */
    public String getPlotDetailType() {
        // Defaults to the plot glyph type.
        return getPlotGlyphType();
    }
    
    /**
     * 画布需要添加在plot图形之上
     * @return 额外画布的个数
     */
    public int getAdditionalCanvasCount() {
        return 0;
    }
    
    // 小图标对应的图表类型名字
    public String getSmallIconType(){
        // Defaults to the chart type.
        return getChartType();
    }
    /**
     * 获取图表类型名字
     */
    public abstract String getChartType();



    /**
     * 添加序列的JSON
     * @param json JSON对象
     * @param repository 资源信息
     */
	public void addSeriesJSON(JSONObject json, Repository repository)
			throws JSONException {
	}

    /**
     * 获得Plot的一些细节属性
     * @return 细节属性的JSON对象
     * @throws JSONException
     */
	public JSONObject getPlotOptionsJSON(Repository repository, boolean isResponsive)
			throws JSONException {
		// Empty options unless a subclass adds some.
		return new JSONObject();
	}
	
    /**
     * These sixteen predicates each match exactly one combination of the four corner flags, so at
     * most one branch in avoidCoverLabelBounds fires. The all-false case is tested on its own
     * before that chain.
     */
    private boolean withoutAnyCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return !leftTop && !rightTop && !leftBottom && !rightBottom;
    }

    private boolean withoutLeftTopCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return !leftTop && rightTop && leftBottom && rightBottom;
    }

    private boolean withoutRightTopCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return leftTop && !rightTop && leftBottom && rightBottom;
    }

    private boolean withoutLeftBottomCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return leftTop && rightTop && !leftBottom && rightBottom;
    }

    private boolean withoutRightBottomCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return leftTop && rightTop && leftBottom && !rightBottom;
    }

    private boolean withLeftAndRightBottom(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return !leftTop && !rightTop && leftBottom && rightBottom;
    }

    private boolean withLeftBottomAndTop(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return leftTop && !rightTop && leftBottom && !rightBottom;
    }

    private boolean withAllCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return leftTop && rightTop && leftBottom && rightBottom;
    }

    private boolean withLeftAndRightTop(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return leftTop && rightTop && !leftBottom && !rightBottom;
    }

    private boolean withRightBottomAndTop(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return !leftTop && rightTop && !leftBottom && rightBottom;
    }

    private boolean withLeftTopOnly(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return leftTop && !rightTop && !leftBottom && !rightBottom;
    }

    private boolean withRightTopOnly(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return !leftTop && rightTop && !leftBottom && !rightBottom;
    }

    private boolean withLeftBottomOnly(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return !leftTop && !rightTop && leftBottom && !rightBottom;
    }

    private boolean withRightBottomOnly(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return !leftTop && !rightTop && !leftBottom && rightBottom;
    }

    private boolean withLeftTopRightBottom(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return leftTop && !rightTop && !leftBottom && rightBottom;
    }

    private boolean withLeftBottomRightTop(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return !leftTop && rightTop && leftBottom && !rightBottom;
    }

	public void setWholeChartBackground(Background background) {
		wholeChartBackground = background;
	}

	public Background getWholeChartBackground() {
		return wholeChartBackground;
	}

    /**
     * 根据result判断条件属性中是否存在某个对象的属性
     *
     * @param result  result
     * @param clazz   对象class
     * @return 如果存在则返回true 否则false
     */
	public boolean isExistAttrByResult(Result result, Class clazz) {
    	// Both a missing collection and a result with no attribute set count as absent.
    	if(conditionCollection == null){
    		return false;
    	}
        
        if (getConditionCollection().getAttrByResult(result) == null) {
			return false;
		}

        return (getConditionCollection().getAttrByResult(result).getExisted(clazz) != null);
	}
	
    /**
     * Legends are supported unless a subclass says otherwise.
     */
    public boolean isSupportLegend() {
        return true;
    }
	
}
