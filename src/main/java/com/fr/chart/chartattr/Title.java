/*
 * Holds a chart or axis title whose text is either a plain value or a Formula, plus its text style
 * and a visibility flag. setTextObject makes that choice for the constructor and for readXML. The
 * four formula methods act only when the text is a Formula, so plain text passes through them
 * untouched. dealFormula must run before createGlyph for a formula's result to be shown; until
 * then its content is shown. XML keeps only the formula's content, so a title read from XML holds
 * an unevaluated formula.
 */
package com.fr.chart.chartattr;

import com.fr.base.Formula;
import com.fr.base.Utils;
import com.fr.chart.base.TextAttr;
import com.fr.chart.chartglyph.GeneralInfo;
import com.fr.chart.chartglyph.TitleGlyph;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralUtils;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.script.Calculator;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.Arrays;
import java.util.List;

/**
 * Title of a chart or an axis: a text or a formula, its text style and visibility.
 */
public class Title extends GeneralInfo {

    private static final long serialVersionUID = 1L;
    public static final String XML_TAG = "Title";

    /**
     * Either a Formula or a plain value; createGlyph shows any non-Formula object through
     * Utils.objectToString.
     */
    private Object textObject = StringUtils.EMPTY;
    private TextAttr textAttr = new TextAttr();
    private boolean titleVisible = true;

    public Title() {
    }

    /** A title; text that looks like a formula ("=...") is kept as a Formula. */
    public Title(String text) {
        setTextObject(text);
    }

    public void setTextObject(Object text) {
        // Non-string values, and strings that StableUtils.maybeFormula rejects, are kept
        // unchanged.
        this.textObject = text instanceof String && StableUtils.maybeFormula((String) text) ? new Formula((String) text) : text;
    }

    public Object getTextObject() {
        return textObject;
    }

    public TextAttr getTextAttr() {
        return textAttr;
    }

    /** The text shown: a formula's result once evaluated, else its content. */
    private String getText() {
        if (textObject instanceof Formula) {
            Formula f = (Formula) textObject;
            // A formula with no result yet, such as one read from XML and not evaluated, shows its
            // content text instead.
            return Utils.objectToString(f.getResult() != null ? f.getResult() : f.getContent());
        }
        return Utils.objectToString(textObject);
    }

    /** The glyph that draws this title. */
    public TitleGlyph createGlyph() {
        TitleGlyph glyph = new TitleGlyph(getText(), textAttr);
        // The glyph keeps a reference to this title as its general info.
        glyph.setGeneralInfo(this);
        glyph.setVisible(titleVisible);
        return glyph;
    }

    /** Adds the cells a formula text depends on to the list. */
    public void dependence(CalculatorProvider cp, List<String> list) {
        if (textObject instanceof Formula) {
            list.addAll(Arrays.asList(((Formula) textObject).dependence(cp)));
        }
    }

    /** Evaluates a formula text. */
    public void dealFormula(Calculator calculator) {
        if (textObject instanceof Formula) {
            Utils.dealFormulaValue((Formula) textObject, calculator);
        }
    }

    /** Adds a formula text to the execution sequence. */
    public void buidExecuteSequenceList(List list, Calculator calculator) {
        if (textObject instanceof Formula) {
            GeneralUtils.dealBuidExecuteSequence((Formula) textObject, list, calculator);
        }
    }

    /** Shifts the cell references of a formula text. */
    public void modFormulaString(MOD_COLUMN_ROW mcr) {
        if (textObject instanceof Formula) {
            ((Formula) textObject).modColumnRow(mcr);
        }
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        super.writeXML(writer);
        // The formula's content is written, not its result, so readXML rebuilds an unevaluated
        // Formula through setTextObject.
        String text = textObject instanceof Formula ? ((Formula) textObject).getContent() : Utils.objectToString(textObject);
        writer.startTAG("TitleAttr").attr("text", text).attr("visible", titleVisible).end();
        textAttr.writeXML(writer);
        writer.end();
    }

    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if ("TitleAttr".equals(tagName)) {
                setTextObject(reader.getAttrAsString("text", StringUtils.EMPTY));
                // Defaults match the field initialisers: empty text and visible.
                titleVisible = reader.getAttrAsBoolean("visible", true);
            } else if (TextAttr.XML_TAG.equals(tagName)) {
                textAttr = (TextAttr) reader.readXMLObject(new TextAttr());
            }
        }
    }

    public Object clone() throws CloneNotSupportedException {
        Title title = (Title) super.clone();
        if (textObject instanceof Formula) {
            // Only a Formula text is replaced by a copy; any other text object is kept as
            // super.clone left it.
            title.textObject = ((Formula) textObject).clone();
        }
        // textAttr is used without a null check here and in writeXML, so it must never be null.
        title.textAttr = (TextAttr) textAttr.clone();
        return title;
    }

    public boolean equals(Object obj) {
        return obj instanceof Title && super.equals(obj)
                && ComparatorUtils.equals(((Title) obj).textObject, textObject)
                && ComparatorUtils.equals(((Title) obj).textAttr, textAttr)
                && ((Title) obj).titleVisible == titleVisible;
    }
}
