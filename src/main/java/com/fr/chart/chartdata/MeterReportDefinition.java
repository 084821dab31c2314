/*
 * Describes the data of a meter chart as a name object and a pointer value object, plus an integer
 * meter type. createChartData and executeData evaluate name and value with
 * calculateChartDataDefinition. They pass each result with a new list to dealFArrayInList and give
 * both lists, as arrays, to MeterChartData.initsData. writeXML stores the type as an attribute of
 * MeterDefinition201109 and stores name and value inside meterDefinitionName and
 * meterDefinitionValue. readXML matches each of these elements by tag name.
 */
package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.calculate.SuperExecutor;
import com.fr.calculate.cell.BoxCEProvider;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.script.Calculator;
import com.fr.stable.FCloneable;
import com.fr.stable.script.CalculatorKey;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;

/*
 * 图表的报表数据定义,对应仪表盘
 */
public class MeterReportDefinition extends ReportDataDefinition {
    private static final long serialVersionUID = -1781017238174193515L;
    public final static String XML_TAG = "MeterReportDefinition";

    /**
     * Only stored, written to and read from XML, and compared in equals; it plays no part in
     * building chart data here.
     */
    private int meterType;
    private Object value; // 指针
    /**
     * name and value are kept unevaluated and are evaluated again each time chart data is built.
     */
    private Object name;

    /**
     * 构造函数
     */
    public MeterReportDefinition() {
        super();
    }

    /**
     * @param type 仪表类型
     */
    public void setMeterType(int type) {
        meterType = type;
    }

    public int getMeterType() {
        return meterType;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public Object getName() {
        return this.name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return this.value;
    }

    public ChartData createChartData(Calculator calculator) {
        // Name and value go through the same steps, and their arrays reach initsData name first.
        ArrayList nameList = new ArrayList();
        ArrayList valueList = new ArrayList();
        dealFArrayInList(nameList, calculateChartDataDefinition(this.getName(), calculator), calculator);
        dealFArrayInList(valueList, calculateChartDataDefinition(this.getValue(), calculator), calculator);

        MeterChartData mcd = getMeterDataObject();
        mcd.initsData(nameList.toArray(), valueList.toArray());
        return mcd;
    }

    private MeterChartData getMeterDataObject() {
        return new MeterChartData();
    }


    /**
     * 读取XML
     * @param reader 数据输入流
     */
    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        if(!reader.isChildNode()){
			return;
		}
		// Inside the name and value elements only an O child is read, and a later O replaces an
		// earlier one.
		if ("meterDefinitionName".equals(reader.getTagName())) {
			reader.readXMLObject(new XMLReadable() {
				@Override
				public void readXML(XMLableReader reader) {
					if ("O".equals(reader.getTagName())) {
							name = GeneralXMLTools.readObject(reader);
					}
				}

			});			
		} else if("meterDefinitionValue".equals(reader.getTagName())) {
			reader.readXMLObject(new XMLReadable() {
				@Override
				public void readXML(XMLableReader reader) {
					if ("O".equals(reader.getTagName())) {
						value = GeneralXMLTools.readObject(reader);
					}
				}

			});	
		} else if ("MeterDefinition201109".equals(reader.getTagName())) {
            // An absent meterType attribute gives 0.
            setMeterType(reader.getAttrAsInt("meterType", 0));
        }
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        super.writeXML(writer);
        // The type is written before name and value; readXML does not rely on this order because
        // it matches by tag name.
        writer.startTAG("MeterDefinition201109").attr("meterType", meterType).end();
        writer.startTAG("meterDefinitionName");
        GeneralXMLTools.writeObject(writer, this.name);
        writer.end();
        writer.startTAG("meterDefinitionValue");
        GeneralXMLTools.writeObject(writer, this.value);
        writer.end();
        writer.end();
    }

    /**
     * 克隆
     * @return 克隆的对象
     */
    public Object clone() throws CloneNotSupportedException {
        // name and value get their own copies only when they are FCloneable; otherwise the clone
        // keeps what super.clone set.
        MeterReportDefinition reportDefinition = (MeterReportDefinition) super.clone();
        if (this.value instanceof FCloneable) {
            reportDefinition.value = ((FCloneable) this.value).clone();
        }
        if (this.name instanceof FCloneable) {
            reportDefinition.name = ((FCloneable) this.name).clone();
        }
        return reportDefinition;
    }
    
    @Override
	public void modDefinitionFormulaString(MOD_COLUMN_ROW arg) {
		// Name and value are handed to arg before the parent adjusts its own formulas.
		arg.mod_object(name);
		arg.mod_object(value);
        super.modDefinitionFormulaString(arg);
	}
    
    /**
     * 判断两个对象是否相等
     * @param o 对象
     * @return 相等，返回true
     */
    public boolean equals(Object o) {
        return (o instanceof MeterReportDefinition)
                && ComparatorUtils.equals(this.value, ((MeterReportDefinition) o).value)
                && ComparatorUtils.equals(this.name, ((MeterReportDefinition) o).name)
                && ((MeterReportDefinition) o).meterType == this.meterType
                && super.equals(o);
    }

    public ChartData executeData(SuperExecutor ctx,
                                 BoxCEProvider ceProvider,
                                 Calculator calculator,
                                 CalculatorKey calculateKey) {
	    	// Same steps as createChartData; ctx, ceProvider and calculateKey are not used.
	    	ArrayList nameList = new ArrayList();
	        ArrayList valueList = new ArrayList();
	        dealFArrayInList(nameList, calculateChartDataDefinition(this.getName(), calculator), calculator);
	        dealFArrayInList(valueList, calculateChartDataDefinition(this.getValue(), calculator), calculator);
	
	        MeterChartData mcd = getMeterDataObject();
	        mcd.initsData(nameList.toArray(), valueList.toArray());
	        return mcd;
	}
}
