/*
 * Holds an ordered list of scatter series definitions and turns them into a ScatterChartData. Each
 * series has a name, an x and a y definition. createChartData and executeData evaluate all three
 * with the shared calculator through calculateChartDataDefinition and dealFArrayInList. They
 * collect the names into one flat list and the values into one row per series, then pass
 * everything to ScatterChartData.initsData. executeData can also split a series into several rows
 * when its name evaluation returns a row map. readXML and writeXML round-trip the list under a
 * wrapper tag, one ScatterSeriesValue element per series.
 */
package com.fr.chart.chartdata;

import com.fr.base.BaseUtils;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.calculate.SuperExecutor;
import com.fr.calculate.cell.BoxCEProvider;
import com.fr.general.ComparatorUtils;
import com.fr.script.Calculator;
import com.fr.stable.script.CalculatorKey;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 散点图的报表autoProvider
 */
public class ScatterReportDefinition extends ReportDataDefinition{

    private static final long serialVersionUID = 2122497517274436512L;

    public static final String XML_TAG = "ScatterReportDefinition";

    /**
     * Series in insertion order. createChartData casts each entry to BaseScatterSereisValue and
     * writeXML casts it to ScatterSeriesValue, so add must only receive those types or a
     * ClassCastException follows.
     */
    private ArrayList scatterList;

    public ScatterReportDefinition(){
        scatterList = new ArrayList();
    }

    public Object get(int index) {
        return this.scatterList.get(index);
    }

    public void add(Object scatterSeries) {
        this.scatterList.add(scatterSeries);
    }

    public int size() {
        return this.scatterList.size();
    }

    @Override
    public ChartData createChartData(Calculator calculator) {
        ArrayList seriesNames = new ArrayList();
        ArrayList xValueList = new ArrayList();
        ArrayList yValueList = new ArrayList();
        ArrayList xValues;
        ArrayList yValues;
        BaseScatterSereisValue scatterSeries;
        // Names from all series go into the single seriesNames list, while each series adds
        // exactly one x row and one y row. Three series therefore give xValueList and yValueList
        // three rows each.
        for (int i = 0, size = size(); i < size; i++) {
            xValues = new ArrayList();
            yValues = new ArrayList();
            scatterSeries = (BaseScatterSereisValue) get(i);
            dealFArrayInList(seriesNames, calculateChartDataDefinition(scatterSeries.getScatterSeriesName(), calculator), calculator);
            dealFArrayInList(xValues, calculateChartDataDefinition(scatterSeries.getScatterSeriesX(), calculator), calculator);
            dealFArrayInList(yValues, calculateChartDataDefinition(scatterSeries.getScatterSeriesY(), calculator), calculator);
            xValueList.add(xValues);
            yValueList.add(yValues);
        }
        ScatterChartData chartData = getScatterDataObject();
        chartData.initsData(seriesNames.toArray(), BaseUtils.list2Array2D(xValueList), BaseUtils.list2Array2D(yValueList));
        return chartData;
    }

    private ScatterChartData getScatterDataObject() {
        return new ScatterChartData();
    }

    /**
     * Calls super.readXML first and then reacts only to a child named
     * ScatterReportDefinition201109. Its ScatterSeriesValue children are read and appended in
     * document order, and entries already in the list are not cleared.
     */
    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        if (reader.isChildNode()) {
            if ("ScatterReportDefinition201109".equals(reader.getTagName())) {
                reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader reader) {
                        if (reader.isChildNode()) {
                            if ("ScatterSeriesValue".equals(reader.getTagName())) {
                                ScatterReportDefinition.this.add(reader.readXMLObject(new ScatterSeriesValue()));
                            }
                        }
                    }
                });
            }
        }
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        super.writeXML(writer);
        // The wrapper tag is written only when there is at least one series. An empty definition
        // therefore reads back as an empty list, since readXML then finds no wrapper.
        if (this.scatterList != null && size() > 0) {
            writer.startTAG("ScatterReportDefinition201109");
            for (int i = 0, len = size(); i < len; i++) {
                ScatterSeriesValue scatterSeriesValue = (ScatterSeriesValue) get(i);
                scatterSeriesValue.writeXML(writer);
            }
            writer.end();
        }
        writer.end();
    }

    public Object clone() throws CloneNotSupportedException {
        ScatterReportDefinition reportDefinition = (ScatterReportDefinition) super.clone();
        // ArrayList.clone copies only the list. The clone can add or remove series on its own, but
        // it shares the series objects with the original.
        reportDefinition.scatterList = (ArrayList) this.scatterList.clone();
        return reportDefinition;
    }

    public boolean equals(Object obj) {
        return obj instanceof ScatterReportDefinition
                && ComparatorUtils.equals(((ScatterReportDefinition) obj).scatterList, this.scatterList)
                && super.equals(obj);
    }

    /**
     * Computes the same values as createChartData. When the name calculation returns a non-empty
     * map, dealWithMap splits that series into one x/y row per name instead of one row for the
     * whole series.
     */
    public ChartData executeData(SuperExecutor executor, BoxCEProvider boxCeProvider, Calculator cal, CalculatorKey key) {
        ArrayList seriesNames = new ArrayList();
        ArrayList xValueList = new ArrayList();
        ArrayList yValueList = new ArrayList();
        ArrayList xValues;
        ArrayList yValues;
        BaseScatterSereisValue scatterSeries;
        for (int i = 0, size = size(); i < size; i++) {
            HashMap nameMap;
            xValues = new ArrayList();
            yValues = new ArrayList();
            scatterSeries = (BaseScatterSereisValue) get(i);
            // Each series' names are handled on their own, then joined to the earlier ones.
            ArrayList names = new ArrayList();
            nameMap = dealFArrayInList(names, calculateChartDataDefinition(scatterSeries.getScatterSeriesName(), cal), cal);
            dealFArrayInList(xValues, calculateChartDataDefinition(scatterSeries.getScatterSeriesX(), cal), cal);
            dealFArrayInList(yValues, calculateChartDataDefinition(scatterSeries.getScatterSeriesY(), cal), cal);
            // Without a name map the series is handled as in createChartData: one x row and one y
            // row for the whole series.
            if (nameMap == null || nameMap.isEmpty()) {
                xValueList.add(xValues);
                yValueList.add(yValues);
            } else {
                dealWithMap(names, nameMap, xValues, yValues, xValueList, yValueList);
            }
            // Names are merged only after dealWithMap has run. Whatever dealDouble leaves in names
            // is what ends up in seriesNames, in the same order as the rows just added.
            seriesNames.addAll(names);
        }
        ScatterChartData chartData = getScatterDataObject();
        chartData.initsData(seriesNames.toArray(), BaseUtils.list2Array2D(xValueList), BaseUtils.list2Array2D(yValueList));
        return chartData;
    }

    /**
     * Splits one series' x and y values into several rows, one per name. dealDouble runs on the
     * names before their count is compared, and seriesNames is the list the caller merges
     * afterwards.
     */
    private void dealWithMap(ArrayList seriesNames, HashMap map, ArrayList xValues, ArrayList yValues, ArrayList xValueList, ArrayList yValueList) {
        dealDouble(seriesNames, map);
        ArrayList xlist;
        ArrayList ylist;
        // When names, x and y have the same length, each name gets a one-point row: names [A,B,C]
        // with x [1,2,3] give x rows [1], [2], [3].
        if (seriesNames.size() == xValues.size() && seriesNames.size() == yValues.size()) {
            int size = seriesNames.size();
            for (int s = 0; s < size; s++) {
                xlist = new ArrayList();
                ylist = new ArrayList();
                xlist.add(xValues.get(s));
                ylist.add(yValues.get(s));
                xValueList.add(xlist);
                yValueList.add(ylist);
            }
        } else {
            // Otherwise each name takes as many values as its map entry lists rows, starting where
            // the previous name stopped. For A with 2 rows and B with 3 rows, A takes indices 0-1
            // and B takes indices 2-4.
            int start = 0;
            for (int i = 0; i < seriesNames.size(); i++) {
                xlist = new ArrayList();
                ylist = new ArrayList();
                // Every name in seriesNames needs an entry in map, or rowsWrapper is null here.
                ReportDataDefinition.IntegerWrapper rowsWrapper = (ReportDataDefinition.IntegerWrapper) map.get((String) seriesNames.get(i));
                int[] rows = rowsWrapper.values;
                for (int j = 0; j < rows.length; j++) {
                    // When the values run out, the row is padded with empty strings. With only 4 x
                    // values, B's third point becomes "" and every row still has rows.length
                    // entries.
                    if (start + j > xValues.size() - 1) {
                        xlist.add("");
                    } else {
                        xlist.add(xValues.get(start + j));
                    }
                    if (start + j > yValues.size() - 1) {
                        ylist.add("");
                    } else {
                        ylist.add(yValues.get(start + j));
                    }
                }
                xValueList.add(xlist);
                yValueList.add(ylist);
                start += rows.length;
            }
        }
    }
}
