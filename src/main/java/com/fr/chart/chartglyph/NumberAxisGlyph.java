/*
 * Computes the range and tick increments of a numeric chart axis, linear or logarithmic, and holds
 * its display settings (unit, unit prefix, percentage mode, log base, alert lines).
 * initMinMaxValue drives the work: it seeds min and max from the data unless they are custom,
 * picks the main and secondary increments, snaps the bounds to those increments or to log-valid
 * values, then widens a range whose max is not above its min. The min, max, custom flags and units
 * are state shared with the superclass. equals and toJSONObject both cover the settings kept here.
 */
package com.fr.chart.chartglyph;

import com.fr.general.ComparatorUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Abstract base for value axes; subclasses get range calculation and the log, percentage and alert
 * settings.
 */
public abstract class NumberAxisGlyph extends AxisGlyph {

	private static final long serialVersionUID = -9047629027524068377L;
	public static final double UNIT_HEIGHT = 18;

	/**
	 * 次要增量为主要增量的五分之一
	 */
	private static final double DIV_4_SECOND = 5;

	/**
	 * 对数坐标轴最大值不大于0时采用的默认最大值
	 */
	private static final double LOG_DEFAULT_MAX_VALUE = 10;

	/**
	 * 对数坐标轴最小值的下限，不大于它时最小值取1
	 */
	private static final double LOG_MIN_VALUE = 1e-10;

	/**
	 * Transient, so Java serialization skips these cached alert extents.
	 */
	protected transient double maxLeftAlert;
	protected transient double maxRightAlert;
	/**
	 * 坐标轴的单位
	 */
	private String showUnit = null;
	/**
	 * 刻度值的单位前缀
	 */
	private String unitPadding = null;

	/**
	 * 是否为对数坐标轴，默认为假。
	 */
	private boolean isLog = false;

	/**
	 * 对数坐标的底数，默认为10。
	 */
	private double baseLog = 10;

	/**
	 * 是否百分比显示。
	 */
	private boolean isPercentage = false;

	/**
	 * 警戒线。
	 */
	private ChartAlertValueGlyph[] alertValues = new ChartAlertValueGlyph[0];

	/**
	 * 返回左侧标签最大的警戒线。
	 */
	public double getMaxLeftAlert() {
		return this.maxLeftAlert;
	}

	/**
	 * 返回右侧标签最大的警戒线。
	 */
	public double getMaxRightAlert() {
		return this.maxRightAlert;
	}

	/**
	 * 是否为对数坐标轴。
	 */
	@Override
	public boolean isLog() {
		return isLog;
	}

	/**
	 * 设置是否为对数坐标轴。
	 */
	@Override
	public void setLog(boolean isLog) {
		this.isLog = isLog;
	}

	/**
	 * 设置对数坐标的底数。
	 * 
	 * @param v
	 *            底数
	 */
	public void setBaseLog(double v) {
		baseLog = v;
	}

	/**
	 * 返回对数坐标的底数。
	 * 
	 * @return 底数
	 */
	public double getBaseLog() {
		return baseLog;
	}

	/**
	 * 设置单位前缀
	 * 
	 * @param unitPadding
	 *            单位前缀
	 */
	public void setUnitPadding(String unitPadding) {
		this.unitPadding = unitPadding;
	}

	/**
	 * 设置警戒线。
	 * 
	 */
	public void setAlertValues(ChartAlertValueGlyph[] values) {
		this.alertValues = values;
	}

	/**
	 * 返回警戒线。
	 * 
	 */
	public ChartAlertValueGlyph[] getAlertValues() {
		// A null set through setAlertValues comes back as an empty array, so callers can loop
		// without a null check.
		return alertValues == null ? new ChartAlertValueGlyph[0] : alertValues;
	}

	/**
	 * 设置坐标轴是否百分比显示
	 */
	public void setPercentage(boolean isPercentage) {
		this.isPercentage = isPercentage;
	}

	/**
	 * 返回是否百分比显示
	 */
	@Override
	public boolean isPercentage() {
		return isPercentage;
	}

	public void setShowUnit(String showUnit) {
		this.showUnit = showUnit;
	}

	/**
	 * Get value display unit 得到坐标显示的单位
	 * 
	 * @return 得到坐标轴的单位
	 */
	@Override
	public String getShowUnit() {
		return showUnit;
	}

	/**
	 * 根据数据的最小值和最大值计算坐标轴的最小值、最大值和增量
	 */
	@Override
	public void initMinMaxValue(double minValue, double maxValue) {
		// Custom bounds are kept; the returned values are whatever the getters hold after the
		// optional overwrite.
		double resultMinValue = createResMinValue(minValue);
		double resultMaxValue = createResMaxValue(maxValue);
		// 求sub的长度：求到增量和次要增量.
		if (isLog()) {
			calculateUnitWithLog();// Log，增量按底数计算，次增量按增量的1/5计算
		} else if (resultMaxValue - resultMinValue > 0) {// 非Log的情况下
			calculateUnitWidthoutLog(resultMinValue, resultMaxValue);
		}
		if (isLog()) {
			recalculateMinMaxValueWithLog();
			// Also covers a custom min of 0, which recalculateMinMaxValueWithLog does not touch,
			// since log axes need a positive start.
			if (this.minValue == 0) {
				this.minValue = 1;
			}
		} else {
			recalculateMinValue();
			recalculateMaxValue();
		}
		// Runs for both log and linear axes, after the bounds are snapped.
		dealWhenMaxIsLessThanMin();
	}

	private double createResMinValue(double minValue) {
		if (!isCustomMinValue()) { // 自定义时，采用自定义值否则，采用计算值。
			setMinValue(minValue);
		}
		return getMinValue();
	}

	private double createResMaxValue(double maxValue) {
		if (!isCustomMaxValue()) {
			setMaxValue(maxValue);
		}
		return getMaxValue();
	}

	/**
	 * 当是对数的时候，主要增量取底数
	 */
	private void calculateUnitWithLog() {
		// Going through Double.toString gives BigDecimal the short decimal text ("10.0") rather
		// than the exact binary expansion; base 10 gives a secondary unit of 2.
		this.setMainUnit(new BigDecimal(Double.toString(getBaseLog())));
		this.setSecUnit(this.getMainUnit() / DIV_4_SECOND);
	}

	/**
	 * 当非Log的情况下
	 */
	private void calculateUnitWidthoutLog(double resultMinValue,
			double resultMaxValue) {
		if (isCustomMainUnit()) { // 自定义时，采用自定义值否则，采用计算值。
			if (isPercentage()) {
				// Re-applies the custom unit in its BigDecimal form; non-percentage custom units
				// are left as set.
				this.setMainUnit(getBigDecimalMainUnit());
			}
		} else {
			this.setMainUnit(AxisHelper.calculateIncrement(resultMinValue,
					resultMaxValue));
		}
		if (!isCustomSecUnit()) {
			// 等于五分之一的主要间距长度
			this.setSecUnit(this.getMainUnit() / DIV_4_SECOND);
		}
	}

	/**
	 * 重新计算最小值，=unit * i
	 */
	private void recalculateMinValue() {
		// 最小值绝对值中包含的整数个主要增量
		BigDecimal unit = getBigDecimalMainUnit();
		// Counts the whole main units in |min|, e.g. min -7 with unit 5 gives i = 1.
		int i = new BigDecimal(Double.toString(Math.abs(this.getMinValue()))).divideToIntegralValue(unit).intValue();
		if (!isCustomMinValue()) { // 自定义时，采用自定义值否则，采用计算值。
			// Negative mins move down by one extra unit (-7 becomes -10), positive ones move down
			// to a multiple (7 becomes 5), and zero stays.
			if (this.minValue < 0) {
				this.minValue = unit.multiply(new BigDecimal(-(i + 1))).doubleValue();
			} else {
				if (this.minValue > 0) {
					this.minValue = unit.multiply(new BigDecimal(i)).doubleValue();
				}
			}
		}
	}

	/**
	 * 重新计算最大值，= min + unit * i
	 */
	private void recalculateMaxValue() {
		BigDecimal unit = getBigDecimalMainUnit();
		BigDecimal min = new BigDecimal(Double.toString(this.minValue));
		// Splits the span into whole units and a remainder, e.g. min 0, max 23, unit 5 gives 4
		// remainder 3, so i becomes 5 and max becomes 25.
		BigDecimal[] units = new BigDecimal(Double.toString(this.maxValue)).subtract(min).divideAndRemainder(unit);
		int i = units[0].intValue();
		// On an exact fit such as max 20, a normal axis still adds a unit (25) while a percentage
		// axis keeps 20.
		if (units[1].signum() == 0) {
			if (!this.isPercentage) {
				i++;
			}
		} else {
			i++;
		}
		if (!isCustomMaxValue) {
			this.maxValue = min.add(unit.multiply(new BigDecimal(i))).doubleValue();
		}
	}

	/**
	 * 当最大值不大于最小值时把值重新赋值
	 */
	private void dealWhenMaxIsLessThanMin() {
		if (this.minValue >= this.maxValue) {// 最大值不大于最小值时，最大值改为最小值加上三倍的主间距。
			// intValue truncates, so a main unit below 1, such as 0.5, takes the power-of-ten
			// branch.
			if (this.mainUnit.intValue() > 0) {
				this.maxValue = this.minValue + (this.mainUnit.intValue()) * 3;
			} else {
				int i = 1;
				double d = this.minValue;
				// Counts the digits before the point, e.g. min 500 gives i = 3, so max becomes
				// 1500, main unit 200 and secondary unit 40.
				while ((d /= 10) > 1) {
					i++;// 求出10的多少幂次
				}
				double div_max = Math.pow(10, i);
				this.maxValue = this.minValue + div_max;
				this.setMainUnit(new BigDecimal(Double.toString(div_max
						/ DIV_4_SECOND)));
				this.setSecUnit(this.getBigDecimalMainUnit()
						.divide(new BigDecimal(DIV_4_SECOND), RoundingMode.DOWN).doubleValue());
			}
		}
	}

	/**
	 * 在使用对数坐标时重新计算最大值，最小值，因为可能最小值为0或负数。
	 */
	private void recalculateMinMaxValueWithLog() {
		if (!isCustomMinValue) {// 自定义时，采用自定义值否则，采用计算值。
			if (this.minValue <= LOG_MIN_VALUE) {
				this.minValue = 1;
			} else if (this.minValue < 1) {
				// Rounds the log of min in the base, minus one, to an integer power, e.g. base 10
				// and min 0.05 gives round(-2.3) = -2, so min becomes 0.01.
				this.minValue = Math.pow(this.getMainUnit(), Math
						.round(Math.log(this.minValue)
								/ Math.log(this.getMainUnit()) - 1));
			} else if (this.minValue >= 1) {
				this.minValue = 1;
			}
		}
		if (!isCustomMaxValue) {
			if (maxValue <= 0) {
				maxValue = LOG_DEFAULT_MAX_VALUE;
			}
		}
	}

	/**
	 * 比较两个坐标轴对象是否相等。
	 * 
	 * @param valueAxis
	 *            坐标轴对象。
	 * @return 相等则返回真。
	 */
	@Override
	public boolean equals(Object valueAxis) {
		// Compares this class's settings on top of the superclass fields; a null and an empty
		// alert array may differ here.
		return valueAxis instanceof NumberAxisGlyph
				&& super.equals(valueAxis)
				&& ComparatorUtils.equals(((NumberAxisGlyph) valueAxis).showUnit,
						this.showUnit)
				&& ComparatorUtils.equals(
						((NumberAxisGlyph) valueAxis).unitPadding, this.unitPadding)
				&& ComparatorUtils.equals(((NumberAxisGlyph) valueAxis).alertValues,
						this.alertValues)
				&& ((NumberAxisGlyph) valueAxis).isLog == this.isLog
				&& ((NumberAxisGlyph) valueAxis).baseLog == this.baseLog
				&& ((NumberAxisGlyph) valueAxis).isPercentage == this.isPercentage;
	}

	@Override
	public JSONObject toJSONObject(Repository repository)
			throws JSONException {
		JSONObject axis = super.toJSONObject(repository);
		axis.put("isLog", isLog);
		axis.put("isPercentage", isPercentage);
		axis.put("showUnit", showUnit);
		axis.put("unitPadding", unitPadding);
		axis.put("baseLog", baseLog);
		// The alertList key is written only when the array is non-null; each entry is serialized
		// with the same repository.
		if (alertValues != null) {
			JSONArray alertList = new JSONArray();
			for (int i = 0; i < this.alertValues.length; i++) {
				alertList.put(this.alertValues[i].toJSONObject(repository));
			}
			axis.put("alertList", alertList);
		}
		return axis;
	}

}
