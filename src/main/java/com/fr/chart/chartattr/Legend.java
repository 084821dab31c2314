package com.fr.chart.chartattr;

import com.fr.base.BaseXMLUtils;
import com.fr.base.FRContext;
import com.fr.chart.chartglyph.GeneralInfo;
import com.fr.chart.chartglyph.LegendGlyph;
import com.fr.chart.chartglyph.LegendItem;
import com.fr.general.ComparatorUtils;
import com.fr.general.FRFont;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.script.Calculator;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.util.List;

/**
 * Legend settings of a chart: position, font and visibility, plus the border and other information
 * inherited from the parent.
 */
public class Legend extends GeneralInfo {
    private static final long serialVersionUID = 1L;
    public static final String XML_TAG = "Legend";
    /**
     * The default of RIGHT is also the fallback in readXML. Keep the two the same.
     */
    private int position = LegendGlyph.RIGHT;
    private FRFont frFont;
    private boolean legendVisible = true;
    
    public Legend() {
        // The font comes from the default values at construction time, so it can be null if those
        // defaults give none.
        frFont = FRContext.getDefaultValues().getFRFont();
        setBorderColor(new Color(150, 150, 150));
        setBorderStyle(0);
    }

    /**
     * Get Position
     *
     * @return int
     */
    public int getPosition() {
        return this.position;
    }

    /**
     * Set position
     *
     * @param pos Position
     */
    public void setPosition(int pos) {
        this.position = pos;
    }

    /**
     * Font
     *
     * @return Returns the font.
     */
    public FRFont getFRFont() {
        return this.frFont;
    }

    /**
     * Font
     *
     * @param font The font to set.
     */
    public void setFRFont(FRFont font) {
        this.frFont = font;
    }

    /**
     * Dependence
     *
     * @param dependence List
     * @param cp  CalculatorProvider
     */
    public void dependence(CalculatorProvider cp, List<String> dependence) {}

    /**
     * Deal with formula
     *
     * @param ca Calculator
     */
    public void dealFormula(Calculator ca) {}

    /**
     * Build Exectute Sequence List
     * 
     * @param cl List
     * @param ca Calculator
     */
    public void buidExecuteSequenceList(List cl, Calculator ca) {}

    /**
     * Modify formula String
     * 
     * @param mcr   MOD_COLUMN_ROW
     */
    public void modFormulaString(MOD_COLUMN_ROW mcr) {}
    
    public void setLegendVisible(boolean legendVisible){
    	this.legendVisible = legendVisible;
    }
    
    public boolean isLegendVisible(){
    	return this.legendVisible;
    }
    
    /**
     * Create legendGlyph
     *
     * @param legendItems  Chart Legend Items
     * @return Chart Glyph of legend
     */
    public LegendGlyph createLegendGlyph(LegendItem[] legendItems) {
    	// Returns null when the legend is hidden, so callers must handle a missing glyph. Past
    	// this check, visibility is always true.
    	if(!this.isLegendVisible()){
    		return null;
    	}
        LegendGlyph legendGlyph = new LegendGlyph(legendItems);
        legendGlyph.setFont(this.frFont);
        legendGlyph.setGeneralInfo(this);
        legendGlyph.setPosition(this.position);
        legendGlyph.setVisible(this.isLegendVisible());
        return legendGlyph;
    }

    /**
     * Clone
     *
     * @return The clone
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException {
        Legend legend = (Legend) super.clone();
        // The font is copied, so the clone and the original do not share the same FRFont.
        if (getFRFont() != null) {
            legend.setFRFont((FRFont) getFRFont().clone());
        }

        return legend;
    }

    /**
     * Read XML of the object.
     */
    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        // Position is accepted both as an attribute of the element and inside the "Attr" child.
        // Whichever is read last wins.
        if (reader.isAttr()) {
            this.setPosition(reader.getAttrAsInt("position", LegendGlyph.RIGHT));
        }
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if (BaseXMLUtils.isFRFontTagName(tagName)){
                this.setFRFont(BaseXMLUtils.readFRFont(reader));
            }
            if("Attr".equals(tagName)){
            	this.setPosition(reader.getAttrAsInt("position", LegendGlyph.RIGHT));
            	// A missing "visible" attribute leaves the legend shown.
            	this.setLegendVisible(reader.getAttrAsBoolean("visible", true));
            }
        }
    }

    /**
     * Write XML of the object.
     */
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        super.writeXML(writer);
        // Visibility is written only in the "Attr" child, so readXML must keep that branch.
        writer.startTAG("Attr").attr("position", this.getPosition()).attr("visible", legendVisible).end();
        if (this.getFRFont() != null) {
            BaseXMLUtils.writeFRFont(writer, this.getFRFont());
        }
        writer.end();
    }

    public boolean equals(Object obj) {
        // Visibility, position and font are compared in addition to the parent state. A null font
        // equals only a null font.
        return obj instanceof Legend && super.equals(obj)
                && ((Legend) obj).legendVisible == this.legendVisible
                && ((Legend) obj).position == this.position
                && ComparatorUtils.equals(((Legend) obj).frFont, this.frFont);
    }
}
