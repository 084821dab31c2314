/*
 * Extends Axis into a value axis with a display unit, a log scale with a formula-based base,
 * percentage mode and a set of alert lines. initAxisGlyph copies these settings into a
 * NumberAxisGlyph and turns each ChartAlertValue into an indexed ChartAlertValueGlyph. The formula
 * hooks run the Axis step first, then the log base, then each alert value in array order. readXML
 * handles at most one recognised child tag per call, converting older tags into the current
 * fields, and always passes the node on to Axis.readXML afterwards. writeXML emits only
 * non-default settings, and alertValueList is scratch state that readXML clears, fills and copies
 * into alertValues.
 */
package com.fr.chart.chartattr;

import com.fr.base.Formula;
import com.fr.base.Utils;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.chart.base.ChartConstants;
import com.fr.chart.chartglyph.ChartAlertValueGlyph;
import com.fr.chart.chartglyph.NumberAxisGlyph;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralUtils;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * chart 数值轴
 */
public abstract class NumberAxis extends Axis {
    private static final long serialVersionUID = 3873330991309244365L;
    
    /**
     * Null means no unit; writeXML then skips the ShowUnitKey element, so unitPadding is only
     * saved together with a unit.
     */
    private String showUnit = null; //展示单位
    
    private String unitPadding = null;//单位到轴的距离
	
    private boolean isLog = false; //是否对数
    /**
     * Stays a formula so it can depend on cells; initAxisGlyph falls back to base 10 when it does
     * not yield a number.
     */
    private Formula logBase = new Formula("10"); //对数底

    private boolean isPercentage = false; //是否是百分比
    
    /**
     * Can become null through setAlertValues; getAlertValues and the loop bounds below treat null
     * as an empty array.
     */
    private ChartAlertValue[] alertValues = new ChartAlertValue[0];  
    /**
     * Filled only while reading XML and cleared at the start of each alertValueList or AxisAlert
     * tag.
     */
    private List alertValueList = new ArrayList();

	/**
	 * 设置数值轴警告值
	 * @param alert	警告值
	 */
	public void setAlertValues(ChartAlertValue[] alert){
		this.alertValues = alert;
	}

	/**
	 * 获得数值轴警告值
	 * @return	警告值
	 */
	public ChartAlertValue[] getAlertValues(){
	    // Callers can iterate the result without a null check; a null field yields a new empty
	    // array on each call.
	    return alertValues == null ? new ChartAlertValue[0] : alertValues;
	}
	
	/**
	 * 套用格式的时候需要设置警戒线为null
	 */
	public void checkSimpleAxis4PlotDemo(){
		// Clearing the field makes getAlertValues report none and makes installAlertValues leave
		// the glyph's alerts unset.
		setAlertValues(null);
	}
   
    /**
     * 设置单位
     * @param unit 单位值
     */
    public void setShowUnit(String unit){
        showUnit = unit;
    }
    
    /**
     * 获取单位
     * @return 单位值
     */
    public String getShowUnit(){
        return showUnit;
    }
       
    /**
     * 设置单位间距
     * @param unitPadding 单位间距
     */
    public void setUnitPadding(String unitPadding) {
		this.unitPadding = unitPadding;
	}
    
    /**
     * 获取单位间距
     * @return 单位间距
     */
    public String getUnitPadding() {
		return unitPadding;
	}
    
    /**
     * 设置对数底
     * @param logBase 对数底
     */
    public void setLogBase(Formula logBase) {
        this.logBase = logBase;
    }

    /**
     * 获取对数底
     * @return 对数底
     */
    public Formula getLogBase() {
        return this.logBase;
    }
    
    /**
     * 是否对数形式
     * @param log 是否对数
     */
    public void setLog(boolean log){
        this.isLog = log;
    }
    
    /**
     * 获取是否是对数
     * @return 是否是对数
     */
    public boolean isLog(){
        return isLog;
    }
    
    /**
     * 是否百分比形式
     * @param isPercentage 是否是百分比
     */
    public void setPercentage(boolean isPercentage){
    	this.isPercentage = isPercentage;
    }
    
    /**
     * 获取是否是百分比
     * @return 是否是百分比
     */
    public boolean isPercentage(){
    	return this.isPercentage;
    }

    /**
     * 初始化数值轴属性
     * @param axisGlyph 数值轴
     */
    public void initAxisGlyph(NumberAxisGlyph axisGlyph){
    	super.initAxisGlyph(axisGlyph);
    
        axisGlyph.setLog(this.isLog);
        // For example, a base formula of "2" gives base 2.0; when formula2Number returns null the
        // base falls back to 10.
        Number r = ChartBaseUtils.formula2Number(getLogBase());
        if(r!=null){
        	axisGlyph.setBaseLog(r.doubleValue());
        }else{
        	axisGlyph.setBaseLog(10);
        }
        
        axisGlyph.setPercentage(this.isPercentage);
        
        axisGlyph.setShowUnit(showUnit);
        
        axisGlyph.setUnitPadding(unitPadding);
        
        // Alert glyphs are installed last, after the scale and unit settings.
        installAlertValues(axisGlyph);
    }
    
    /**
     * 安装数值轴警告值
     * @param glyph 数值轴
     */
    private void installAlertValues(NumberAxisGlyph glyph){   	
    	// With a null array the glyph's alerts are not touched at all, while an empty array sets
    	// an empty glyph array.
    	if(alertValues != null){
    		List list = new ArrayList();
    		for(int i = 0; i < alertValues.length; i++){
    			ChartAlertValueGlyph cag = new ChartAlertValueGlyph();
    			cag.setAlertContent(alertValues[i].getAlertContent());
    			cag.setAlertFont(alertValues[i].getAlertFont());
    			cag.setAlertLineAlpha(alertValues[i].getAlertLineAlpha());
    			cag.setAlertPaneSelectName(alertValues[i].getAlertPaneSelectName());
    			cag.setAlertPosition(alertValues[i].getAlertPosition());
    			cag.setAlertValueFormula(alertValues[i].getAlertValueFormula());
    			cag.setLineColor(alertValues[i].getLineColor());
    			cag.setLineStyle(alertValues[i].getLineStyle());
    			// Each glyph records its position in alertValues and keeps a reference back to the
    			// axis glyph that owns it.
    			cag.setIndex(i);
    			cag.setValuAxisGlyph(glyph);
    			list.add(cag);
    		}
    		ChartAlertValueGlyph[] glyphs = (ChartAlertValueGlyph[])list.toArray(new ChartAlertValueGlyph[0]);
    		glyph.setAlertValues(glyphs);
    	}
    }
    
    /**
     * 是否支持标题
     * @return 是否支持
     */
    public boolean isSurpportAxisTitle() {
        return true;
    }
    
    public void dependence(CalculatorProvider cal, List<String> list) {
        super.dependence(cal , list);
                
        if (this.logBase != null) {
			// Log-base dependencies go into the same list as those gathered by Axis.
			list.addAll(Arrays.asList(logBase.dependence(cal)));
		}
        
        //预警值
        ChartAlertValue[] alertVs = getAlertValues();
        // Iterates the getter's result, so a null array contributes no dependencies.
        for(ChartAlertValue alert : alertVs){
        	alert.dependence(cal , list);
        }
    }
    
    public void dealFormula(Calculator calculator){
	    super.dealFormula(calculator);
	    
	    if (this.logBase != null) {
			Utils.dealFormulaValue(this.logBase, calculator);
		}
	    
	    //预警值
	    for(int i = 0; i < getAlertValues().length; i++){
	    	// The loop bound comes from getAlertValues(), which is 0 when the field is null, so
	    	// alertValues[i] is reached only when the array exists.
	    	alertValues[i].dealFormula(calculator);
	    }
    }
    
    public void buidExecuteSequenceList(List list , Calculator c){
	    super.buidExecuteSequenceList(list , c);
	    
	    if (this.logBase != null) {
			GeneralUtils.dealBuidExecuteSequence(logBase, list, c);
		}
	    
	    //预警值
	    for(int i = 0; i < getAlertValues().length; i++){
	    	// Same null-safe bound as in dealFormula.
	    	alertValues[i].buidExecuteSequenceList(list , c);
	    }
    }
    
    public void modFormulaString(MOD_COLUMN_ROW mcr){
	    super.modFormulaString(mcr);
	    
	    if (this.logBase != null) {
			this.logBase.modColumnRow(mcr);
		}
	    
	    //预警值
	    for(int i = 0; i < getAlertValues().length; i++){
	    	// Cell references in each alert formula are shifted the same way as the log base
	    	// above.
	    	alertValues[i].modFormulaString(mcr);
	    }
    }

    /**
     * 重写相等方法
     * @return 相等返回true
     */
    public boolean equals(Object obj){
        // alertValueList is not compared because it only holds read-time state; the alert arrays
        // themselves are compared through ComparatorUtils.
        return obj instanceof NumberAxis
        && super.equals(obj)
        && ComparatorUtils.equals(((NumberAxis)obj).showUnit, showUnit)
        && ComparatorUtils.equals(((NumberAxis)obj).unitPadding, unitPadding)
        && ComparatorUtils.equals(((NumberAxis)obj).logBase, logBase)
        //警戒线
		&& ComparatorUtils.equals(((NumberAxis)obj).alertValues, alertValues)
		&& ((NumberAxis)obj).isLog == isLog
		&& ((NumberAxis)obj).isPercentage == isPercentage;
    }

    /**
     * 先兼容以前的showunitKey，对于不同的字符串单向转换
     */
    private void comBomShowUnit2Key(XMLableReader reader){
        // When the value attribute is missing, showUnit is left unchanged.
        String key = "";
        //ShowUnit对应的为文字描述，需要转换为Key。
        String valueString = reader.getAttrAsString("value", null);
        if(valueString != null){
            Number number = Utils.string2Number(valueString);
            // Any value that parses as a number is taken as a legacy multiplier, e.g. "10000"
            // becomes the key "Unit_Ten_Thousand" before lookup; other strings are looked up
            // unchanged.
            if(number != null){//如果转换成数字，则说明value为旧的数据，根据map转换为Key。
                //可能误判
                Map<String, String> map = new HashMap<String, String>();
                // Only these four multipliers have keys.
                map.put("10000", "Unit_Ten_Thousand");
                map.put("100000", "Unit_Hundred_Thousand");
                map.put("10000000", "Unit_Ten_Million");
                map.put("100000000", "Unit_Hundred_Million");
                valueString = Utils.objectToString(map.get(valueString));
            }
            // The unit value looked up from the key, not the key itself, is stored as showUnit.
            key = ChartConstants.getUnitValueFromKey(valueString);
            this.setShowUnit(key);
        }
    }
    
    /**
     * 读取xml
     * @param reader xml输入接口
     */
    public void readXML(XMLableReader reader) {
    	// Recognised tags are handled here, and the same node is still passed to Axis.readXML at
    	// the end.
    	if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if (ComparatorUtils.equals("ShowUnitKey", tagName)) {
                // unitPadding comes from the same element and is null when the attribute is
                // absent.
                this.setShowUnit(reader.getAttrAsString("value", null));
                this.setUnitPadding(reader.getAttrAsString("unitPadding", null));// unitPadding也需要读
            } else if(ComparatorUtils.equals("Percentage", tagName)){
            	this.setPercentage(reader.getAttrAsBoolean("value", false));
            } else if(ComparatorUtils.equals("Log", tagName)){
            	this.setLog(reader.getAttrAsBoolean("value", false));
            	// When baseLog is missing the base is reset to "10" instead of keeping its current
            	// value.
            	if(reader.getAttrAsString("baseLog", null) != null){
            		this.setLogBase(new Formula(reader.getAttrAsString("baseLog", "10")));
            	}else{
            		this.setLogBase(new Formula("10"));
            	}
            }else if(ComparatorUtils.equals(tagName, "alertValueList")){
            	
            	// Cleared so that a repeated alertValueList tag replaces earlier alerts rather
            	// than appending to them.
            	alertValueList.clear();
            	reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader reader) {
                    	if (reader.isChildNode()) {
                        	String tagName = reader.getTagName();
                		
                        	if(tagName.equals("ChartAlertValue")){
                        		alertValueList.add(reader.readXMLObject(new ChartAlertValue()));
                        		// The array is rebuilt after every alert, so once the element ends
                        		// it holds all alerts in document order.
                        		alertValues = list2Array(alertValueList);
                        	}
                        }	
                    }
            	});

            }else if(ComparatorUtils.equals(tagName, "AxisRangeIncr")){
            	//兼容以前目标轴（双轴图）对自定义增量的保存
            	setCustomMainUnit(reader.getAttrAsBoolean("isCustomIncrement", false));
            	// Both the main unit and the log base come from the same value attribute, e.g.
            	// value="5" sets main unit 5 and log base 5; when the attribute is absent they
            	// default to "0" and "10".
            	setMainUnit(new Formula(reader.getAttrAsString("value", "0")));
            	//加入这步，兼容对于逻辑分组 里面的对数底。
                setLogBase(new Formula(reader.getAttrAsString("value", "10"))) ;
            }else if (ComparatorUtils.equals(tagName, "TickUnit")) {
              //兼容以前目标轴（双轴图，轴标签三项）对自定义刻度的保存           
                setCustomMainUnit(reader.getAttrAsBoolean("mainUnit", false));
                // Each custom flag defaults to false and each unit formula to "0" when its
                // attribute is absent.
                setMainUnit(new Formula(reader.getAttrAsString("mainUnitValue", "0")));
                setCustomSecUnit(reader.getAttrAsBoolean("secUnit", false));
                setSecUnit(new Formula(reader.getAttrAsString("secUnitValue", "0")));                                         
            }else if(ComparatorUtils.equals(tagName, "AxisAlert")){ 
            	//兼容旧版警戒线。现在警戒线为一系列，每条警戒线都是ChartAlertValue对象，以集合保存。
            		combiAxisAlert(reader);               
            }else if(ComparatorUtils.equals("ShowUnit", tagName)){
               //先兼容以前的showunitKey，对于不同的字符串单向转换                    
                comBomShowUnit2Key(reader); 
            }
        }
        // Runs for every node, including tags already handled above.
        super.readXML(reader);
    }

    /**
     * 增加警戒线到alertList
     * @param reader 读取到
     */
    private void combiAxisAlert(XMLableReader reader) {
        // One legacy element can yield up to three alerts, always in the order start, end,
        // alertValue.
        String tempString;
    	alertValueList.clear();
    	if((tempString = reader.getAttrAsString("startValue", null)) != null){
    		// A leading "=" is dropped before wrapping, so "=A1" and "A1" both become "=[A1]", and
    		// "100" becomes "=[100]".
    		if(tempString.startsWith("=")){
            	tempString = tempString.substring(1);
            }
    		alertValueList.add(new ChartAlertValue(new Formula("=[" + tempString + "]")));
    	}
    	if((tempString = reader.getAttrAsString("endValue", null)) != null){
    		if(tempString.startsWith("=")){
            	tempString = tempString.substring(1);
            }
    		alertValueList.add(new ChartAlertValue(new Formula("=[" + tempString + "]")));
    	}
    	if((tempString = reader.getAttrAsString("alertValue", null)) != null){
    		// Unlike start and end, alertValue is used as raw formula text without wrapping.
    		alertValueList.add(new ChartAlertValue(new Formula(tempString)));
    	}
    	// When none of the three attributes is present the cleared list gives an empty array.
    	alertValues = list2Array(alertValueList);
    }

    private ChartAlertValue[] list2Array(List list) {
		// Produces a ChartAlertValue[] that is sized to the list.
		return (ChartAlertValue[])list.toArray(new ChartAlertValue[list.size()]);
	}

	/**
     * 写入xml
     * @param writer xml输出接口
     */
    public void writeXML( XMLPrintWriter writer) {
        super.writeXML(writer);
        
        // Written only when true, since a missing tag reads back as false.
        if (this.isPercentage) {
			writer.startTAG("Percentage").attr("value", this.isPercentage).end();
		}
        
        // Keyed by the stored unit value that readXML's ShowUnitKey branch reads back directly.
        if (this.getShowUnit() != null) {
            writer.startTAG("ShowUnitKey")
                    .attr("value", this.getShowUnit())
                    .attr("unitPadding", this.getUnitPadding())
                    .end();
        }
        
        if (this.isLog()) {
			// The base is saved only while log scale is on, as the Formula's string form that
			// readXML wraps in a new Formula.
			writer.startTAG("Log").attr("value", this.isLog).attr("baseLog",
					Utils.objectToString(this.logBase)).end();
		}
        
        // Each alert is nested under one alertValueList element, the layout handled by the inner
        // reader in readXML.
        if(!ArrayUtils.isEmpty(alertValues)){
        	writer.startTAG("alertValueList");
        	for(int i = 0; i < alertValues.length; i++){
        		alertValues[i].writeXML(writer);
        	}
        	writer.end();
        }
    }

    /**
     * 克隆
     * @return 坐标轴克隆
     * @throws CloneNotSupportedException 克隆不支持异常
     */
    public Object clone() throws CloneNotSupportedException{
        NumberAxis na = (NumberAxis)super.clone();
       
        if (this.logBase != null) {
			// Deep-copies the base so editing the copy's formula leaves this axis unchanged.
			na.logBase = (Formula)this.logBase.clone();
		}
   
        //克隆预警值
        
        if(!ArrayUtils.isEmpty(alertValues)){
        	// Each alert is cloned into a new array; with a null or empty array no new array is
        	// set on the copy.
        	List list = new ArrayList();
        	for(int i = 0; i < alertValues.length; i++){
        		list.add(alertValues[i].clone());
        	}
        	ChartAlertValue[] cavs = (ChartAlertValue[])list.toArray(new ChartAlertValue[list.size()]);
        	na.setAlertValues(cavs);
        }
      
        return na;
    }

}
