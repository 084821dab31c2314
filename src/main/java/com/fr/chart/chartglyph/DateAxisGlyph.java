/*
 * Draws a date axis whose positions are counts of date units. The main type code picks the unit,
 * following nextDate: 1 day, 2 month, 3 year, 4 hour, 5 minute, 6 second. initMinMaxValue must run
 * first. It turns the raw min and max into unit indexes, fills in the default main and minor
 * steps, and rounds the span up to whole main steps. Layout and drawing then walk real dates from
 * min to max with nextDate, turning each back into an axis value with date2Int and placing it with
 * getPoint2D, whose scale calculateAxisLengthUnit sets. Every walk ends once the date passes max
 * or the step is not positive.
 */
package com.fr.chart.chartglyph;

import com.fr.base.GraphHelper;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.general.DateUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Dimension2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateAxisGlyph extends CategoryAxisGlyph {
    private static final long serialVersionUID = -317755190103222589L;
    /**
     * Span, in main-type units, given to the axis when max does not exceed min.
     */
    private static final double MAXMOREVALUE = 10;
    private static final double FIVE = 5;
    /**
     * Rough day counts for a month and a year, returned by getDateTypeNumber.
     */
    private static final double MONTHDAY = 30;
    private static final double YEARDAY = 365;
    /**
     * Floor for the widest label width, and the result when no label gets measured.
     */
    private static final double LABEL_WIDTH = 8;

    /**
     * Order matters here: min and max become main-type indexes before the units are chosen, and
     * the final rounding of max reads the main unit that calculate4Unit may have just set.
     */
    public void initMinMaxValue(double newMin, double newMax) {
        makeSureMinValue(newMin);
        makeSureMaxValuePreliminary(newMax);
        double min = getMinValue();
        double max = getMaxValue();
        calculate4Unit(min, max);
        makeSureMaxValueFinally(min, max);
    }

    /**
     * Correction to the axis length in units: labels between ticks keep the extra unit from
     * getRealMaxValue (0), labels on ticks take it back (-1).
     */
    protected int tickNumberChangeUponLabelLocation() {
        if (isDrawBetweenTick()) {
            return 0;
        } else {
            return -1;
        }
    }

    private double getRealMinValue() {
        return getMinValue();
    }

    /**
     * One past max, so the last date gets a full unit of width.
     */
    private double getRealMaxValue() {
        return getMaxValue() + 1;
    }

    @Override
    protected void calculateAxisLengthUnit() {
        // Example: min 0, max 15 with labels on ticks gives 16 - 0 - 1 = 15 units, so a 300-pixel
        // axis has 20 pixels per unit; between ticks it is 16 units. A length of zero or less
        // falls back to one pixel per unit.
        double len = getRealMaxValue() - getRealMinValue() + this.tickNumberChangeUponLabelLocation();
        if (len <= 0) {
            this.unitLength = 1.0;
        } else {
            this.unitLength = axisLength / Math.max(1, len);
        }
    }

    private void makeSureMinValue(double newMin) {
        if (isCustomMinValue()) {
            // A custom min is re-read from its stored raw value with type code 6 and stored as an
            // index in the main type; otherwise the data min is converted the same way.
            setMinValue(ChartBaseUtils.date2Int(ChartBaseUtils.long2Date((long) getMinValue(), 6), this.getMainType()));
        } else {
            setMinValue(ChartBaseUtils.date2Int(ChartBaseUtils.long2Date((long) newMin, 6), this.getMainType()));
        }
    }

    private void makeSureMaxValuePreliminary(double newMax) {
        if (isCustomMaxValue()) {
            // Same conversion as the min: a custom max is re-read from its stored value, otherwise
            // the data max is used.
            setMaxValue(ChartBaseUtils.date2Int(ChartBaseUtils.long2Date((long) getMaxValue(), 6), this.getMainType()));
        } else {
            setMaxValue(ChartBaseUtils.date2Int(ChartBaseUtils.long2Date((long) newMax, 6), this.getMainType()));
        }
    }

    private void calculate4Unit(double min, double max) {
        if (max <= min) { //max的值应当大于min值
            max = min + MAXMOREVALUE;
        }

        if (!this.isCustomMainUnit()) {
            // The main step defaults to five units. The minor step defaults to the main step
            // truncated to an int and divided by 5, so 5 gives 1 and 7.9 gives 7 / 5 = 1.4.
            this.setMainUnit(new BigDecimal("5"));
        }
        if (!this.isCustomSecUnit()) {
            this.setSecUnit(((int) this.getMainUnit()) / FIVE);
        }
    }

    private void makeSureMaxValueFinally(double min, double max) {
        // Round the span up to a whole number of main steps: min 0, max 12, step 5 gives 12 % 5 =
        // 2, so max becomes 12 + 5 - 2 = 15.
        if ((max - min) % getMainUnit() != 0) {
            max = max + getMainUnit() - (max - min) % getMainUnit();
        }
        // A custom max is kept as converted, even when the span is not a whole number of steps.
        if (!isCustomMaxValue()) {
            setMaxValue(max);
        }
        // Keeps the span positive: when min is not below max, max becomes min + 10.
        if (getMinValue() >= getMaxValue()) {
            setMaxValue(getMinValue() + MAXMOREVALUE);
        }
    }

    /**
     * Approximate days per main unit: 30 for months (type 2), 365 for years (type 3), 1 for every
     * other type.
     */
    protected double getDateTypeNumber() {
        double daysPerUnit = 1;

        if (getMainType() == 2) {
            daysPerUnit = MONTHDAY;
        } else if (getMainType() == 3) {
            daysPerUnit = YEARDAY;
        }

        return daysPerUnit;
    }

    /**
     * Takes the category label at list position value, reads it as a date and returns its index in
     * the main type, so the result is a unit count rather than the list position.
     */
    public int getTickIndex4Value(int value) {
        Object obj = this.categoryLabelList.get(value);

        return (int) ChartBaseUtils.date2Int(DateUtils.object2Date(obj, true), this.getMainType());
    }

    /**
     * 获取标签最大长宽
     *
     * @param resolution 分辨率
     */
    protected double getMaxLabelWidthAndInitStartEndLabelDim(int resolution) {
        if (!isShowAxisLabel) {  //没有标签，返回0
            return 0.0;
        }
        // Walks labels from the min date to the max date, stepping main unit times label count in
        // the main type. The first label's size goes to startLabelDim and each later one
        // overwrites endLabelDim, so the last label measured wins. A step of 0 stops the loop at
        // once, leaving the floor width.
        double maxWidth = LABEL_WIDTH;
        Date startDate = ChartBaseUtils.long2Date((long) minValue, this.getMainType());
        Date endDate = ChartBaseUtils.long2Date((long) maxValue, this.getMainType());
        int i = 0;
        int tickNumber4CalDim = getTickNumber4CalDim();

        int labelNumber = getLabelNumber() > 0 ? getLabelNumber() : tickNumber4CalDim;

        while (isBeyondDateRange(startDate, endDate, (int) getMainUnit() * labelNumber)) {
            String label = "";

            if (format != null) {
                label = format.format(startDate);
            } else {
                //默认是yyyy-MM-dd
                label = new SimpleDateFormat("yyyy-MM-dd").format(startDate);
            }

            Dimension2D dim = getAxisLabelDim(label, resolution);

            if (i == 0) {
                this.startLabelDim = dim;
                i++;
            } else {
                this.endLabelDim = dim;
            }
            double width = getAxisLabelWidth(label, resolution);

            maxWidth = width < maxWidth ? maxWidth : width;

            //下一个标签
            startDate = nextDate(startDate, this.getMainType(), (int) getMainUnit() * labelNumber);

        }

        return maxWidth;
    }

    public Point2D getPoint2D(double value) {
        // v is measured from the cross value, the real min. Horizontal axes move right by
        // unitLength per unit; vertical axes move up, which is why v is subtracted from y: screen
        // y grows downward.
        double v = value - getCrossValue();

        // positions 2 and 4 are vertical axes
        if (getPosition() != LEFT && getPosition() != RIGHT) {
            return new Point2D.Double(this.originPoint.getX() + this.unitLength * v, this.originPoint.getY());
        } else {
            return new Point2D.Double(this.originPoint.getX(), this.originPoint.getY() - this.unitLength * v);
        }
    }

    public void drawAxisGrid(Graphics g) {
        //画类坐标轴网格线
        if (this.needDrawMainAxisGrid()) {
            drawGridLine(g, getMainGridStyle(), getMainGridColor(), (int) this.getMainUnit(), getMainType());
        }
    }

    private boolean needDrawMainAxisGrid() {
        // Main grid lines need a non-zero style, a positive main unit and a colour.
        return getMainGridStyle() != 0 && getMainUnit() > 0 && getMainGridColor() != null;
    }

    private void drawGridLine(Graphics g, int style, Color color, int interval, int type) {
        Graphics2D g2d = (Graphics2D) g;
        //保存原来的Stroke和Paint
        Stroke oldStroke = g2d.getStroke();
        Paint oldPaint = g2d.getPaint();
        //设置Stroke和Paint
        g2d.setPaint(color);
        g2d.setStroke(GraphHelper.getStroke(style));
        //画网格线
        Date startDate = ChartBaseUtils.long2Date((long) minValue, this.getMainType());
        Date endDate = ChartBaseUtils.long2Date((long) maxValue, this.getMainType());
        int tickSamplingTime = getTickSamplingTime();


        // Lines fall on every tickSamplingTime-th main step; the stroke and paint set above are
        // put back after the loop.
        while (isBeyondDateRange(startDate, endDate, interval * tickSamplingTime)) {
            Line2D[] line = getGridLine(ChartBaseUtils.date2Int(startDate, this.getMainType()));

            for (int i = 0; i < line.length; i++) {
                g2d.draw(line[i]);
            }

            //下一个标签
            startDate = nextDate(startDate, type, interval * tickSamplingTime);

        }

        g2d.setPaint(oldPaint);
        g2d.setStroke(oldStroke);
    }

    /**
     * 画坐标轴以及上面的标签
     * 如果原坐标轴合并了，则旁边的一条需要沿着画一条同样的线过去
     *
     * @param g
     * @param resolution 分辨率
     */
    protected void drawAxisLine(Graphics g, int resolution) {
        //画坐标轴线
        Graphics2D g2d = (Graphics2D) g;
        //保存原来的颜色
        Paint oldPaint = g2d.getPaint();
        //保存原来的Stroke
        Stroke oldStroke = g2d.getStroke();

        //将指定属性与此 Graphics2D 上下文一起使用。
        int lineStyle = getLineStyle();

        //设置颜色
        if (getLineColor() != null && lineStyle != 0) {
            g2d.setPaint(getLineColor());
            g2d.setStroke(GraphHelper.getStroke(lineStyle));

            if (getMinValue() == getMaxValue()) {
                return;
            }

            //画轴线
            g2d.draw(new Line2D.Double(this.getPoint2D(getRealMinValue()), this.getPoint2D(getRealMaxValue() + this.tickNumberChangeUponLabelLocation())));

            // The axis line runs to max + 1 when labels sit between ticks and to max when they sit
            // on ticks, while the arrow is placed from plain min and max.
            drawArrow(g2d, this.getPoint2D(getMinValue()), this.getPoint2D(getMaxValue()));

        }
        //画类坐标轴的刻度和标签
        drawTicks(g, resolution);
        //恢复原来的Stroke和Paint
        g2d.setStroke(oldStroke);
        g2d.setPaint(oldPaint);
    }

    /**
     * 画坐标轴刻度线和标签,并确定最后一个标签的位置
     *
     * @param g
     * @param resolution 分辨率
     *
     */
    protected void drawTicks(Graphics g, int resolution) {
        // An axis shorter than one pixel gets no ticks or labels.
        if (axisLength < 1) {
            return;
        }
        Stroke tickLineStroke = new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
        Date startDate = ChartBaseUtils.long2Date((long) minValue, this.getMainType());
        Date endDate = ChartBaseUtils.long2Date((long) maxValue, this.getMainType());
        Format labelFormat = getFormat() == null ? new SimpleDateFormat("yyyy-MM-dd") : getFormat();
        int tickSamplingTime = getTickSamplingTime();
        int labelNumber = getLabelNumber() > 0 ? getLabelNumber() : tickSamplingTime;
        double bias = 0;

        // A bias of 0.5 shifts each label half a unit so it sits in the middle of its slot.
        if (isDrawBetweenTick()) {
            bias = 0.5;
        }

        // Main ticks are 5 long; the loop advances by main unit times labelNumber in the main
        // type.
        while (isBeyondDateRange(startDate, endDate, (int) getMainUnit())) {
            Line2D[] line2D = getTickLine(ChartBaseUtils.date2Int(startDate, this.getMainType()), 5, this.getTickMarkType());

            //根据坐标轴类型画刻度线，通用代码
            drawTickLine(g, line2D, tickLineStroke);
            //下一个标签
            startDate = nextDate(startDate, this.getMainType(), (int) getMainUnit() * labelNumber);
        }

        // nextDate changes the Date it is given, so each pass rebuilds the start date from
        // minValue.
        startDate = ChartBaseUtils.long2Date((long) minValue, this.getMainType());
        if (tickSamplingTime <= 1) {  //不抽样

            // Minor ticks are 3 long and step through the second type; date2MainValue places each
            // at its fractional position inside a main unit.
            while (isBeyondDateRange(startDate, endDate, (int) getSecUnit())) {
                Line2D[] line2DSec = getTickLine(date2MainValue(startDate), 3, this.getSecTickMarkType());

                //根据坐标轴类型画刻度线，通用代码
                drawTickLine(g, line2DSec, tickLineStroke);
                //下一个标签
                startDate = nextDate(startDate, this.getSecondType(), (int) getSecUnit() * labelNumber);
            }
        }

        //画标签
        startDate = ChartBaseUtils.long2Date((long) minValue, this.getMainType());
        // path collects the bounds of each drawn label, and a label whose bounds hit any earlier
        // one is skipped. Crowded labels therefore thin out, with the ones nearest the axis start
        // kept.
        GeneralPath path = new GeneralPath();

        while (isBeyondDateRange(startDate, endDate, (int) getMainUnit())) {
            double v = ChartBaseUtils.date2Int(startDate, this.getMainType());
            String label = labelFormat.format(startDate);
            Rectangle2D bound = getLabelBounds(v, bias, label, resolution);

            if (!path.intersects(bound)) {
                drawLabel(g, v, bias, label, resolution);
                path.append(bound, false);
            }
            //下一个标签
            startDate = nextDate(startDate, this.getMainType(), (int) getMainUnit() * labelNumber);

        }
    }

    /**
     * The date's place on this axis, in main-type units, with the part of its unit it has gone
     * into: 6 o'clock on a day axis lies a quarter past that day.
     */
    private double date2MainValue(Date date) {
        double whole = ChartBaseUtils.date2Int(date, this.getMainType());
        long start = ChartBaseUtils.long2Date((long) whole, this.getMainType()).getTime();
        long next = ChartBaseUtils.long2Date((long) whole + 1, this.getMainType()).getTime();
        return whole + (double) (date.getTime() - start) / (next - start);
    }

    /**
     * True while the start date has not passed the end date and the step is positive; a zero or
     * negative step would never move the date, so it ends the walk at once.
     */
    private boolean isBeyondDateRange(Date startDate, Date endDate, int step) {
        return startDate.getTime() <= endDate.getTime() && step > 0;
    }

    /**
     * Advances startDate in place by interval units of the type code and returns the same object;
     * any other code leaves it unchanged. Date setters roll over, so adding 2 months to November
     * lands in January of the next year.
     */
    public Date nextDate(Date startDate, int dateType, int interval) {
        if (dateType == 6) {
            startDate.setSeconds(startDate.getSeconds() + interval);
        } else if (dateType == 5) {
            startDate.setMinutes(startDate.getMinutes() + interval);
        } else if (dateType == 4) {
            startDate.setHours(startDate.getHours() + interval);
        } else if (dateType == 2) {
            startDate.setMonth(startDate.getMonth() + interval);
        } else if (dateType == 3) {
            startDate.setYear(startDate.getYear() + interval);
        } else if (dateType == 1) {
            startDate.setDate(startDate.getDate() + interval);
        }
        return startDate;
    }

    /**
     * The axis crosses at the real min and puts its arrow at the real max, max + 1.
     */
    public double getCrossValue() {
        return this.getRealMinValue();
    }

    public double getArrowValue() {
        return this.getRealMaxValue();
    }

    /**
     * Adds both unit type codes to the base axis JSON.
     */
    public JSONObject toJSONObject(Repository ui) throws JSONException {
    	JSONObject jo = super.toJSONObject(ui);
    	jo.put("mainType", this.getMainType());
    	jo.put("secondType", this.getSecondType());
    	
        return jo;
    }

	@Override
	public String getJSAxisType() {
		return "DateAxisGlyph";
	}

	@Override
	public String getAxisName() {
		return "DateAxis";
	}
	
}
