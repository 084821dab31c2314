/*
 * Describes one named band of a meter dial: a label, a background color and begin and end values
 * kept as formulas. Callers use getStartValueResult and getEndValueResult to get numbers, and
 * dependence, dealFormula, buidExecuteSequenceList and modFormulaString each pass the same two
 * formulas on to the formula machinery, skipping either one when it is null. The band is stored as
 * one XML tag whose attributes hold the label, color and formula text, and it converts to JSON
 * with the values evaluated.
 */
package com.fr.chart.chartglyph;

import com.fr.base.Formula;
import com.fr.base.Utils;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralUtils;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.StableUtils;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class MeterInterval implements Serializable, XMLable {

    public static final String XML_TAG = "MeterInterval";
    private static final long serialVersionUID = 1530982090622488257L;
    private Color backgroundColor = Color.BLACK;
    private String intervalPartName;        //仪表盘刻度名称
    private Formula beginValue;        //仪表盘起始值
    private Formula endValue;          //仪表盘结束值

    public MeterInterval() {

        // The default band is unnamed and runs from 0.0 to 5.0.
        this("", new Formula("0.0"), new Formula("5.0"));

    }

    public MeterInterval(String intervalPart, Formula beginVal, Formula endVal) {
        // The label must not be null here; setIntervalPartName instead turns null into an empty
        // string, so the label is never null.
        if (intervalPart == null) {
            throw new IllegalArgumentException("Null 'label' argument.");
        }
        this.intervalPartName = intervalPart;
        this.beginValue = beginVal;
        this.endValue = endVal;
    }

    public String getIntervalPartName() {
        return this.intervalPartName;
    }

    public void setIntervalPartName(String s) {
        if (s == null) {
            this.intervalPartName = "";
        } else {
            this.intervalPartName = s;
        }
    }

    public Formula getBeginValue() {
        return this.beginValue;
    }

    public void setBeginValue(Formula t) {

        this.beginValue = t;
    }

    public Formula getEndValue() {
        return this.endValue;
    }

    public void setEndValue(Formula t) {
        this.endValue = t;
    }

    /**
     * 设置背景色
     *
     * @param c 背景色
     */
    public void setBackgroundColor(Color c) {
        this.backgroundColor = c;
    }

    /**
     * 获得背景色
     *
     * @return 背景色
     */
    public Color getBackgroundColor() {
        return this.backgroundColor;
    }

    //返回起始值的计算结果

    public double getStartValueResult() {
        // A formula that yields no number, or a null formula if formula2Number returns null for
        // it, falls back to 0.0.
        double start = 0.0;
        Number res = ChartBaseUtils.formula2Number(beginValue);
        if (res != null) {
            start = res.doubleValue();
        }

        return start;
    }

    //返回结束值的计算结果

    public double getEndValueResult() {
        // The fallback end is 450.0, not 0, so an unevaluated band does not collapse to zero
        // width.
        double end = 450.0;
        Number res = ChartBaseUtils.formula2Number(endValue);
        if (res != null) {
            end = res.doubleValue();
        }

        return end;
    }

    //添加依赖
    public void dependence(CalculatorProvider ep, List<String> list) {
        if (beginValue != null) {
            String[] dependence = beginValue.dependence(ep);
            // Names from both formulas are appended to the caller's list; duplicates are not
            // removed.
            list.addAll(Arrays.asList(dependence));
        }
        if (endValue != null) {
            String[] dependence = endValue.dependence(ep);
            list.addAll(Arrays.asList(dependence));
        }
    }

    /**
     * 计算公式值
     */
    public void dealFormula(Calculator calculator) {
        if (beginValue != null) {
            Utils.dealFormulaValue(beginValue, calculator);
        }
        if (endValue != null) {
            Utils.dealFormulaValue(endValue, calculator);
        }
    }

    public void buidExecuteSequenceList(List list, Calculator calculator) {
        if (beginValue != null) {
            GeneralUtils.dealBuidExecuteSequence(beginValue, list, calculator);
        }
        if (endValue != null) {
            GeneralUtils.dealBuidExecuteSequence(endValue, list, calculator);
        }
    }

    public void modFormulaString(MOD_COLUMN_ROW mcr) {
        if (beginValue != null) {
            beginValue.modColumnRow(mcr);
        }
        if (endValue != null) {
            endValue.modColumnRow(mcr);
        }
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).attr("label", this.getIntervalPartName());
        if (this.getBackgroundColor() != null) {
            // The attribute name is spelled backgroudColor, and readXML reads the same spelling,
            // so the two must change together.
            writer.attr("backgroudColor", getBackgroundColor().getRGB());
        }
        if (this.beginValue != null) {
            writer.attr("beginValue", getBeginValue().toString());
        }
        if (this.endValue != null) {
            writer.attr("endValue", getEndValue().toString());
        }
        writer.end();
    }

    public void readXML(XMLableReader reader) {
        if (XML_TAG.equals(reader.getTagName())) {
            String temp;
            // The label is only replaced when the attribute exists, so a missing label keeps the
            // current one.
            if ((temp = reader.getAttrAsString("label", null)) != null) {
                setIntervalPartName(temp);
            }
            // Missing begin or end values become the formula "0", not the constructor defaults.
            setBeginValue(new Formula(reader.getAttrAsString("beginValue", "0")));
            setEndValue(new Formula(reader.getAttrAsString("endValue", "0")));
            Color backgroundColor = null;
            if ((temp = reader.getAttrAsString("backgroudColor", null)) != null) {
                // getRGB includes alpha, so the color is rebuilt with the alpha flag set to keep
                // transparency; without the attribute the color becomes null rather than staying
                // black.
                backgroundColor = new Color(Integer.parseInt(temp), true);
            }
            setBackgroundColor(backgroundColor);
        }
    }

    public Object clone() throws CloneNotSupportedException {
        MeterInterval interval = (MeterInterval) super.clone();
        // Formulas are cloned so that evaluating or editing the copy does not change the original
        // band.
        if (this.beginValue != null) {
            interval.beginValue = (Formula) this.beginValue.clone();
        }
        if (this.endValue != null) {
            interval.endValue = (Formula) this.endValue.clone();
        }

        return interval;
    }

    public boolean equals(Object obj) {
        return obj instanceof MeterInterval
                && ComparatorUtils.equals(((MeterInterval) obj).intervalPartName, this.intervalPartName)
                && ComparatorUtils.equals(((MeterInterval) obj).backgroundColor, this.backgroundColor)
                && ComparatorUtils.equals(((MeterInterval) obj).getBeginValue(), this.getBeginValue())
                && ComparatorUtils.equals(((MeterInterval) obj).getEndValue(), this.getEndValue());
    }


    public JSONObject toJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();

        // JSON carries the evaluated numbers, not the formula text that XML stores.
        jo.put("beginValue", ChartBaseUtils.formula2Number(beginValue));
        jo.put("endValue", ChartBaseUtils.formula2Number(endValue));
        if (backgroundColor != null) {
            jo.put("backgroundColor", StableUtils.javaColor2JSColorWithAlpha(backgroundColor));
        }

        return jo;
    }
}
