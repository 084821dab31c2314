/*
 * Keeps an ordered list of named charts with one selected, so the same cell can switch between
 * chart types. Formula work (dependence, dealFormula, execute sequence, reference shifts) loops
 * over every chart, and chart names that look like formulas are replaced by their results.
 * createChartPainterJustTableDataAndDealFormual evaluates formulas first and then builds a painter
 * holding one glyph per chart from table or report data. XML reading clears the list on the
 * attribute pass, rebuilds each chart by its class name, and copies legacy definitions onto the
 * charts already read.
 */
package com.fr.chart.chartattr;

import com.fr.base.Formula;
import com.fr.base.Style;
import com.fr.base.Utils;
import com.fr.base.chart.BaseChart;
import com.fr.base.chart.BaseChartCollection;
import com.fr.base.chart.BaseChartGlyph;
import com.fr.base.chart.BaseChartPainter;
import com.fr.base.chart.BasePlot;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.chart.base.AttrChangeConfig;
import com.fr.chart.chartdata.ReportDataDefinition;
import com.fr.chart.chartdata.TableDataDefinition;
import com.fr.chart.chartdata.TopDefinition;
import com.fr.chart.chartglyph.AbstractChartPainter;
import com.fr.chart.charttypes.ChartTypeManager;
import com.fr.general.ComparatorUtils;
import com.fr.general.FRLogger;
import com.fr.general.Inter;
import com.fr.general.NameObject;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.parser.BlockIntervalLiteral;
import com.fr.plugin.ExtraClassManager;
import com.fr.script.Calculator;
import com.fr.stable.ColumnRow;
import com.fr.stable.StableUtils;
import com.fr.stable.fun.FunctionProcessor;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 *  Chart图表包含chart集合,这样能较好的处理切换图表类型的需求.
 *
 */
public class ChartCollection extends AbstractChartPainter implements BaseChartCollection {

	private static final long serialVersionUID = 1265398996017104404L;

	/**
	 * Transient, so the ID, sheet, EC name and switch state are not kept by Java serialization.
	 */
	private transient String ID = "";

	private transient int sheetIndex;//本图表对应的sheet

	private transient String ecName;//本图表对应的ecName

    //切换状态
    private transient SwitchState state = SwitchState.DEFAULT;

    //切换属性
    private AttrChangeConfig changeConfigAttr = new AttrChangeConfig();
	
    //字体缩放比例
    private double fontScale = 1.0;
    
	/**
	 * Starts with no charts; getSelectedChart returns null until one is added.
	 */
	public ChartCollection(){
	}

    public void setFontScale(double scale){
        this.fontScale = scale;
    }

    public double getFontScale(){
        return this.fontScale;
    }

    public String getRepresentChartID(){ //ChartCollection 用选中的Chart图表类型
        // Requires at least one chart, since getSelectedChart returns null on an empty list.
        return getSelectedChart().getPriority();
    }

    public SwitchState getState(){
        return state;
    }

    public void setState(SwitchState state){
        this.state = state;
    }

    public AttrChangeConfig getChangeConfigAttr(){
        return changeConfigAttr;
    }

    public void setChangeConfigAttr(AttrChangeConfig changeConfigAttr) {
        this.changeConfigAttr = changeConfigAttr;
    }

    public void calculateMultiChartMode() {
        // Switching is enabled only with two or more charts and a selected chart that supports
        // change; the state becomes CHANGE whenever there are two or more charts.
        changeConfigAttr.setEnable(changeEnable());
        if (nameObjectList.size() > 1) {
            setState(SwitchState.CHANGE);
        } else {
            setState(SwitchState.DEFAULT);
        }
    }

    public ChartCollection(Chart chart){
		// Goes through addChart, so the chart gets the default localized name and its plot
		// function is recorded; a non-Chart argument leaves the collection empty.
		this.addChart(chart);
	}

    /**
     * 根据当前图表类型来获取第一个图表
     */
	public Chart getChangeStateNewChart() {
		// Returns the first chart registered for the selected chart's type; fails on an empty
		// collection.
		String type = getSelectedChart().getPriority();
		return ChartTypeManager.getInstance().getFirstChart(type);
	}

	public void addChart(BaseChart chart) {
		if(chart instanceof Chart){
			// Each added chart goes to the end under the same default name, so duplicate names are
			// allowed.
			this.addNamedChart(Inter.getLocText("Chart-Default_Name"), (Chart)chart);
			this.addFunctionRecord(chart);
		}
	}

	public void addFunctionRecord(BaseChart chart){
		// Casts to Chart, so callers must pass a Chart; nothing is recorded when no function
		// processor is registered.
		FunctionProcessor functionProcessor = ExtraClassManager.getInstance().getFunctionProcessor();

		if(functionProcessor != null){
			functionProcessor.recordFunction(((Chart)chart).getPlot().getFunctionToRecord());
		}
	}

    public String getPlotType(){
        return getSelectedChart() == null ? "" : getSelectedChart().getPlotType();
    }

    public void addNamedChart(String name, Chart chart){
        nameObjectList.add(new NameObject(name, chart));
    }

    public void addNamedChartAtIndex(String name, Chart chart, int index){
        // The index must lie between 0 and the chart count inclusive, as for List.add.
        nameObjectList.add(index, new NameObject(name, chart));
    }

    public int getChartCount(){
        return nameObjectList.size();
    }

    public void setECName(String name) {
        this.ecName = name;
    }

    public String getChartName(int index){
        return ((NameObject)nameObjectList.get(index)).getName();
    }

    public void setChartName(int index , String newName){
        ((NameObject)nameObjectList.get(index)).setName(newName);
    }

    public Chart getChart(int index){
        return (Chart)((NameObject)nameObjectList.get(index)).getObject();
    }

    public BaseChart getChartWithIndex(int i){
        return (BaseChart)((NameObject)nameObjectList.get(i)).getObject();
    }

	/**
	 * 设置ID，其中的"-"替换为"_"
	 * @param ID 图表ID
	 */
	public void setID(String ID) {
		// Replaces every hyphen, for example "a-b-c" becomes "a_b_c"; a null ID throws.
		this.ID = ID.replaceAll("-", "_");
	}

	public String getID(){
		return ID;
	}

	/**
	 * 设置本图表对应的sheet
	 * @param sheetIndex sheet序号
	 */
	public void setSheetIndex(int sheetIndex) {
		this.sheetIndex = sheetIndex;
	}

	public String[] dependence(CalculatorProvider ca){
		List<String> list = new ArrayList<String>();
		int size = getChartCount();
		for(int i = 0; i < size; i++){
			Chart nchart = getChart(i);
			if(nchart != null){
				nchart.dependence(ca, list);
			}
		}
		// The HashSet removes duplicate cell names across charts but loses their order, so
		// ["A1","B2","A1"] yields two names in no fixed order.
		HashSet<String> set = new HashSet<String>(list);
		return set.toArray(new String[set.size()]);
	}

    public Chart getSelectedChart(){
        // A negative index is clamped to 0, an empty list gives null, and an index past the end
        // falls back to the first chart; with 3 charts, index 5 or -1 both give chart 0.
        int selectedIndex = Math.max(0, getSelectedIndex());
    	if (selectedIndex < 0 || this.getChartCount() <= 0) {
            return null;
        }
        if (selectedIndex >= this.getChartCount()) {
            return getChart(0);
        }
        return getChart(selectedIndex);
    }

    public void switchPlot(BasePlot plot){
        if (plot instanceof Plot) {
        	// Only a Plot is applied, and only to the selected chart.
        	getSelectedChart().switchPlot((Plot)plot);
    	}
    }

    public BaseChartPainter createChartPainterNoData(Calculator c, int width, int height){
        // Builds a painter that carries this collection's settings and widget dependencies but no
        // glyphs yet.
        ChartPainter painter = new ChartPainter();
        painter.setChangeConfig(getChangeConfigAttr());
        painter.setFontScale(getFontScale());
        painter.setSelectedIndex(getSelectedIndex());

        painter.setWidth(width);
        painter.setHeight(height);
        painter.setID(this.getID());
        painter.setWidgetDependenced(this.dependence(c));
        painter.setSheetIndex(sheetIndex);
        painter.setECName(this.ecName);
        return painter;
    }

	public void dealFormula(Calculator calculator){
		int i,size;
		for(i = 0,size = getChartCount(); i < size; i++){
			Chart nchart = this.getChart(i);
			// Evaluates each chart's formulas, then its name, in chart order.
			nchart.dealFormula(calculator);
            //公式名
            doFormulaChartName(i,calculator);
		}
	}

    private void doFormulaChartName(int i, Calculator calculator) {
        String name = ((NameObject) nameObjectList.get(i)).getName();
        // The name is overwritten with the result text, so a formula name is lost after the first
        // evaluation.
        if(StableUtils.maybeFormula(name)){
            Formula formula = new Formula(name);
            Utils.dealFormulaValue(formula,calculator);
            String newName = formula.getResult().toString();
            ((NameObject) nameObjectList.get(i)).setName(newName);
        }
    }

	
	public List buidExecuteSequenceList(Calculator calculator) {
		// One list is shared by all charts, so entries follow chart order.
		List list = new ArrayList();
		int i,size;
		for(i = 0, size = getChartCount(); i < size; i++){
			Chart nchart = this.getChart(i);
			nchart.buidExecuteSequenceList(list, calculator);
		}
		return list;
	}

	/**
	 * 只构造表数据所需要的数据
	 * @param calculator 计算器
	 * @return 图表绘制器
	 */
	public BaseChartPainter createChartPainterJustTableDataAndDealFormual(Calculator calculator, int width, int height) {
		// Formulas and names are evaluated before glyphs are built, so the glyphs are named with
		// the evaluated names.
		this.dealFormula(calculator);
		
		return createChartPainterJustTableData(calculator, width, height);
	}

	public List getCalculatorBlockAttr(Calculator calculator) {
		return (List) calculator.getAttribute(BlockIntervalLiteral.KEY);
	}

	/**
	 * 只构造表数据所需要的数据
	 * @param calculator 计算器
	 * @return 图表绘制器
	 */
	private BaseChartPainter createChartPainterJustTableData(Calculator calculator, int width, int height) {
		int chartCount = this.getChartCount();
		if(chartCount == 0){
			// An empty collection returns null rather than a painter, so callers must handle null.
			return null;
		}
		//计算期间暂时去掉当前的cr位置
		ColumnRow cr = calculator.getCurrentFromColumnRow();
		// The current cell is cleared while chart data is computed and restored afterwards only if
		// it was set.
		calculator.setCurrentFromColumnRow(null);

		BaseChartPainter painter = createChartPainterNoData(calculator, width, height);
		for (int i = 0; i < chartCount; i++) {
			Chart nchart = this.getChart(i);
			// 处理图表根据不同属性得到图表的数据
			ChartData chartData = null;
			TopDefinitionProvider filter = nchart.getFilterDefinition();
			// The filter type picks the data source: table data goes through the chart's data
			// processor, report data through the form calculator, and any other filter or a null
			// result falls back to the chart's null data.
			if (filter instanceof TableDataDefinition) {
				chartData = ((TableDataDefinition)filter).calcu4ChartData(calculator, nchart.getDataProcessor());
			} else if (filter instanceof ReportDataDefinition) {
				chartData = ((ReportDataDefinition) filter).calculateChartDataWithFormCalculator(calculator);
			}
			if (chartData == null) {
				chartData = nchart.createNullChartData();
			}

	        BaseChartGlyph glyph = nchart.createGlyph(chartData);
	        // The switch control appears only with more than one chart; isNeedRefreshButton is
	        // called again for each glyph.
	        glyph.setUseChangeChart(this.getChartCount() > 1);
	        glyph.setUseDragRefresh( this.isNeedRefreshButton() );
	        painter.addNamedGlyph(this.getChartName(i) , glyph);

		}

		//值计算好后再重置cr位置
		if(cr != null){
			calculator.setCurrentFromColumnRow(cr);
		}

		return painter;
	}
	
	public boolean isNeedRefreshButton() {
        int size = this.getChartCount();
        boolean useDragRefresh = false;
        
        /* 当一个图表包含多个子图表的时候。
         * 或者任一个子图表的plot被设置为数据拖动刷新，均显示刷新按钮 */        
        for (int i = 0; i < size && !useDragRefresh; i ++) {
            if (this.getChart(i).getPlot() == null) {//防止报类型空指针的异常
                return false;
            }
            useDragRefresh |= this.getChart(i).getPlot().isSeriesDragEnable();
        }
        
        return useDragRefresh || size > 1;
	}

    public boolean changeEnable(){
        // With fewer than two charts, the selected chart is never looked up.
        return (this.getChartCount() > 1) && (this.getSelectedChart()).supportChange();
    }

	public void modFormulaString(MOD_COLUMN_ROW modCR){
		if(nameObjectList == null || getChartCount() <= 0){
			return;
		}

		int size = getChartCount();
		for(int i = 0; i < size; i ++){
			Chart chart = this.getChart(i);
			if(chart != null){
				chart.modFormulaString(modCR);
			}
		}
	}

	/**
	 * 绘制
	 */
	public void paint(Graphics graphics, int width, int height, int zoomRate, Style style) {
    	// Draws only the selected chart, with its default data rather than computed data, scaled
    	// to the given size and zoom rate.
    	if (getSelectedChart() == null) {
            return;
        }
        Graphics2D g2d = (Graphics2D) graphics;

        Chart chart = getSelectedChart();

        ChartData chartData = chart.defaultChartData();
        BaseChartGlyph glyph = chart.createGlyph(chartData);

        Image image = glyph.toImage(width, height, zoomRate);
    	graphics.drawImage(image, 0, 0, null);
	}

	public void readXML(XMLableReader reader) {
		// The parent reads its part first; on the attribute pass all charts and the change
		// settings are cleared, so reading replaces the contents.
		super.readXML(reader);
		
        if(reader.isAttr()){
            this.removeAllNameObject();
        }
		if (reader.isChildNode()) {
			String tagName = reader.getTagName();
			// Every child node, whatever its tag, is offered to the change settings before the tag
			// is checked.
			changeConfigAttr.readXML(reader);
			if ("Chart".equals(tagName)) {
				Chart chart;
				try {
					// The chart class named by chartClass is loaded without initialization; any
					// failure falls back to a plain Chart and logs the message.
					Class<?> chartClass = Class.forName(reader.getAttrAsString("chartClass", Chart.class.getName()), false, ChartCollection.class.getClassLoader());
					chart = chartClass.asSubclass(Chart.class).newInstance();
				} catch (Exception ex) {
					chart = new Chart();
					FRLogger.getLogger().error(ex.getMessage());
				}
				// The chart is added before its content is read, so it keeps its list position and
				// name even if reading fails part way.
				this.addNamedChart( reader.getAttrAsString("name", ""), chart);
				reader.readXMLObject(chart);
			} else if(tagName.endsWith("Definition")){
				//兼容旧的Definition属性
				// Legacy definition that is copied onto every chart already read. At least one
				// Chart tag must come before it, because the first chart is fetched.
				TopDefinition oldFilterDef = ChartXMLCompatibleUtils.readDefinition(reader);
				// The converted definition is taken from the first chart; each chart then gets its
				// own clone, uses the shared instance if cloning fails, and has its filter cleared
				// when the result is null.
				TopDefinition filterDefinition = ChartXMLUtils.deal65XMLDefinition(getChart(0), oldFilterDef);
				
				for(int i = 0, size = this.getChartCount(); i < size; i++ ){
					Chart chart = this.getChart(i);
					if(chart != null){
						if(filterDefinition != null){
							try {
								chart.setFilterDefinition((TopDefinition)filterDefinition.clone());
							} catch (CloneNotSupportedException e) {
								chart.setFilterDefinition(filterDefinition);
							}
						} else {
							chart.setFilterDefinition(null);
						}
						
						/*将饼图中选择的xml中旧的布尔属性转为新的属性*/
						Chart.comChange4PiePlot(chart, reader);
					}
				}
			}
		}
	}

	/**
	 * 写xml
	 * @param writer xmlwriter
	 */
	public void writeXML(XMLPrintWriter writer) {
		// Each chart is written with its name and class name, which readXML uses to recreate the
		// same chart subclass.
		super.writeXML(writer);
		changeConfigAttr.writeXML(writer);
		for (int i = 0, chartCount = this.getChartCount(); i < chartCount; i++) {
			Chart chart = getChart(i);
			writer.startTAG(chart.getXmlTag())
					.attr("name", this.getChartName(i))
					.attr("chartClass", chart.getClass().getName());
			chart.writeXML(writer);
			writer.end();
		}
	}
	
	public Object clone() throws CloneNotSupportedException {
		// The change settings are deep-copied, and the transient switch state and the font scale
		// are set on the copy.
		ChartCollection chartCollection = (ChartCollection)super.clone();
		chartCollection.setChangeConfigAttr((AttrChangeConfig)this.changeConfigAttr.clone());
		//复制是否切换图表
		chartCollection.setState(this.getState());
		chartCollection.setFontScale(this.getFontScale());
		
		return chartCollection;
	}
	
	/**
	 * 清空所有图表并重置切换属性
	 */
	public void removeAllNameObject(){
		// Replaces the change settings with a fresh instance instead of resetting the existing
		// object.
		changeConfigAttr = new AttrChangeConfig();
		nameObjectList.clear();
	}
	
	/**
	 * 是否相等
	 */
	public boolean equals(Object obj) {
		if(!(obj instanceof ChartCollection)){
			return false;
		}
		
		// ID, sheet, EC name and switch state are not compared, so collections that differ only in
		// these are equal.
		return ComparatorUtils.equals(this.getChangeConfigAttr(), ((ChartCollection)obj).getChangeConfigAttr())
				&& ComparatorUtils.equals(this.getFontScale(), ((ChartCollection)obj).getFontScale())
				    && super.equals(obj);
	}
}
