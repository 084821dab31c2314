/*
 * Checks how table data definitions turn the rows of a table into chart data. Each test builds a
 * definition over an in-memory table, runs calcu4ChartData through the calc helper with a fresh
 * calculator and data model, and reads labels and values back by series and category index. Other
 * tests write a definition to XML and read it into a new instance, expecting an equal object. One
 * test also feeds a table whose data model throws on every call, to see what each definition
 * yields when it cannot read its rows.
 */
package com.fr.chart.chartdata;

import com.fr.base.MemoryTableData;
import com.fr.base.TableData;
import com.fr.base.chart.chartdata.model.NormalDataModel;
import com.fr.data.util.function.SumFunction;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.io.StringWriter;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TableDataDefinitionTest {

    /**
     * Shared rows for most tests: North has 1 and 3 in Jan and a null in Feb, and South has 4 in
     * Feb, so summing gives North/Jan 4, South/Feb 4 and nothing for the other two pairs.
     */
    private static final MemoryTableData SALES = new MemoryTableData(new String[]{"Region", "Month", "Amount"},
            new Object[][]{{"North", "Jan", 1}, {"North", "Jan", 3}, {"North", "Feb", null}, {"South", "Feb", 4}});

    /**
     * Casts the result to NormalChartData; a null result passes through the cast, which the
     * failing-table test relies on.
     */
    private static NormalChartData calc(TableDataDefinition def) {
        return (NormalChartData) def.calcu4ChartData(Calculator.createCalculator(), new NormalDataModel());
    }

    /**
     * Converts each number to a double so that integer and double sums both compare equal to
     * literals such as 4.0, and keeps a missing value as null.
     */
    private static Object value(NormalChartData data, int series, int category) {
        Number n = data.getValueAt(series, category);
        return n == null ? null : n.doubleValue();
    }

    @Test
    public void oneValueDefinitionSumsPerSeriesAndCategory() {
        // Categories and series appear in the order their values first occur in the rows.
        NormalChartData data = calc(new OneValueCDDefinition(SALES, "Month", "Region", "Amount", new SumFunction()));
        assertEquals(Arrays.asList("Jan", "Feb"), Arrays.asList(data.getCategoryLabel(0), data.getCategoryLabel(1)));
        assertEquals(Arrays.asList("North", "South"), Arrays.asList(data.getSeriesLabel(0), data.getSeriesLabel(1)));
        // a category whose only value is null stays null
        assertEquals(Arrays.asList(4.0, null, null, 4.0),
                Arrays.asList(value(data, 0, 0), value(data, 0, 1), value(data, 1, 0), value(data, 1, 1)));
    }

    @Test
    public void missingColumnsFallBackToTheValueColumn() {
        // no category column: one category named after the value column, one sum per series
        NormalChartData data = calc(new OneValueCDDefinition(SALES, "", "Region", "Amount", new SumFunction()));
        // With an empty category name, North sums 1 + 3 + null to 4 and South has 4.
        assertEquals(1, data.getCategoryLabelCount());
        assertEquals("Amount", data.getCategoryLabel(0));
        assertEquals(Arrays.asList(4.0, 4.0), Arrays.asList(value(data, 0, 0), value(data, 1, 0)));

        // no series column: a single series named after the value column
        data = calc(new OneValueCDDefinition(SALES, "Month", "Nothing", "Amount", new SumFunction()));
        // "Nothing" is not a column of SALES, so all rows fall into one series: Jan sums to 4, and
        // Feb holds only South's 4 because North's null adds nothing.
        assertEquals(1, data.getSeriesCount());
        assertEquals("Amount", data.getSeriesLabel(0));
        assertEquals(Arrays.asList(4.0, 4.0), Arrays.asList(value(data, 0, 0), value(data, 0, 1)));
    }

    @Test
    public void definitionsReadBackFromXmlAreEqual() {
        OneValueCDDefinition def = new OneValueCDDefinition(SALES, "Month", "Region", "Amount", new SumFunction());
        // A fresh instance is filled from the written XML and must equal the source.
        assertEquals(def, roundTrip(def, new OneValueCDDefinition()));

        // summary columns come back with their function and custom name
        String xml = "<MoreNameCDDefinition><CategoryName value=\"Month\"/>"
                + "<ChartSummaryColumn name=\"Amount\" customName=\"Total\" function=\"" + SumFunction.class.getName()
                + "\"/></MoreNameCDDefinition>";
        // The summary column is parsed from hand-written XML, and the table data is set on the
        // result afterwards, before it is written and read again.
        MoreNameCDDefinition more = (MoreNameCDDefinition) XMLableReader.create(xml).readXMLObject(new MoreNameCDDefinition());
        more.setTableData(SALES);
        assertEquals(more, roundTrip(more, new MoreNameCDDefinition()));
    }

    /**
     * Writes the definition to a string and reads it into the given empty target, returning what
     * the reader gives back so that callers compare it with the source.
     */
    private static Object roundTrip(TableDataDefinition def, TableDataDefinition target) {
        StringWriter out = new StringWriter();
        def.writeXML(XMLPrintWriter.create(out));
        return XMLableReader.create(out.toString()).readXMLObject(target);
    }

    @Test
    public void bubbleRowsFollowTheSeriesColumnAndFailuresGivePlaceholders() {
        BubbleTableDefinition bubble = new BubbleTableDefinition();
        bubble.setTableData(SALES);
        bubble.setSeriesName("Region");
        bubble.setBubbleX("Amount");
        bubble.setBubbleY("Amount");
        bubble.setBubbleSize("Missing");
        // X and Y both read the Amount column, while size names a column the table lacks.
        BubbleChartData data = (BubbleChartData) bubble.calcu4ChartData(Calculator.createCalculator(), new NormalDataModel());
        // Rows are grouped by the series column, giving North and South as items 0 and 1; South's
        // first point has X 4, and a missing size column leaves sizes null instead of failing.
        assertEquals(2, data.getItemCount());
        assertEquals("South", data.getPresentItem(1));
        assertEquals(3, data.getCategoryLabelCount());
        assertEquals(4, data.getX(1, 0).doubleValue(), 0);
        assertNull(data.getSize(0, 0));
        assertEquals(bubble, roundTrip(bubble, new BubbleTableDefinition()));

        // table data that cannot be read: the one-value definition gives no data, bubbles one blank point
        TableData failing = new TableData() {
            public DataModel createDataModel(Calculator calculator) {
                return new DataModel() {
                    public int getRowCount() throws TableDataException {
                        throw new TableDataException();
                    }

                    public int getColumnCount() throws TableDataException {
                        throw new TableDataException();
                    }

                    public String getColumnName(int column) throws TableDataException {
                        throw new TableDataException();
                    }

                    public Object getValueAt(int row, int column) throws TableDataException {
                        throw new TableDataException();
                    }
                };
            }
        };
        // The one-value definition returns null for a table it cannot read, and calc passes that
        // null on.
        assertNull(calc(new OneValueCDDefinition(failing, "Month", "Region", "Amount", new SumFunction())));
        bubble.setTableData(failing);
        // The same bubble definition, now on the failing table, still returns data: one item with
        // an empty name.
        data = (BubbleChartData) bubble.calcu4ChartData(Calculator.createCalculator(), new NormalDataModel());
        assertEquals(1, data.getItemCount());
        assertEquals("", data.getPresentItem(0));
    }

    @Test
    public void moreNameDefinitionMakesOneSeriesPerSummaryColumn() {
        String sum = SumFunction.class.getName();
        // Two summary columns: Cost keeps its column name as its series label, and Units is shown
        // under its custom name Sold.
        MoreNameCDDefinition more = (MoreNameCDDefinition) XMLableReader.create("<MoreNameCDDefinition>"
                + "<ChartSummaryColumn name=\"Cost\" function=\"" + sum + "\"/>"
                + "<ChartSummaryColumn name=\"Units\" customName=\"Sold\" function=\"" + sum + "\"/>"
                + "</MoreNameCDDefinition>").readXMLObject(new MoreNameCDDefinition());
        more.setTableData(new MemoryTableData(new String[]{"Month", "Cost", "Units"},
                new Object[][]{{"Jan", 200, 50}, {"Feb", 300, 70}, {"Jan", 100, null}}));
        more.setCategoryName("Month");
        NormalChartData data = calc(more);
        // Jan sums Cost 200 + 100 = 300 and Units 50 + null = 50, while Feb holds 300 and 70.
        assertEquals(Arrays.asList("Jan", "Feb"), Arrays.asList(data.getCategoryLabel(0), data.getCategoryLabel(1)));
        assertEquals(Arrays.asList("Cost", "Sold"), Arrays.asList(data.getSeriesLabel(0), data.getSeriesLabel(1)));
        assertEquals(Arrays.asList(300.0, 300.0, 50.0, 70.0),
                Arrays.asList(value(data, 0, 0), value(data, 0, 1), value(data, 1, 0), value(data, 1, 1)));

        // without the category column each summary column sums all rows under one category
        more.setCategoryName("Year");
        // "Year" is not a column, so every row goes to one category labelled Year: Cost 200 + 300
        // + 100 = 600 and Units 50 + 70 + null = 120.
        data = calc(more);
        assertEquals(1, data.getCategoryLabelCount());
        assertEquals("Year", data.getCategoryLabel(0));
        assertEquals(Arrays.asList(600.0, 120.0), Arrays.asList(value(data, 0, 0), value(data, 1, 0)));
    }
}
