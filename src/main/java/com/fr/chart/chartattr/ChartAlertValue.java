/*
 * Holds the settings of an alert line drawn on a chart when a formula value is reached: the
 * formula, line colour, style and opacity, label text, font, position, and the name used as a key
 * in a report pane drop-down. The four formula methods (dependence, dealFormula,
 * buidExecuteSequenceList, modFormulaString) pass straight to the formula and do nothing when it
 * is null. readXML is called once per child node and fills fields by tag, while writeXML emits one
 * ChartAlertValue element that wraps those children. clone replaces the formula, style, colour and
 * font with copies, so a clone can be edited without touching the source.
 */
package com.fr.chart.chartattr;

import com.fr.base.BaseXMLUtils;
import com.fr.base.Formula;
import com.fr.base.Utils;
import com.fr.chart.base.AttrColor;
import com.fr.chart.base.AttrLine;
import com.fr.chart.base.AttrLineStyle;
import com.fr.chart.chartglyph.AxisGlyph;
import com.fr.general.ComparatorUtils;
import com.fr.general.FRFont;
import com.fr.general.GeneralUtils;
import com.fr.general.Inter;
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
 * 到达设置的值画提醒线的类
 * 
 */
public class ChartAlertValue implements  XMLable {
	private static final long serialVersionUID = -4932357846358003761L;

    public static final String XML_TAG = "ChartAlertValue";
	private Formula alertValueFormula;
	private AttrColor alertLineColor;
	private AttrLineStyle alertLineStyle;
	private float alertLineAlpha;//alert线的透明度，0~1
	
	private String alertContent;
	
	private FRFont alertFont;
	/** alert的位置*/
	private int alertPosition;
	
	private String alertNameInPaneSelect;//reportpane下拉框里选择的名字
	
	/**
	 * Defaults are a red line of style 1 at full opacity, the localized alert text, the default
	 * font, position AxisGlyph.RIGHT and an empty pane name.
	 */
	public ChartAlertValue(){
		alertValueFormula = new Formula();
		alertLineColor = new AttrColor(Color.red);
		alertLineStyle=new AttrLineStyle(1);
		alertLineAlpha = 1.0f;
		alertContent = Inter.getLocText("ChartF_Alert");
		alertFont = FRFont.getInstance();
		alertPosition = AxisGlyph.RIGHT;
		alertNameInPaneSelect = "";
	}
	
	public ChartAlertValue(Formula alertValueFormula){
		// Runs the no-argument constructor first so every other field gets its default; a null
		// formula passed here makes all formula methods skip their work.
		this();
		this.alertValueFormula = alertValueFormula;
	}
	
	public void setAlertValueFormula(Formula formula){
		this.alertValueFormula = formula;
	}
	
	/**
	 * 到达的值
	 */
	public Formula getAlertValueFormula(){
		return this.alertValueFormula;
	}
	
	/**
	 * alert位置
	 */
	public void setAlertPosition(int position){
		this.alertPosition = position;
	}
	
	/**
	 * alert位置
	 */
	public int getAlertPosition(){
		return this.alertPosition;
	}
	
	
	public void setAlertContent(String alertContent){
		this.alertContent = alertContent;
	}
	
	/**
	 * alert内容 
	 * @return 字符串
	 */
	public String getAlertContent(){
		return this.alertContent;
	}
	
	/**
	 * 到达设置的值之后线的颜色
	 * @param  alertLineColor 颜色
	 */
	public void setLineColor(AttrColor alertLineColor){
		this.alertLineColor = alertLineColor;
	}
	
	/**
	 * 到达设置的值之后线的颜色
	 * @return 颜色
	 */
	public AttrColor getLineColor(){
		return this.alertLineColor;
	}
	
	/**
	 * 线的风格
	 * @param lineStyle 线的风格
	 */
	public void setLineStyle(AttrLineStyle lineStyle){
		this.alertLineStyle = lineStyle;
	}
	
	/**
	 * 线的风格
	 * @return 线的风格
	 */
	public AttrLineStyle getLineStyle(){
		return this.alertLineStyle;
	}
	
	/**
	 * alert 内容的字体
	 * @param alertFont 字体
	 */
	public void setAlertFont(FRFont alertFont){
		this.alertFont = alertFont;
	}
	
	/**
	 * alert 内容的字体
	 * @return 字体
	 */
	public FRFont getAlertFont(){
		return this.alertFont;
	}
	
	/**
	 * 提醒线透明度
	 * @param alertLineAlpha float值
	 */
	public void setAlertLineAlpha(float alertLineAlpha){
		this.alertLineAlpha = alertLineAlpha;
	}
	
    /**
     * 提醒线透明度
     * @return alphaValue float
     */
    public float getAlertLineAlpha(){
        return alertLineAlpha;
    }
    
    /**
     * 设置reportpane下拉框中查找的key
     * @param alertNameInPaneSelect 下拉框中的key
     */
    public void setAlertPaneSelectName(String alertNameInPaneSelect){
    	this.alertNameInPaneSelect = alertNameInPaneSelect;
    }
    
    /**
     * 得到下拉框中的key
     */
    public String getAlertPaneSelectName(){
    	return this.alertNameInPaneSelect;
    }
	
	/**
	 * ChartAlertValue主要依赖于alertValueFormula，
	 * 使用到了alertValueFormula的dependence
	 * @param calculatorProvider, 计算器
	 * @param list, 依赖的cellname 列表
	 */
	public void dependence(CalculatorProvider calculatorProvider, List<String> list) {
		if(alertValueFormula != null){
			// Appends the formula's referenced cell names to the caller's list without removing
			// duplicates, so the list must be non-null and mutable.
			String[] cellNameArray = alertValueFormula.dependence(calculatorProvider);
			list.addAll(Arrays.asList(cellNameArray));
		}
	}
	

	/**
	 * ChartAlertValue主要依赖于alertValueFormula，
	 * 使用到了alertValueFormula的dealFormula
	 * @param calculator, 计算器
	 */
	public void dealFormula(Calculator calculator) {
		if(alertValueFormula != null){
			// Evaluates the formula with the given calculator through the shared helper; a null
			// formula leaves nothing evaluated.
			Utils.dealFormulaValue(alertValueFormula, calculator);
		}
	}
	
	public void buidExecuteSequenceList(List list, Calculator calculator){
		if(this.alertValueFormula != null) {
			GeneralUtils.dealBuidExecuteSequence(this.alertValueFormula, list, calculator);
		}
	}
	
	/**
	 * ChartAlertValue主要依赖于alertValueFormula，
	 * 使用到了alertValueFormula的modFormulaString
	 * @param modCR, 移动的位置
	 */
	public void modFormulaString(MOD_COLUMN_ROW modCR){
		if(alertValueFormula != null){
			// Shifts the formula's cell references in place by the row or column move described in
			// modCR.
			alertValueFormula.modColumnRow(modCR);
		}
	}

	public boolean equals(Object o){
		// Compares all eight fields; alpha uses float ==, so an alpha of NaN makes an object
		// unequal even to itself.
		return (o instanceof ChartAlertValue)
				&& ComparatorUtils.equals(((ChartAlertValue)o).getLineColor(), this.alertLineColor)
				&& ComparatorUtils.equals(((ChartAlertValue)o).getLineStyle(), this.alertLineStyle)
				&& ComparatorUtils.equals(((ChartAlertValue)o).getAlertValueFormula(), this.alertValueFormula)
				&& ComparatorUtils.equals(((ChartAlertValue)o).getAlertPaneSelectName(), this.alertNameInPaneSelect)
				&& ((ChartAlertValue)o).getAlertPosition() == this.alertPosition
				&& ComparatorUtils.equals(((ChartAlertValue)o).getAlertContent(), this.alertContent)
				&& ComparatorUtils.equals(((ChartAlertValue)o).getAlertFont(), this.alertFont)
				&& ((ChartAlertValue)o).alertLineAlpha == this.alertLineAlpha;
	}

	/**
	 *  读取xml
	 * @param reader xmlreader
	 */
	public void readXML(XMLableReader reader) {
		if (reader.isChildNode()) {
			String tagName = reader.getTagName();

			if (tagName.equals("Attr")) {
				// Every Attr attribute is optional; the defaults used here replace any values
				// already set on this object.
				this.setAlertPaneSelectName(reader.getAttrAsString("name", ""));
				// A new Formula is always built here, even when the formula attribute is absent.
				this.setAlertValueFormula(new Formula(reader.getAttrAsString("formula", "")));
				this.setAlertContent(reader.getAttrAsString("alertContent", Inter.getLocText("ChartF_Alert")));
				// A missing alertPosition reads as AxisGlyph.LEFT, not the RIGHT set by the
				// constructor.
				this.setAlertPosition(reader.getAttrAsInt("alertPosition", AxisGlyph.LEFT));
				this.setAlertLineAlpha(reader.getAttrAsFloat("alertLineAlpha", 1.0f));//透明度默认为1.0
			} else if (tagName.equals("AttrLine")){
				// A combined AttrLine child is split into a separate colour and line style; a
				// later AttrColor or AttrLineStyle child overwrites the values taken from it.
				AttrLine alertLine=(AttrLine) reader.readXMLObject(new AttrLine());
				this.alertLineColor=new AttrColor(alertLine.getSeriesLineColor());
				this.alertLineStyle=new AttrLineStyle(alertLine.getSeriesLineStyle());	
			} else if (tagName.equals("FRFont")) {
				this.alertFont = BaseXMLUtils.readFRFont(reader);
			} else if(tagName.equals("AttrColor")){
				this.alertLineColor = (AttrColor)reader.readXMLObject(new AttrColor());
			} else if(tagName.equals("AttrLineStyle")){
				this.alertLineStyle = (AttrLineStyle)reader.readXMLObject(new AttrLineStyle());
			}
			
		}
	}

	/**
	 * 写xml
	 * @param writer xmlwriter
	 */
	public void writeXML(XMLPrintWriter writer) {
		writer.startTAG(XML_TAG); //alert开始标签
		// The Attr element stays open until writer.end() below so the optional formula attribute
		// can still be added to it.
		writer.startTAG("Attr").attr("name", this.alertNameInPaneSelect)
				   .attr("alertPosition", this.alertPosition)
				   .attr("alertLineAlpha", this.alertLineAlpha)
				   .attr("alertContent", this.alertContent);
		  
		if (this.getAlertValueFormula() != null) {
			writer.attr("formula", this.getAlertValueFormula().toString());
		}
		writer.end();
		
		// Null colour, style or font produce no child element, so reading the output back keeps
		// whatever those fields held before.
		if (this.getLineColor() != null) {
			this.getLineColor().writeXML(writer);
		}
		if (this.getLineStyle() != null) {
			this.getLineStyle().writeXML(writer);
		}
		if (this.alertFont != null) {
			BaseXMLUtils.writeFRFont(writer, this.alertFont);
		}	
		
		writer.end(); //alert结束标签
	}
	
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies fields by reference; the steps below swap in copies of the mutable
		// members, while strings and primitives are shared as they are.
		ChartAlertValue alert = (ChartAlertValue) super.clone();
		if (alertValueFormula != null) {
			alert.setAlertValueFormula((Formula) this.alertValueFormula.clone());
		}
		if (this.getLineStyle() != null) {
			alert.setLineStyle((AttrLineStyle) this.getLineStyle().clone());
		}
		if (this.getLineColor() != null) {
			alert.setLineColor((AttrColor) this.getLineColor().clone());
		}
		if (this.alertFont != null) {
			alert.setAlertFont((FRFont) this.alertFont.clone());
		}
		return alert;
	}
}
