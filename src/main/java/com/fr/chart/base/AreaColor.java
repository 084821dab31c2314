package com.fr.chart.base;

import com.fr.base.Formula;
import com.fr.base.Utils;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.StableUtils;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

/**
 * A value range (bounds are formulas) and the colour of the areas whose value falls in it.
 */
public class AreaColor implements XMLable, Cloneable {

    private static final String XML_TAG = "AreaColor";

    private Formula min = new Formula();
    private Formula max = new Formula();
    private Color areaColor = Color.white;

    /** Default values. */
    public AreaColor() {
    }

    /** With the given values. */
    public AreaColor(double min, double max, Color areaColor) {
        // Bounds are kept as formula text, so a plain number and a cell formula are stored,
        // written and read the same way.
        this.min = new Formula(Utils.doubleToString(min));
        this.max = new Formula(Utils.doubleToString(max));
        this.areaColor = areaColor;
    }

    /** The lower bound. */
    public Formula getMin() {
        return min;
    }

    /** The upper bound. */
    public Formula getMax() {
        return max;
    }

    /** The lower bound's number, 0 when it gives none. */
    public double getMinNum() {
        // When both bounds give no number, the range becomes 0 to 0.
        Number n = ChartBaseUtils.formula2Number(min);
        return n == null ? 0 : n.doubleValue();
    }

    /** The upper bound's number, 0 when it gives none. */
    public double getMaxNum() {
        Number n = ChartBaseUtils.formula2Number(max);
        return n == null ? 0 : n.doubleValue();
    }

    /** The area color. */
    public Color getAreaColor() {
        return areaColor;
    }

    /** Appends the cells both bounds depend on. */
    public void dependence(CalculatorProvider cp, List<String> list) {
        // This appends without clearing, so a cell both bounds use appears twice.
        list.addAll(Arrays.asList(min.dependence(cp)));
        list.addAll(Arrays.asList(max.dependence(cp)));
    }

    /** Evaluates both bounds. */
    public void dealFormula(Calculator calculator) {
        Utils.dealFormulaValue(min, calculator);
        Utils.dealFormulaValue(max, calculator);
    }

    /** Writes this as its own element. */
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).attr("min", min.getContent()).attr("max", max.getContent());
        // A null colour writes no attribute, and reading it back gives null rather than the white
        // default.
        if (areaColor != null) {
            writer.attr("color", areaColor.getRGB());
        }
        writer.end();
    }

    /** Reads the AreaColor element's attributes, on it or offered as a child. */
    public void readXML(XMLableReader reader) {
        // Only the AreaColor element's own attributes are read; any other tag leaves this
        // unchanged.
        if (XML_TAG.equals(reader.getTagName())) {
            min = new Formula(reader.getAttrAsString("min", ""));
            max = new Formula(reader.getAttrAsString("max", ""));
            areaColor = reader.getAttrAsColor("color", null);
        }
    }

    /** Deep copy. */
    public Object clone() throws CloneNotSupportedException {
        AreaColor cloned = (AreaColor) super.clone();
        // Formulas are copied so the copy can be evaluated without changing this one. Color is
        // immutable and stays shared.
        cloned.min = (Formula) min.clone();
        cloned.max = (Formula) max.clone();
        return cloned;
    }

    /** Same class and values. */
    public boolean equals(Object o) {
        return o instanceof AreaColor && ComparatorUtils.equals(((AreaColor) o).min, min)
                && ComparatorUtils.equals(((AreaColor) o).max, max)
                && ComparatorUtils.equals(((AreaColor) o).areaColor, areaColor);
    }

    /** Consistent with equals. */
    public int hashCode() {
        // The colour is left out, which still agrees with equals, because equal objects have equal
        // bounds.
        return min.hashCode() * 31 + max.hashCode();
    }

    /** Bounds and colour for the web chart. */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        // The web chart gets the evaluated numbers, not the formula text.
        jo.put("min", getMinNum());
        jo.put("max", getMaxNum());
        if (areaColor != null) {
            jo.put("color", StableUtils.javaColor2JSColorWithAlpha(areaColor));
        }
        return jo;
    }
}
