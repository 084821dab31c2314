/*
 * Settings of one chart axis, kept separately from the AxisGlyph that draws it. initAxisGlyph
 * copies them onto a glyph and turns the four custom range and unit formulas into numbers.
 * dependence, dealFormula, buidExecuteSequenceList and modFormulaString each walk the same four
 * formulas from formulas(), then pass on to the title. writeXML adds AxisAttr, AxisRange and an
 * optional Title as children of an element the plot has already opened, and readXML reads those
 * same three children back.
 */
package com.fr.chart.chartattr;

import com.fr.base.Formula;
import com.fr.base.Utils;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.chart.base.TextAttr;
import com.fr.chart.chartglyph.AxisGlyph;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralUtils;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.script.Calculator;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

/**
 * Axis settings: position, title, line style, ticks, labels, grid and the custom range and units.
 */
public abstract class Axis implements XMLable, Cloneable {

    /**
     * One of the AxisGlyph position constants, bottom by default.
     */
    private int position = AxisGlyph.BOTTOM;
    private Title title;
    private TextAttr textAttr = new TextAttr();
    private boolean showAxisLabel = true;
    private int axisStyle = 1;
    private Color axisColor = Color.gray;
    private int tickMarkType = AxisGlyph.TICK_OUTSIDE;
    private int secTickMarkType = AxisGlyph.TICK_NONE;
    private int mainGridStyle = 0;
    private Color mainGridColor = Color.lightGray;
    private boolean arrowShow = false;
    /**
     * Each custom flag is paired with the formula below it; initAxisGlyph reads the formula only
     * when the flag is true.
     */
    private boolean customMinValue;
    private Formula minValue = new Formula("0");
    private boolean customMaxValue;
    private Formula maxValue = new Formula("0");
    private boolean customMainUnit;
    private Formula mainUnit = new Formula("0");
    private boolean customSecUnit;
    private Formula secUnit = new Formula("0");

    public Axis() {
    }

    public Axis(int position) {
        this.position = position;
    }

    /** The axis glyph for the data, set up from these settings. */
    public abstract AxisGlyph createAxisGlyph(ChartData chartData);

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCustomMainUnit(boolean customMainUnit) {
        this.customMainUnit = customMainUnit;
    }

    public void setMainUnit(Formula mainUnit) {
        this.mainUnit = mainUnit;
    }

    public void setCustomSecUnit(boolean customSecUnit) {
        this.customSecUnit = customSecUnit;
    }

    public void setSecUnit(Formula secUnit) {
        this.secUnit = secUnit;
    }

    /** Copies the settings onto the glyph; a custom bound or unit is set only when its formula gives a number. */
    public void initAxisGlyph(AxisGlyph glyph) {
        glyph.setPosition(position);
        if (title != null) {
            glyph.setTitle(title.createGlyph());
        }
        glyph.setTextAttr(textAttr);
        glyph.setShowAxisLabel(showAxisLabel);
        glyph.setLineStyle(axisStyle);
        glyph.setLineColor(axisColor);
        glyph.setTickMarkType(tickMarkType);
        glyph.setSecTickMarkType(secTickMarkType);
        glyph.setMainGridStyle(mainGridStyle);
        glyph.setMainGridColor(mainGridColor);
        glyph.setArrowShow(arrowShow);
        // The flag only selects the formula. If the flag is false, or the formula gives no number,
        // the glyph is marked not custom and its min value is left as it was. For example,
        // customMinValue true with a formula giving 10 sets the glyph's min to 10.0.
        Number n = customMinValue ? ChartBaseUtils.formula2Number(minValue) : null;
        glyph.setCustomMinValue(n != null);
        if (n != null) {
            glyph.setMinValue(n.doubleValue());
        }
        n = customMaxValue ? ChartBaseUtils.formula2Number(maxValue) : null;
        glyph.setCustomMaxValue(n != null);
        if (n != null) {
            glyph.setMaxValue(n.doubleValue());
        }
        n = customMainUnit ? ChartBaseUtils.formula2Number(mainUnit) : null;
        glyph.setCustomMainUnit(n != null);
        if (n != null) {
            // The main unit goes to the glyph as a Number; min, max and the secondary unit are
            // passed as doubles.
            glyph.setMainUnit(n);
        }
        n = customSecUnit ? ChartBaseUtils.formula2Number(secUnit) : null;
        glyph.setCustomSecUnit(n != null);
        if (n != null) {
            glyph.setSecUnit(n.doubleValue());
        }
    }

    /**
     * A new array is built on each call, in the fixed order min, max, main unit, secondary unit;
     * callers skip null entries.
     */
    private Formula[] formulas() {
        return new Formula[]{minValue, maxValue, mainUnit, secUnit};
    }

    /** Adds the cells the range, unit and title formulas depend on to the list. */
    public void dependence(CalculatorProvider cp, List<String> list) {
        // Each formula's cells are appended in order and the title's come after them. Repeated
        // cells are not removed from the list.
        for (Formula f : formulas()) {
            if (f != null) {
                list.addAll(Arrays.asList(f.dependence(cp)));
            }
        }
        if (title != null) {
            title.dependence(cp, list);
        }
    }

    /** Evaluates the range, unit and title formulas. */
    public void dealFormula(Calculator calculator) {
        // All four formulas are evaluated whatever their custom flags say.
        for (Formula f : formulas()) {
            if (f != null) {
                Utils.dealFormulaValue(f, calculator);
            }
        }
        if (title != null) {
            title.dealFormula(calculator);
        }
    }

    /** Adds the range, unit and title formulas to the execution sequence. */
    public void buidExecuteSequenceList(List list, Calculator calculator) {
        // Like dealFormula, the formulas are added in formulas() order, then the title's.
        for (Formula f : formulas()) {
            if (f != null) {
                GeneralUtils.dealBuidExecuteSequence(f, list, calculator);
            }
        }
        if (title != null) {
            title.buidExecuteSequenceList(list, calculator);
        }
    }

    /** Shifts the cell references of the range, unit and title formulas. */
    public void modFormulaString(MOD_COLUMN_ROW mcr) {
        // The formulas are shifted in place, so a copy made by clone keeps its own unshifted
        // formulas.
        for (Formula f : formulas()) {
            if (f != null) {
                f.modColumnRow(mcr);
            }
        }
        if (title != null) {
            title.modFormulaString(mcr);
        }
    }

    /** Writes the settings as children of the tag the plot has opened. */
    public void writeXML(XMLPrintWriter writer) {
        // Colours are written as packed RGB ints; readXML turns them back with getAttrAsColor.
        writer.startTAG("AxisAttr").attr("position", position).attr("showAxisLabel", showAxisLabel)
                .attr("axisStyle", axisStyle).attr("axisColor", axisColor.getRGB())
                .attr("tickMarkType", tickMarkType).attr("secTickMarkType", secTickMarkType)
                .attr("mainGridStyle", mainGridStyle).attr("mainGridColor", mainGridColor.getRGB())
                .attr("arrowShow", arrowShow).end();
        // Each formula is stored as its string form and rebuilt with new Formula on read.
        writer.startTAG("AxisRange").attr("customMin", customMinValue).attr("min", Utils.objectToString(minValue))
                .attr("customMax", customMaxValue).attr("max", Utils.objectToString(maxValue))
                .attr("customMainUnit", customMainUnit).attr("mainUnit", Utils.objectToString(mainUnit))
                .attr("customSecUnit", customSecUnit).attr("secUnit", Utils.objectToString(secUnit)).end();
        // Without a title no Title child is written, and readXML then leaves title as it was.
        if (title != null) {
            title.writeXML(writer);
        }
    }

    public void readXML(XMLableReader reader) {
        // Only child elements are handled here; the attributes of the plot's own element are left
        // to the plot.
        if (!reader.isChildNode()) {
            return;
        }
        String tagName = reader.getTagName();
        if ("AxisAttr".equals(tagName)) {
            position = reader.getAttrAsInt("position", AxisGlyph.BOTTOM);
            showAxisLabel = reader.getAttrAsBoolean("showAxisLabel", true);
            axisStyle = reader.getAttrAsInt("axisStyle", 1);
            axisColor = reader.getAttrAsColor("axisColor", Color.gray);
            tickMarkType = reader.getAttrAsInt("tickMarkType", AxisGlyph.TICK_OUTSIDE);
            secTickMarkType = reader.getAttrAsInt("secTickMarkType", AxisGlyph.TICK_NONE);
            mainGridStyle = reader.getAttrAsInt("mainGridStyle", 0);
            mainGridColor = reader.getAttrAsColor("mainGridColor", Color.lightGray);
            arrowShow = reader.getAttrAsBoolean("arrowShow", false);
        } else if ("AxisRange".equals(tagName)) {
            customMinValue = reader.getAttrAsBoolean("customMin", false);
            // A missing attribute becomes the formula "0", matching the field's default.
            minValue = new Formula(reader.getAttrAsString("min", "0"));
            customMaxValue = reader.getAttrAsBoolean("customMax", false);
            maxValue = new Formula(reader.getAttrAsString("max", "0"));
            customMainUnit = reader.getAttrAsBoolean("customMainUnit", false);
            mainUnit = new Formula(reader.getAttrAsString("mainUnit", "0"));
            customSecUnit = reader.getAttrAsBoolean("customSecUnit", false);
            secUnit = new Formula(reader.getAttrAsString("secUnit", "0"));
        } else if ("Title".equals(tagName)) {
            // A Title child replaces any existing title.
            title = (Title) reader.readXMLObject(new Title());
        }
    }

    /**
     * The title, text style and four formulas are cloned so edits to the copy don't reach this
     * axis; Color objects can't be changed, so the copy shares them.
     */
    public Object clone() throws CloneNotSupportedException {
        Axis axis = (Axis) super.clone();
        if (title != null) {
            axis.title = (Title) title.clone();
        }
        if (textAttr != null) {
            axis.textAttr = (TextAttr) textAttr.clone();
        }
        axis.minValue = (Formula) minValue.clone();
        axis.maxValue = (Formula) maxValue.clone();
        axis.mainUnit = (Formula) mainUnit.clone();
        axis.secUnit = (Formula) secUnit.clone();
        return axis;
    }

    /**
     * Compares position, title, line, tick, grid and arrow settings, and each custom flag with its
     * formula.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof Axis)) {
            return false;
        }
        Axis a = (Axis) obj;
        return a.position == position && ComparatorUtils.equals(a.title, title)
                && a.showAxisLabel == showAxisLabel && a.axisStyle == axisStyle
                && ComparatorUtils.equals(a.axisColor, axisColor) && a.tickMarkType == tickMarkType
                && a.secTickMarkType == secTickMarkType && a.mainGridStyle == mainGridStyle
                && ComparatorUtils.equals(a.mainGridColor, mainGridColor) && a.arrowShow == arrowShow
                && a.customMinValue == customMinValue && ComparatorUtils.equals(a.minValue, minValue)
                && a.customMaxValue == customMaxValue && ComparatorUtils.equals(a.maxValue, maxValue)
                && a.customMainUnit == customMainUnit && ComparatorUtils.equals(a.mainUnit, mainUnit)
                && a.customSecUnit == customSecUnit && ComparatorUtils.equals(a.secUnit, secUnit);
    }
}
