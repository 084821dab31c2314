/*
 * Holds the settings of a meter chart (type, three text styles, unit, needle and dial colours,
 * optional min and max formulas and a list of MeterInterval) and turns them into XML, JSON and
 * dial bounds. getMinValueResult and getMaxValueResult resolve the dial range; the latter falls
 * back to the former and to the plotted value when no max formula or interval decides it.
 * dependence, buidExecuteSequenceList, dealFormula and modFormulaString each walk the same
 * formulas in the same order, the two bounds first and then each interval. readXML handles one
 * child node per call and restores what writeXML writes.
 */
package com.fr.chart.chartglyph;

import com.fr.base.Formula;
import com.fr.base.Utils;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.chart.base.TextAttr;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralUtils;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.StableUtils;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Style of a meter plot: meter type, texts, dial bounds and the coloured intervals.
 */
public class MeterStyle implements XMLable, Serializable, Cloneable {

    /**
     * Tag of the element writeXML opens; its children are Attr, the three text attribute tags and
     * one element per interval.
     */
    public static final String XML_TAG = "MeterStyle";
    /**
     * Values of meterType; getMeterStyleType maps 1 and 2 to their names and every other value, 0
     * included, to the custom name.
     */
    public static final int CUSTOM = 0;
    public static final int BLUE = 1;
    public static final int SIMPLE = 2;
    private static final long serialVersionUID = 6152399627431920766L;
    /**
     * Span added to the minimum by getMaxValueResult when there is no usable max formula, no
     * interval, and the value does not lie above the minimum.
     */
    private static final double DEFAULT_SPAN = 100D;

    private int meterType = CUSTOM;
    private TextAttr titleTextAttr = new TextAttr();
    private TextAttr valueTextAttr = new TextAttr();
    private TextAttr unitTextAttr = new TextAttr();
    private boolean isShowCateName = true;
    private boolean tickLabelsVisible = true;
    private String unit = "";
    // dial bounds; null takes them from the intervals, or from the value
    private Formula minValue;
    private Formula maxValue;
    private Color needleColor = new Color(204, 0, 0);
    private Color dialBackgroundColor = new Color(240, 240, 240);
    /**
     * Coloured ranges of the dial, kept in the order they were added or read; with no bound
     * formula they also set the dial range.
     */
    private List<MeterInterval> intervalList = new ArrayList<MeterInterval>();

    public MeterStyle() {
    }

    /**
     * Meter type: 1 blue, 2 simple, others custom.
     */
    public int getMeterType() {
        return meterType;
    }

    public void setMeterType(int meterType) {
        this.meterType = meterType;
    }

    /**
     * Name of the meter type for the web front end.
     */
    public String getMeterStyleType() {
        return meterType == BLUE ? "BlueMeter" : (meterType == SIMPLE ? "SimpleMeter" : "CustomMeter");
    }

    public TextAttr getTitleTextAttr() {
        return titleTextAttr;
    }

    public void setTitleTextAttr(TextAttr titleTextAttr) {
        this.titleTextAttr = titleTextAttr;
    }

    public TextAttr getValueTextAttr() {
        return valueTextAttr;
    }

    public void setValueTextAttr(TextAttr valueTextAttr) {
        this.valueTextAttr = valueTextAttr;
    }

    public TextAttr getUnitTextAttr() {
        return unitTextAttr;
    }

    public void setUnitTextAttr(TextAttr unitTextAttr) {
        this.unitTextAttr = unitTextAttr;
    }

    public boolean isShowCateName() {
        return isShowCateName;
    }

    public void setShowCateName(boolean isShowCateName) {
        this.isShowCateName = isShowCateName;
    }

    public boolean isTickLabelsVisible() {
        return tickLabelsVisible;
    }

    public void setTickLabelsVisible(boolean tickLabelsVisible) {
        this.tickLabelsVisible = tickLabelsVisible;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setMinValue(Formula minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(Formula maxValue) {
        this.maxValue = maxValue;
    }

    public Color getNeedleColor() {
        return needleColor;
    }

    public Color getDialBackgroundColor() {
        return dialBackgroundColor;
    }

    /**
     * Returns the style's own list, so changes made through it change this style and what it
     * writes, clones and compares.
     */
    public List<MeterInterval> getIntervalList() {
        return intervalList;
    }

    /** Adds a coloured value interval of the dial. */
    public void addInterval(MeterInterval interval) {
        intervalList.add(interval);
    }

    /**
     * Dial minimum: the min formula, else the lowest interval start, else 0.
     */
    public double getMinValueResult() {
        // A formula whose formula2Number result is null falls through to the intervals, the same
        // as a missing formula.
        Number n = minValue == null ? null : ChartBaseUtils.formula2Number(minValue);
        if (n != null) {
            return n.doubleValue();
        }
        // Starting at Double.MAX_VALUE lets the first interval start win the first comparison;
        // intervals starting at 20 and 50 give 20, and no intervals give 0.
        double min = intervalList.isEmpty() ? 0 : Double.MAX_VALUE;
        for (int i = 0; i < intervalList.size(); i++) {
            min = Math.min(min, intervalList.get(i).getStartValueResult());
        }
        return min;
    }

    /**
     * Dial maximum: the max formula, else the highest interval end, else min plus a round span
     * (1, 2 or 5 times a power of ten) that holds the value; 120 over 0 gives 200.
     */
    public double getMaxValueResult(double value) {
        Number n = maxValue == null ? null : ChartBaseUtils.formula2Number(maxValue);
        if (n != null) {
            return n.doubleValue();
        }
        // Any interval decides the maximum regardless of the value: interval ends of 60 and 100
        // give 100 even for a value of 150.
        if (!intervalList.isEmpty()) {
            double max = -Double.MAX_VALUE;
            for (int i = 0; i < intervalList.size(); i++) {
                max = Math.max(max, intervalList.get(i).getEndValueResult());
            }
            return max;
        }
        // Only this path uses the value; as the interval list is empty here, the minimum is the
        // min formula's number or 0.
        double min = getMinValueResult();
        double span = value - min;
        // A value at or below the minimum gives min plus 100, so a value of 0 over a minimum of 0
        // gives 100.
        if (span <= 0) {
            return min + DEFAULT_SPAN;
        }
        // power is the largest power of ten not above the span; for a span of 120 it is 100, and
        // the loop tries 100 and then 200, returning 200.
        double power = Math.pow(10, Math.floor(Math.log10(span)));
        double[] steps = {1, 2, 5, 10};
        for (int i = 0; i < steps.length - 1; i++) {
            if (steps[i] * power >= span) {
                return min + steps[i] * power;
            }
        }
        // Only a span above 5 times power gets here; a span of 600 tries 100, 200 and 500 and ends
        // at 1000.
        return min + steps[steps.length - 1] * power;
    }

    private Formula[] getBoundFormulas() {
        // Min first, then max; either entry may be null, and each of the four formula walkers
        // below skips null entries.
        return new Formula[]{minValue, maxValue};
    }

    /**
     * Adds the cells the bound and interval formulas depend on.
     */
    public void dependence(CalculatorProvider cal, List<String> list) {
        // Bound formulas append their cell names with addAll, without dropping names the list
        // already holds.
        Formula[] formulas = getBoundFormulas();
        for (int i = 0; i < formulas.length; i++) {
            if (formulas[i] != null) {
                list.addAll(Arrays.asList(formulas[i].dependence(cal)));
            }
        }
        for (int i = 0; i < intervalList.size(); i++) {
            intervalList.get(i).dependence(cal, list);
        }
    }

    /**
     * Evaluates the bound and interval formulas.
     */
    public void dealFormula(Calculator calculator) {
        // Bound formulas are evaluated first, then each interval evaluates its own formulas with
        // the same calculator.
        Formula[] formulas = getBoundFormulas();
        for (int i = 0; i < formulas.length; i++) {
            if (formulas[i] != null) {
                Utils.dealFormulaValue(formulas[i], calculator);
            }
        }
        for (int i = 0; i < intervalList.size(); i++) {
            intervalList.get(i).dealFormula(calculator);
        }
    }

    /** Adds the formulas of the range and intervals to the execution list. */
    public void buidExecuteSequenceList(List list, Calculator calculator) {
        Formula[] formulas = getBoundFormulas();
        for (int i = 0; i < formulas.length; i++) {
            if (formulas[i] != null) {
                GeneralUtils.dealBuidExecuteSequence(formulas[i], list, calculator);
            }
        }
        for (int i = 0; i < intervalList.size(); i++) {
            intervalList.get(i).buidExecuteSequenceList(list, calculator);
        }
    }

    /** Moves the cells the range and interval formulas refer to. */
    public void modFormulaString(MOD_COLUMN_ROW mcr) {
        // The array holds the same Formula objects as the fields, so moving references through it
        // changes this style's bounds.
        Formula[] formulas = getBoundFormulas();
        for (int i = 0; i < formulas.length; i++) {
            if (formulas[i] != null) {
                formulas[i].modColumnRow(mcr);
            }
        }
        for (int i = 0; i < intervalList.size(); i++) {
            intervalList.get(i).modFormulaString(mcr);
        }
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        // All scalar settings go on one Attr element; an unset bound or colour leaves its
        // attribute out, which readXML reads back as a null bound or an unchanged colour.
        writer.startTAG("Attr").attr("meterType", meterType).attr("showCateName", isShowCateName)
                .attr("tickLabelsVisible", tickLabelsVisible).attr("unit", unit);
        if (minValue != null) {
            writer.attr("minValue", minValue.toString());
        }
        if (maxValue != null) {
            writer.attr("maxValue", maxValue.toString());
        }
        if (needleColor != null) {
            // Colours are written as the packed ARGB int from getRGB.
            writer.attr("needleColor", needleColor.getRGB());
        }
        if (dialBackgroundColor != null) {
            writer.attr("dialBackgroundColor", dialBackgroundColor.getRGB());
        }
        writer.end();
        writeTextAttr(writer, "TitleTextAttr", titleTextAttr);
        writeTextAttr(writer, "ValueTextAttr", valueTextAttr);
        writeTextAttr(writer, "UnitTextAttr", unitTextAttr);
        // Each interval writes its own element, matched again in readXML by MeterInterval.XML_TAG.
        for (int i = 0; i < intervalList.size(); i++) {
            intervalList.get(i).writeXML(writer);
        }
        writer.end();
    }

    public void readXML(XMLableReader reader) {
        // Only child nodes of the MeterStyle element carry data; any other call returns without
        // change.
        if (!reader.isChildNode()) {
            return;
        }
        String tagName = reader.getTagName();
        if ("Attr".equals(tagName)) {
            // Absent attributes fall back to the same values the fields start with; absent bounds
            // become null and absent colours keep the current ones.
            meterType = reader.getAttrAsInt("meterType", Integer.valueOf(CUSTOM));
            isShowCateName = reader.getAttrAsBoolean("showCateName", true);
            tickLabelsVisible = reader.getAttrAsBoolean("tickLabelsVisible", true);
            unit = reader.getAttrAsString("unit", "");
            String temp = reader.getAttrAsString("minValue", null);
            minValue = temp == null ? null : new Formula(temp);
            temp = reader.getAttrAsString("maxValue", null);
            maxValue = temp == null ? null : new Formula(temp);
            needleColor = reader.getAttrAsColor("needleColor", needleColor);
            dialBackgroundColor = reader.getAttrAsColor("dialBackgroundColor", dialBackgroundColor);
        } else if (MeterInterval.XML_TAG.equals(tagName)) {
            // Intervals are appended to what the list already holds, so reading into a style that
            // has intervals keeps them.
            intervalList.add((MeterInterval) reader.readXMLObject(new MeterInterval()));
        } else if ("TitleTextAttr".equals(tagName)) {
            titleTextAttr = (TextAttr) reader.readXMLObject(new TextAttr());
        } else if ("ValueTextAttr".equals(tagName)) {
            valueTextAttr = (TextAttr) reader.readXMLObject(new TextAttr());
        } else if ("UnitTextAttr".equals(tagName)) {
            unitTextAttr = (TextAttr) reader.readXMLObject(new TextAttr());
        }
    }

    // a TextAttr wrapped in a tag that names its use
    private static void writeTextAttr(XMLPrintWriter writer, String tag, TextAttr attr) {
        // A null TextAttr writes no element, and readXML then leaves that field as it stands.
        if (attr != null) {
            writer.startTAG(tag);
            attr.writeXML(writer);
            writer.end();
        }
    }

    public Object clone() throws CloneNotSupportedException {
        // super.clone shares every field, so the text styles, bound formulas and intervals are
        // cloned one by one below; the unit String and the Color objects stay shared, both being
        // immutable.
        MeterStyle style = (MeterStyle) super.clone();
        style.titleTextAttr = titleTextAttr == null ? null : (TextAttr) titleTextAttr.clone();
        style.valueTextAttr = valueTextAttr == null ? null : (TextAttr) valueTextAttr.clone();
        style.unitTextAttr = unitTextAttr == null ? null : (TextAttr) unitTextAttr.clone();
        style.minValue = minValue == null ? null : (Formula) minValue.clone();
        style.maxValue = maxValue == null ? null : (Formula) maxValue.clone();
        // A new list keeps changes to the clone's intervals from reaching this style.
        style.intervalList = new ArrayList<MeterInterval>();
        for (int i = 0; i < intervalList.size(); i++) {
            style.intervalList.add((MeterInterval) intervalList.get(i).clone());
        }
        return style;
    }

    public boolean equals(Object o) {
        if (!(o instanceof MeterStyle)) {
            return false;
        }
        MeterStyle s = (MeterStyle) o;
        // Every field takes part, the interval list included, compared through ComparatorUtils.
        return s.meterType == meterType && s.isShowCateName == isShowCateName && s.tickLabelsVisible == tickLabelsVisible
                && ComparatorUtils.equals(s.unit, unit)
                && ComparatorUtils.equals(s.titleTextAttr, titleTextAttr)
                && ComparatorUtils.equals(s.valueTextAttr, valueTextAttr)
                && ComparatorUtils.equals(s.unitTextAttr, unitTextAttr)
                && ComparatorUtils.equals(s.minValue, minValue)
                && ComparatorUtils.equals(s.maxValue, maxValue)
                && ComparatorUtils.equals(s.needleColor, needleColor)
                && ComparatorUtils.equals(s.dialBackgroundColor, dialBackgroundColor)
                && ComparatorUtils.equals(s.intervalList, intervalList);
    }

    /**
     * Bounds go out as the numbers of their formulas rather than their text, colours as CSS colour
     * strings, and intervals as an array of their own JSON in list order.
     */
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("meterType", meterType);
        jo.put("showCateName", isShowCateName);
        jo.put("tickLabelsVisible", tickLabelsVisible);
        jo.put("unit", unit);
        jo.put("minValue", ChartBaseUtils.formula2Number(minValue));
        jo.put("maxValue", ChartBaseUtils.formula2Number(maxValue));
        if (needleColor != null) {
            jo.put("needleColor", StableUtils.javaColorToCSSColor(needleColor));
        }
        if (dialBackgroundColor != null) {
            jo.put("dialBackgroundColor", StableUtils.javaColorToCSSColor(dialBackgroundColor));
        }
        if (titleTextAttr != null) {
            jo.put("titleTextAttr", titleTextAttr.toJSONObject());
        }
        if (valueTextAttr != null) {
            jo.put("valueTextAttr", valueTextAttr.toJSONObject());
        }
        if (unitTextAttr != null) {
            jo.put("unitTextAttr", unitTextAttr.toJSONObject());
        }
        Object[] intervals = new Object[intervalList.size()];
        for (int i = 0; i < intervals.length; i++) {
            intervals[i] = intervalList.get(i).toJSONObject();
        }
        jo.put("intervalList", intervals);
        return jo;
    }
}
