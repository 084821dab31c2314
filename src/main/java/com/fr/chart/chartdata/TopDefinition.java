package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.calculate.SuperExecutor;
import com.fr.calculate.cell.BoxCEProvider;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.script.Calculator;
import com.fr.stable.script.CalculatorKey;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base of the chart data definitions. Adds the top settings to the presents: keep only the N
 * categories or series with the largest totals (-1 keeps all).
 */
public abstract class TopDefinition extends TopDefinitionProvider implements Serializable {

    /**
     * Any negative value keeps everything. The defaults of -1 keep all categories and series.
     */
    private int topCate = -1;
    private int topSeries = -1;

    public TopDefinition() {
    }

    /**
     * Chart data of a cell-expanded report; definitions without cells give null.
     */
    public ChartData executeData(SuperExecutor executor, BoxCEProvider provider, Calculator cal, CalculatorKey key) {
        return null;
    }

    /**
     * Applies the top settings to category data: the kept categories and series stay in their
     * order. Categories are kept whole when the data has more category levels. Other data is
     * returned as is.
     */
    public ChartData createTopChartData(ChartData data, Calculator cal) {
        // Returns the same instance, not a copy, when nothing is to be cut.
        if (!(data instanceof NormalChartData) || (topCate < 0 && topSeries < 0)) {
            return data;
        }
        NormalChartData nd = (NormalChartData) data;
        // The second and third category levels are copied unchanged below. So when a second level
        // exists, the category limit is dropped and only series are cut.
        boolean moreCate = nd.getSecondCates() != null && nd.getSecondCates().length > 0;
        int[] series = topIndices(nd, topSeries, true);
        int[] cates = topIndices(nd, moreCate ? -1 : topCate, false);
        Object[] seriesNames = new Object[series.length];
        Object[][] values = new Object[series.length][cates.length];
        for (int i = 0; i < series.length; i++) {
            seriesNames[i] = nd.getSeriesLabel(series[i]);
            for (int j = 0; j < cates.length; j++) {
                // Raw values are copied, while the ranking in topIndices sums the numeric ones.
                values[i][j] = nd.getRawValueAt(series[i], cates[j]);
            }
        }
        Object[] cateNames = new Object[cates.length];
        for (int j = 0; j < cates.length; j++) {
            cateNames[j] = nd.getCategoryLabel(cates[j]);
        }
        NormalChartData result = new NormalChartData(cateNames, seriesNames, values);
        result.setSecondCates(nd.getSecondCates());
        result.setThirdCates(nd.getThirdCates());
        return result;
    }

    // indices of the top series (or categories) by total value, in their order; all when top < 0
    private static int[] topIndices(NormalChartData nd, int top, boolean series) {
        // n items are ranked, each by the sum of its m values, with null values counting as 0.
        int n = series ? nd.getSeriesCount() : nd.getCategoryLabelCount();
        int m = series ? nd.getCategoryLabelCount() : nd.getSeriesCount();
        final double[] sums = new double[n];
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                Number v = series ? nd.getValueAt(i, j) : nd.getValueAt(j, i);
                sums[i] += v == null ? 0 : v.doubleValue();
            }
            order.add(i);
        }
        // A limit of 0 keeps nothing, and a limit of n or more keeps all without sorting. Example:
        // totals [5, 9, 5, 2] with top 2 sort to 1, 0, 2, 3 (the tie keeps 0 before 2), giving [0,
        // 1].
        if (top >= 0 && top < n) {
            // stable sort, so equal totals keep the earlier one
            Collections.sort(order, new Comparator<Integer>() {
                public int compare(Integer a, Integer b) {
                    // b before a sorts by descending total.
                    return Double.compare(sums[b], sums[a]);
                }
            });
            order = order.subList(0, top);
        }
        int[] result = new int[order.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = order.get(i);
        }
        // Puts the kept indices back in their original order.
        Arrays.sort(result);
        return result;
    }

    /**
     * Writes the presents, then the top settings when set.
     */
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        // The Top element is written only when a limit is set. A read without it leaves both
        // fields as they were.
        if (topCate >= 0 || topSeries >= 0) {
            writer.startTAG("Top").attr("topCate", topCate).attr("topSeries", topSeries).end();
        }
    }

    /**
     * Reads the presents and the top settings.
     */
    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        if (reader.isChildNode() && "Top".equals(reader.getTagName())) {
            // A missing attribute reads as -1, which keeps all.
            topCate = reader.getAttrAsInt("topCate", -1);
            topSeries = reader.getAttrAsInt("topSeries", -1);
        }
    }

    public boolean equals(Object o) {
        return o instanceof TopDefinition
                && ((TopDefinition) o).topCate == topCate
                && ((TopDefinition) o).topSeries == topSeries
                && super.equals(o);
    }

    // writes a non-null value as <tag><O .../></tag>
    static void writeObject(XMLPrintWriter writer, String tag, Object value) {
        // A null value writes no tag at all.
        if (value != null) {
            writer.startTAG(tag);
            GeneralXMLTools.writeObject(writer, value);
            writer.end();
        }
    }

    // reads the value of the O child of the current element
    static Object readObject(XMLableReader reader) {
        // A one-element array, because the anonymous reader cannot assign a local variable. The
        // result stays null when there is no O child.
        final Object[] value = new Object[1];
        reader.readXMLObject(new XMLReadable() {
            public void readXML(XMLableReader reader) {
                if (reader.isChildNode() && "O".equals(reader.getTagName())) {
                    value[0] = GeneralXMLTools.readObject(reader);
                }
            }
        });
        return value[0];
    }
}
