/*
 * Describes a stock chart: five value definitions for volume, open, high, low and close, plus a
 * StockLabel naming them, on top of the category definition inherited from ReportDataDefinition.
 * createChartData and executeData evaluate the category and each value definition with the
 * calculator through dealFArrayInList into flat lists. They pass these to StockChartData.initsData
 * in open, high, low, close, volume order, then attach the labels. readXML and writeXML round-trip
 * the same fields: labels as attributes of one element, each value as a wrapped object. clone and
 * equals cover all of these fields.
 */
package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.calculate.SuperExecutor;
import com.fr.calculate.cell.BoxCEProvider;
import com.fr.general.ComparatorUtils;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.script.Calculator;
import com.fr.stable.FCloneable;
import com.fr.stable.script.CalculatorKey;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;

public class StockReportDefinition extends ReportDataDefinition {

    private static final long serialVersionUID = 2088049607066557648L;

    public static final String XML_TAG = "StockReportDefinition";

    /**
     * Null until it is set or read from XML. getStockLabel, equals, writeXML, clone and
     * executeData all fill it with a default StockLabel when it is null.
     */
    private StockLabel stockLabel;

    /**
     * Value definitions are kept as raw objects and are evaluated by calculateChartDataDefinition
     * only when chart data is built.
     */
    private Object stockVolumn;

    private Object stockOpen;

    private Object stockHigh;

    private Object stockLow;

    private Object stockClose;

    /**
     * Creates a default label set on first use, so callers never get null here and the field is
     * set as a side effect.
     */
    public StockLabel getStockLabel() {
        if (stockLabel == null) {
            stockLabel = new StockLabel();
        }
        return stockLabel;
    }

    public void setStockLabel(StockLabel stockLabel) {
        this.stockLabel = stockLabel;
    }

    public void setStockVolumn(Object stockVolumn) {
        this.stockVolumn = stockVolumn;
    }

    public Object getStockVolumn() {
        return this.stockVolumn;
    }

    public void setStockOpen(Object stockOpen) {
        this.stockOpen = stockOpen;
    }

    public Object getStockOpen() {
        return this.stockOpen;
    }

    public void setStockHigh(Object stockHigh) {
        this.stockHigh = stockHigh;
    }

    public Object getStockHigh() {
        return this.stockHigh;
    }

    public void setStockLow(Object stockLow) {
        this.stockLow = stockLow;
    }

    public Object getStockLow() {
        return this.stockLow;
    }

    public void setStockClose(Object stockClose) {
        this.stockClose = stockClose;
    }

    public Object getStockClose() {
        return this.stockClose;
    }


    @Override
    public ChartData createChartData(Calculator calculator) {
        ArrayList categories = new ArrayList();
        ArrayList volumnValue = new ArrayList();
        ArrayList openValue = new ArrayList();
        ArrayList highValue = new ArrayList();
        ArrayList lowValue = new ArrayList();
        ArrayList closeValue = new ArrayList();
        // Each definition is evaluated on its own with the same calculator and appended to its own
        // list. Nothing here compares the lengths of these lists.
        dealFArrayInList(categories, calculateChartDataDefinition(getCategoryName(), calculator), calculator);
        dealFArrayInList(volumnValue, calculateChartDataDefinition(getStockVolumn(), calculator), calculator);
        dealFArrayInList(openValue, calculateChartDataDefinition(getStockOpen(), calculator), calculator);
        dealFArrayInList(highValue, calculateChartDataDefinition(getStockHigh(), calculator), calculator);
        dealFArrayInList(lowValue, calculateChartDataDefinition(getStockLow(), calculator), calculator);
        dealFArrayInList(closeValue, calculateChartDataDefinition(getStockClose(), calculator), calculator);

        StockChartData chartData = getStockDataObject();
        // The argument order differs from the evaluation order above: volume is evaluated first
        // but passed last.
        chartData.initsData(categories.toArray(), openValue.toArray(), highValue.toArray(), lowValue.toArray(), closeValue.toArray(),volumnValue.toArray());
        chartData.initLabels(this.stockLabel);
        return chartData;
    }

    private StockChartData getStockDataObject() {
        return new StockChartData();
    }

    /**
     * super.readXML sees every child first. A stockLabels child is then read from its attributes
     * and returns early. Each value tag expects one nested O element, read by
     * GeneralXMLTools.readObject. Unknown tags and non-O children are ignored, leaving the fields
     * unchanged.
     */
    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if (readXML4Labels(tagName, reader)) {
                return;
            }
            if ("stockVolumn".equals(tagName)) {
                reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader reader) {
                        if ("O".equals(reader.getTagName())) {
                            setStockVolumn(GeneralXMLTools.readObject(reader));
                        }
                    }
                });
            } else if ("stockOpen".equals(tagName)) {
                reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader reader) {
                        if ("O".equals(reader.getTagName())) {
                            setStockOpen(GeneralXMLTools.readObject(reader));
                        }
                    }
                });
            } else if ("stockHigh".equals(tagName)) {
                reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader reader) {
                        if ("O".equals(reader.getTagName())) {
                            setStockHigh(GeneralXMLTools.readObject(reader));
                        }
                    }
                });
            } else if ("stockLow".equals(tagName)) {
                reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader reader) {
                        if ("O".equals(reader.getTagName())) {
                            setStockLow(GeneralXMLTools.readObject(reader));
                        }
                    }
                });
            } else if ("stockClose".equals(tagName)) {
                reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader reader) {
                        if ("O".equals(reader.getTagName())) {
                            setStockClose(GeneralXMLTools.readObject(reader));
                        }
                    }
                });
            }
        }
    }

    /**
     * getStockLabel replaces null with a default on both sides. A definition with no label
     * therefore equals one with default labels, and calling equals can set the label field.
     */
    public boolean equals(Object obj) {
        return obj instanceof StockReportDefinition
                && ComparatorUtils.equals(((StockReportDefinition) obj).getStockVolumn(), getStockVolumn())
                && ComparatorUtils.equals(((StockReportDefinition) obj).getStockOpen(), getStockOpen())
                && ComparatorUtils.equals(((StockReportDefinition) obj).getStockHigh(), getStockHigh())
                && ComparatorUtils.equals(((StockReportDefinition) obj).getStockLow(), getStockLow())
                && ComparatorUtils.equals(((StockReportDefinition) obj).getStockClose(), getStockClose())
                && ComparatorUtils.equals(((StockReportDefinition) obj).getStockLabel(), getStockLabel())
                && super.equals(obj);
    }

    /**
     * Missing attributes fall back to the localized defaults. The StockLabel constructor then also
     * maps empty values to defaults and applies its label rule. Returns true only for the
     * stockLabels tag, which makes readXML stop there.
     */
    private boolean readXML4Labels(String tagName, XMLableReader reader) {
        if ("stockLabels".equals(tagName)) {
            this.stockLabel = new StockLabel(reader.getAttrAsString("volumeLabel", StockLabel.VOLUMEN),
                    reader.getAttrAsString("openLabel", StockLabel.OPEN),
                    reader.getAttrAsString("highLabel", StockLabel.HIGHT),
                    reader.getAttrAsString("lowLabel", StockLabel.LOW),
                    reader.getAttrAsString("closeLabel", StockLabel.CLOSE));
            return true;
        }
        return false;
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        super.writeXML(writer);
        // Written through getStockLabel, so a definition without labels still writes the five
        // default label texts. readXML4Labels reads them back as attributes.
        writer.startTAG("stockLabels").attr("volumeLabel",getStockLabel().getVolumeLabel())
                .attr("openLabel",getStockLabel().getOpenLabel())
                .attr("highLabel",getStockLabel().getHighLabel())
                .attr("lowLabel",getStockLabel().getLowLabel())
                .attr("closeLabel",getStockLabel().getCloseLabel())
                .end();
        // Each value gets its own named element, whether or not the value is set. The tag names
        // match the ones readXML looks for.
        writer.startTAG("stockVolumn");
        GeneralXMLTools.writeObject(writer, getStockVolumn());
        writer.end();
        writer.startTAG("stockOpen");
        GeneralXMLTools.writeObject(writer, getStockOpen());
        writer.end();
        writer.startTAG("stockHigh");
        GeneralXMLTools.writeObject(writer, getStockHigh());
        writer.end();
        writer.startTAG("stockLow");
        GeneralXMLTools.writeObject(writer, getStockLow());
        writer.end();
        writer.startTAG("stockClose");
        GeneralXMLTools.writeObject(writer, getStockClose());
        writer.end();
        writer.end();
    }

    public Object clone() throws CloneNotSupportedException {
        StockReportDefinition reportDefiniotn = (StockReportDefinition) super.clone();
        // Only values implementing FCloneable get their own copy. Any other value stays shared
        // with the original through super.clone.
        if (getStockVolumn() instanceof FCloneable) {
            reportDefiniotn.setStockVolumn(((FCloneable) getStockVolumn()).clone());
        }
        if (getStockOpen() instanceof FCloneable) {
            reportDefiniotn.setStockOpen(((FCloneable) getStockOpen()).clone());
        }
        if (getStockHigh() instanceof FCloneable) {
            reportDefiniotn.setStockHigh(((FCloneable) getStockHigh()).clone());
        }
        if (getStockLow() instanceof FCloneable) {
            reportDefiniotn.setStockLow(((FCloneable) getStockLow()).clone());
        }
        if (getStockClose() instanceof FCloneable) {
            reportDefiniotn.setStockClose(((FCloneable) getStockClose()).clone());
        }
        // Going through getStockLabel here turns a null label on the original into a default one,
        // on both the original and the copy.
        reportDefiniotn.setStockLabel((StockLabel)getStockLabel().clone());
        return reportDefiniotn;
    }

    /**
     * Evaluates the same way as createChartData. Of the parameters, only the calculator is used;
     * executor, boxCeProvider and key are not read here.
     */
    public ChartData executeData(SuperExecutor executor, BoxCEProvider boxCeProvider, Calculator cal, CalculatorKey key) {
        ArrayList categories = new ArrayList();
        ArrayList volumnValue = new ArrayList();
        ArrayList openValue = new ArrayList();
        ArrayList highValue = new ArrayList();
        ArrayList lowValue = new ArrayList();
        ArrayList closeValue = new ArrayList();
        dealFArrayInList(categories, calculateChartDataDefinition(getCategoryName(), cal), cal);
        dealFArrayInList(volumnValue, calculateChartDataDefinition(getStockVolumn(), cal), cal);
        dealFArrayInList(openValue, calculateChartDataDefinition(getStockOpen(), cal), cal);
        dealFArrayInList(highValue, calculateChartDataDefinition(getStockHigh(), cal), cal);
        dealFArrayInList(lowValue, calculateChartDataDefinition(getStockLow(), cal), cal);
        dealFArrayInList(closeValue, calculateChartDataDefinition(getStockClose(), cal), cal);

        StockChartData chartData = getStockDataObject();
        chartData.initsData(categories.toArray(), openValue.toArray(), highValue.toArray(), lowValue.toArray(), closeValue.toArray(),volumnValue.toArray());
        // Stores a default StockLabel in the field before use, so initLabels receives a non-null
        // label here.
        if(this.stockLabel == null)
            this.stockLabel = new StockLabel();
        chartData.initLabels(this.stockLabel);
        return chartData;
    }

}
