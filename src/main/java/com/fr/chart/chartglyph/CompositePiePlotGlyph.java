/*
 * Lays out and paints a composite pie for each category. Data points whose percent value is below
 * smallPercent, except those of the last series, are pulled into a secondary pie (subType 2) or a
 * stacked bar (subType 3). All other points, and the last series' point always, form the main pie.
 * Shares and angles are worked out separately within each group, so each group is measured against
 * its own total. After the series of each category are laid out, gray connector paths are built
 * from the last series' arc in the main pie to the secondary group, and draw strokes them over the
 * parent's drawing.
 */
package com.fr.chart.chartglyph;

import com.fr.base.GraphHelper;
import com.fr.chart.base.AttrContents;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class CompositePiePlotGlyph extends PiePlotGlyph{

	private static final long serialVersionUID = 8976370546122236609L;
    /**
     * Degrees in a full turn, used to turn a share of a group into a slice sweep.
     */
    private static final double CIR_ANGLE=360D;
    /**
     * Half a turn: the main pie's base angle is half the last series' sweep, and an arc of at
     * least this extent switches the connectors to tangent points.
     */
    private static final double PIE_ANGLE=180D;
	/**
	 * The main pie's center sits at 0.3 of its category's width, left of the secondary group at
	 * 0.8.
	 */
	private final static double MAIN_CENTER_COEFFICIENT=0.3D;
    
    /**
     * One connector path per category that has one; cleared and refilled by layoutDataSeriesGlyph
     * and stroked by draw.
     */
    private List linePaths = new ArrayList();
    /**
     * 2 puts small points in a secondary pie and 3 in a stacked bar; with any other value
     * getLinePath and getArc2D give null for the small group.
     */
    private int subType=1;
    /*
     * 小于该比例的数据点归入小饼
     */
    protected double smallPercent=0.05;
    
    /** 小部分标签半径的系数*/
    public final static double SMALLPERCENT_LABEL_RADIUS_COEFFICIENT =0.7d;
    /***小饼圆心横坐标相对于分类宽度的系数，同时用于缩小最佳半径*/
    public final static double SUB_CENTER_COEFFICIENT=0.8d;

    /**
     * 是该plotglyph强制使用subtype
     *
     * @param subType 子类型
     */
    public void setSubType(int subType){
          this.subType = subType;
    }
    
  	public int getSubType(){
          return this.subType;
    }


	/**
	 * @param smallPercent 小部分的比例
	 */
	public void setSmallPercent(double smallPercent) {
		this.smallPercent = smallPercent;
	}
	
	
    /**
     * 绘制数据系列
     *
     * @param g 　画布
     * @param resolution 　分辨率
     */
    public void draw(Graphics g, int resolution){
        // The parent paints first, so the connectors end up on top of the slices.
        super.draw(g, resolution);
      
        Graphics2D g2d = (Graphics2D) g;
        // 保存原颜色
        Color c = g.getColor();
        // Paths are kept relative to the plot bounds, so the origin moves to the bounds' corner
        // for stroking and is moved back afterwards.
        g2d.translate(getBounds().getX(), getBounds().getY());
        // 设置连线颜色
        g2d.setColor(new Color(125,125,125));
        for (int i = 0; i < linePaths.size(); i++) {
			GeneralPath p = (GeneralPath)linePaths.get(i);
            GraphHelper.draw(g2d, p, 1);
        }
        g2d.translate(-getBounds().getX(), -getBounds().getY());         
        g2d.setColor(c);
    }
    
	/**
	 * 布置当前类别下的所有数据.
	 *
	 * @param resolution 分辨率
	 */
	public void layoutDataSeriesGlyph(int resolution){
        // Cleared first so repeated layouts do not pile up old connectors.
        linePaths.clear();
        int categoryCount = getCategoryCount();
        for (int i = 0; i < categoryCount; i++) {
        	// 初始化标签
			initLabelData(i, resolution);
            dealWithDataSeries(i, resolution);
            // getLinePath reads the shapes held by category i's data points, so it comes after
            // that category's series are dealt with.
            GeneralPath p = getLinePath(i);
            if (p != null) {
                linePaths.add(p);
            }
        }

        // 在某些情况下，需按要求的位置标签在图上的位置。
        dealLabelBoundsInOrder();
	}
    
    /**
     * 通过传过来的半径计算最佳值，会根据饼的个数计算最佳值
     * @param radius 饼的半径
     * @param catCount 饼的个数
     * @return
     */
    protected double deal4BestRad(double radius, int catCount){
    	// Shrinks the best radius by 0.8 so the main pie and the secondary group fit side by side
    	// in one category.
    	return super.deal4BestRad(radius, catCount)*SUB_CENTER_COEFFICIENT;
    }
    
    /**
     * Here i is the category and j the series. A main point starts at getStartAngle plus the
     * sweeps of earlier main points; a small point starts at 90 plus earlier small sweeps.
     * Example: the last series has share 0.25, so its base is 45 and the earlier main shares add
     * 270, giving a start of 315. A 90° sweep then runs from 315 to 405, symmetric about 0°, the
     * side facing the secondary group.
     */
    protected double getSeriesStartAngle(int i, int j) {
        // 判断当前系列的点是大饼还是小饼，最后一个系列总属于大饼。
        boolean forMainPie = ((DataPoint4Pie)getSeries(j).getDataPoint(i)).getPercentValue() >= smallPercent || j == getSeriesSize() - 1;
        double startAngle = getStartAngle(j, i);
        for(int k = 0; k < j; k++) {
            DataPoint4Pie dPoint = (DataPoint4Pie)getSeries(k).getDataPoint(i);
            // 大饼
            if (forMainPie) {
                if (dPoint.getPercentValue() >= smallPercent || k == getSeriesSize() - 1) {
                    startAngle += getPercent(k, i) * CIR_ANGLE;
                }
            } else {
                // 小饼只计入小饼
                if ((dPoint.getPercentValue() < smallPercent && k != getSeriesSize() - 1)) {
                    startAngle += getPercent(k, i) * CIR_ANGLE;
                }
            }
        }
        return startAngle;
    }

    /**
     * 获取第x系列第y个分类的开始角度 
     * 
     * @param x 系列的序号
     * @param y 分类的序号
     */
    protected double getStartAngle(int x, int y) {
        DataPoint4Pie dPoint = (DataPoint4Pie)getSeries(x).getDataPoint(y);
        if (dPoint.getPercentValue() >= smallPercent || x == getSeriesSize() - 1) {
            // Every main point shares this base, so the main slices are laid around it in series
            // order.
            return getPercent(getSeriesSize() - 1, y) * PIE_ANGLE;
        }
        // The small group starts at 90°, the top of the circle in Arc2D's counter-clockwise
        // angles.
        return 90D;
    }

    /**
     * 得到第y系列第x个分类功能饼图的百分比位置
     * @param y 系列的序号
     * @param x 分类的序号
     * @return 返回饼图的百分比位置
     */
	protected double getPercent(int y, int x) {
        // Share within the point's own group. Main values 30, 50 and a last value of 20 give the
        // last point 0.2; small values 2 and 3 give 0.4 and 0.6.
        boolean forMainPie = isMainPie(y, x);
        double totalValue = getTotalValue(x, forMainPie);
        // An empty or all-zero group yields 0 rather than a division by zero.
        if (totalValue <= 0) {
            return 0D;
        }
        return Math.abs(((DataPoint4Pie)getSeries(y).getDataPoint(x)).getValue()) / totalValue;
    }
    
    /**
     * 得到x分类的总的值
     * @param x int
     * @return 返回x分类的总的值
     */
    protected double getTotalValue(int x, boolean forMainPie) {
        double totalValue = 0D;
        int size = getSeriesSize();
        for(int i = 0; i < size; i++) {
            DataPoint4Pie dPoint4Pie = (DataPoint4Pie)getSeries(i).getDataPoint(x);
            double percent = dPoint4Pie.getPercentValue();
            if(forMainPie){
                if( percent >= smallPercent  || i == getSeriesSize() - 1) {
                    // Absolute values, so negative data counts by its size; the last series is
                    // counted in the main total whatever its percent.
                    totalValue += Math.abs(dPoint4Pie.getValue());
                }
            } else {
                if((percent < smallPercent) && i != getSeriesSize() - 1) {
                    totalValue += Math.abs(dPoint4Pie.getValue());
                }
            }
        }
        return totalValue;
    }
    
    protected double changeRadius(int x, int y){
        // Here y is the series and x the category. Main-pie labels go out to 1.3 times the radius,
        // small-group labels in at 0.7.
        return isMainPie(y, x) ? radius * 1.3d : radius * SMALLPERCENT_LABEL_RADIUS_COEFFICIENT;
    }

    /**
     * 得到第i类小部分时的形状
     *
     * @param i 居类别的序号
    */
    protected GeneralPath getLinePath(int i) {
    	// Connectors start from the last series' arc, so none are built when its share of the main
    	// pie is zero.
    	if( getSubType() == 2 &&
    			getPercent(getSeriesSize() - 1, i) > 0 ) {
		    return getLinePath4PieSub(i);
		} else if( getSubType() == 3 &&
				getPercent(getSeriesSize() - 1, i) > 0 ) {
		    return getLinePath4BarSub(i);
		}
		return null;
    }

    protected Point2D getCenterPoint(int x, int y){
        DataPoint4Pie dp = (DataPoint4Pie) this.getSeries(x).getDataPoint(y);
        if(dp.isValueIsNull()) {
            return null;
        }
        // Example: bounds width 600 and 2 categories give 300 each; for category 1 the main center
        // x is 390 and the secondary center x is 540, both at half the bounds' height.
        double categoryWidth = getBounds().getWidth() / getCategoryCount();
        int subType = this.getSubType();
        if( subType != 2 && subType != 3){
            return null;
        }
        if ( (dp.getPercentValue() < smallPercent && x != getSeriesSize() - 1)){
            return new Point2D.Double(y * categoryWidth +  categoryWidth * SUB_CENTER_COEFFICIENT,
                    getBounds().getHeight() / 2D);
        }
        return new Point2D.Double(y * categoryWidth + categoryWidth * MAIN_CENTER_COEFFICIENT, getBounds().getHeight() / 2D);
    }

    protected boolean isOutsideLabel(int x, int y){
        AttrContents attrContent = (AttrContents) getConditionCollection().
                getDataSeriesCondition(AttrContents.class,getSeries(x).getDataPoint(y), null);
        // Only main-pie points can have outside labels; small-group points never do.
        return (attrContent.getPosition() == 6 || attrContent.isShowGuidLine()) && isMainPie(x,y);
    }

    protected Shape getArc2D(DataPoint p) {
        //绘制一个圆
        int x = p.getSeriesIndex();
        int y = p.getCategoryIndex();    
        // Category first, then series, matching the parameter order of getSeriesStartAngle.
        double startAngle = getSeriesStartAngle(y, x);
        // Keeps the angle below 360, so 405 becomes 45.
        startAngle = startAngle % CIR_ANGLE;
        Point2D centerPoint = getCenterPoint(x, y); 
        // 获取系统在 percentStages 中的分配的角度
        if(p.getPercentValue()< smallPercent && x != getSeriesSize() - 1) {
            if(getSubType() == 2){
                // The secondary pie is drawn at half the main radius.
                return getDataPointShape(centerPoint, startAngle, radius / 2, x, y);
            } else if( getSubType() == 3 ){
                return get4PieBar(x, y, centerPoint, radius/2);
            } else {
                return null;
            }
        } else {           
            return getDataPointShape(centerPoint, startAngle, radius, x, y);
        }
    }
    
    /**
     * 小部分以柱形显示时，计算该点对应的矩形，矩形宽为radius，总高为radius * 2
     * @param seriesIndex 系列的序号
     * @param categoryIndex 分类的序号
     * @param point 柱形的中心点
     * @param radius 柱形的宽度
     * @return 该点对应的矩形
     */
    private Rectangle2D get4PieBar(int seriesIndex, int categoryIndex, Point2D point, double radius){
        // Adds up the shares of earlier series in the same group, so each segment stacks directly
        // below the previous one.
        double lastPercent = 0;
        // 获取大或小的
        boolean forMainPie = isMainPie(seriesIndex, categoryIndex);
        for(int i = 0; i < seriesIndex; i++) {
           if(forMainPie == isMainPie(i, categoryIndex))    {  // 如果为大的或小的且相应的percent则将其加上 
        	   lastPercent += getPercent(i, categoryIndex);
            }
        }
        double percent = getPercent(seriesIndex, categoryIndex);
       // The full bar spans from center minus r to center plus r. Example: r = 40, center y = 100,
       // earlier share 0.25 and own share 0.5 give a top of 80 and a height of 40.
       return new Rectangle2D.Double(point.getX() - radius / 2, point.getY() - radius + lastPercent * 2 * radius, radius,radius *2 * percent);
    }

	private GeneralPath getLinePath4BarSub(int i){
		GeneralPath generalpath = new GeneralPath();
		double categoryWidth =  getBounds().getWidth()/ getCategoryCount();
		Point2D centerPoint = new Point2D.Double(i * categoryWidth + 
				categoryWidth * SUB_CENTER_COEFFICIENT, getBounds().getHeight() / 2D);
        Shape arcBig = ((DataPoint4Pie)getSeries(getSeriesSize() - 1).getDataPoint(i)).getShape();

        // The last series' shape is treated as an Arc2D here.
        Arc2D arc  =  (Arc2D)arcBig;

        // 上点
        Point2D upPoint = arc.getEndPoint().getY() > arc.getStartPoint().getY() ? arc.getStartPoint() : arc.getEndPoint();
        // 下点
        Point2D downPoint = arc.getEndPoint().getY() > arc.getStartPoint().getY() ? arc.getEndPoint() : arc.getStartPoint();
		
        // 如果角度大于180，则不是弧与直线相连
        if (arc.getAngleExtent() >= PIE_ANGLE) {
            // When the last slice covers half a turn or more, its ends do not face the bar.
            // Instead, tangent points are used, taken on lines from the bar's top-left corner
            // (radius/4 left of center, radius/2 above) to the main circle. The lower point is the
            // mirror of the upper one across the pie center's horizontal line.
            Point2D pieCenter = new Point2D.Double(arc.getCenterX(), arc.getCenterY());
            double d1 = getAngle4Pie(pieCenter, new Point2D.Double(centerPoint.getX() - radius / 2 / 2, centerPoint.getY() - radius / 2)); 
           upPoint = new Point2D.Double(pieCenter.getX() + Math.cos(d1) * radius, pieCenter.getY() - Math.sin(d1) * radius);
           downPoint = new Point2D.Double(pieCenter.getX() + Math.cos(d1) * radius, pieCenter.getY() + Math.sin(d1) * radius);
        }
        // 上线
        if (centerPoint != null) {
        	// 此处应考倍Y值，是否不在图表范围内
        	generalpath.moveTo((float)(centerPoint.getX() - radius / 2 / 2), (float)(centerPoint.getY() - radius / 2));
        	// Upper connector, from the bar's top-left corner to the main arc.
        	generalpath.lineTo((float)upPoint.getX(), (float)upPoint.getY());
        }

        //下线
        if (centerPoint != null) {
        	// 此处应考倍Y值，是否不在图表范围内
        	generalpath.moveTo((float)downPoint.getX(), (float)downPoint.getY());
        	// Lower connector, from the main arc to the bar's bottom-left corner.
        	generalpath.lineTo((float)(centerPoint.getX() - radius / 2 / 2), (float)(centerPoint.getY() + radius / 2));
        }
        return generalpath;
        
	}

    private GeneralPath getLinePath4PieSub(int i){
        GeneralPath generalpath = new GeneralPath();
        Arc2D arc = (Arc2D) ((DataPoint4Pie)getSeries(getSeriesSize() - 1).getDataPoint(i)).getShape();

        // 上点
        Point2D upPoint = arc.getEndPoint().getY() > arc.getStartPoint().getY() ? arc.getStartPoint() : arc.getEndPoint();
        // 下点
        Point2D downPoint = arc.getEndPoint().getY() > arc.getStartPoint().getY() ? arc.getEndPoint() : arc.getStartPoint();

        // 上边的绘制点
        Point2D upBoundPoint = getPoint(i, true);
        // 下边的绘制点
        Point2D downBoundPoint = getPoint(i, false);

        // 如果角度大于180，则不是弧与直线相连; with no small points there is nothing to connect
        if (arc.getAngleExtent() >= 180 && upBoundPoint != null) {
            Point2D pieCenter = new Point2D.Double(arc.getCenterX(), arc.getCenterY());
            // Tangent points are found separately for the top and bottom bound points.
            double d1 = getAngle4Pie(pieCenter, upBoundPoint);
            upPoint = new Point2D.Double(pieCenter.getX() + Math.cos(d1) * radius, pieCenter.getY() - Math.sin(d1) * radius);
            double d2 = getAngle4Pie(pieCenter, downBoundPoint);
           downPoint = new Point2D.Double(pieCenter.getX() + Math.cos(d2) * radius, pieCenter.getY() + Math.sin(d2) * radius);
        }
        // 上线
        if (upBoundPoint != null) {
        	// 此处应考倍Y值，是否不在图表范围内
        	generalpath.moveTo((float)upBoundPoint.getX(), (float)upBoundPoint.getY());
        	generalpath.lineTo((float)upPoint.getX(), (float)upPoint.getY());
        }

        //下线
        if (downBoundPoint != null) {
        	// 此处应考倍Y值，是否不在图表范围内
        	generalpath.moveTo((float)downPoint.getX(), (float)downPoint.getY());
        	generalpath.lineTo((float)downBoundPoint.getX(), (float)downBoundPoint.getY());
        }
        return generalpath;
    }
    
    private double getAngle4Pie(Point2D point1, Point2D point2) {
        double dx = Math.abs(point1.getX() - point2.getX());
        double dy = Math.abs(point1.getY() - point2.getY());
        // atan gives the angle of the line from the center to the point. Since sin d1 equals dy
        // over the distance, the acos term is acos(radius/distance), the angle between that line
        // and the radius to the tangent point. Example: radius 50 with dx = dy = 100 gives d1 ≈
        // 0.785 and acos(0.354) ≈ 1.209, for about 1.995 radians.
        double d1 = Math.atan(dy / dx);
        return d1 + Math.acos(radius * Math.sin(d1) / dy);
    }

    /**
     * 得到绘制点
     *
     * @param i int
     * @param up 是否取上边的点
     * @return Point2D
     */
    private Point2D getPoint(int i, boolean up) {
        Point2D point2d = null;
        int size = getSeriesSize();

        for (int j = 0; j < size; j++) {
            DataPoint4Pie dPoint4Pie = (DataPoint4Pie) getSeries(j).getDataPoint(i);

            Shape shape = dPoint4Pie.getShape();

            Arc2D arc = (Arc2D) shape;

            //是否是小部分
            if (dPoint4Pie.getPercentValue() < smallPercent && j != getSeriesSize() - 1) {
                double y;
                Rectangle2D bound = arc.getBounds2D();    	
            	// Takes the top or bottom of the slice's bounding box.
            	y = up ? bound.getY() : (bound.getY() + bound.getHeight());
	
            	// 得到弧度
                double aRad = Math.asin(Math.max(-1.0, Math.min(1.0, (arc.getCenterY() - y)/(arc.getWidth() / 2))));
                        
                // The degree conversion cancels out. At the top of a full circle, asin(1) = π/2
                // gives x = centerX; since the cosine of an asin result is never negative, x never
                // falls left of the center.
                double x = arc.getCenterX() +  arc.getWidth() / 2 * Math.cos(Math.PI * (aRad * 180 / Math.PI) / 180);
                
                // 对于最高最低点,得到比较高的那个点
                if(isNewPoint(point2d, up, y)){
                    point2d = new Point2D.Double(x, y);
                }
            }
        }
        return point2d;
    }

    private boolean isNewPoint(Point2D point2d, boolean up, double y) {
        // A null point accepts the first candidate; ties replace the kept point.
        return point2d == null || ( up && y <= point2d.getY()) || (!up && y >= point2d.getY());
    }
    
    /**
     * 判断该点时大饼还是小饼
     * @param i 系列的序号
     * @param j 分类的序号
     */
    private boolean isMainPie(int i, int j) {
        DataPoint4Pie dPoint = (DataPoint4Pie)getSeries(i).getDataPoint(j);
        // The same grouping rule is used by every main-or-small test in this class.
        return dPoint.getPercentValue() >= smallPercent || i == getSeriesSize() - 1;
    }
    
    /**
     * 解析成json对象
     * @return  json对象
     * @throws JSONException
     */
    public JSONObject toJSONObject(Repository repository) throws JSONException {
    	JSONObject jo =  super.toJSONObject(repository);
    	// Adds the layout mode and the threshold to the parent's JSON.
    	jo.put("subType", subType);
    	jo.put("smallPercent", smallPercent);
    	return jo;
    }

    /**
     * 获取绘制图形类型
     * @return 返回图形类型
     */
	public String getPlotGlyphType() {
		return "CompositePiePlotGlyph";
	}

	/**
	 * 返回图表类型的描述字符串
	 */
    public String getChartType(){
        return "CompositePie";
    }

    public String getSmallIconType(){
        // The small icon uses the plain pie type rather than this composite type.
        return "Pie";
    }   
}
