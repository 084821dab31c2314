/*
 * Checks how report data definitions evaluate into chart data. Each test backs a Calculator with a
 * MapNameSpace that maps cell names to plain values, or to lists of BoxCEProvider boxes for
 * expanded cells. It then calls calculateChartDataWithFormCalculator for plain formulas, or
 * executeData with a SuperExecutor for boxes, and compares categories, series and values. Normal,
 * map, stock, meter, bubble and scatter definitions are covered, and XML round trips must read
 * back equal objects.
 */
package com.fr.chart.chartdata;

import com.fr.base.Formula;
import com.fr.calculate.SuperExecutor;
import com.fr.calculate.cell.BoxCEProvider;
import com.fr.script.Calculator;
import com.fr.stable.Primitive;
import com.fr.stable.script.CalculatorKey;
import com.fr.stable.script.MapNameSpace;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.LinkedList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ReportDataDefinitionTest {

    /**
     * Names such as A1 resolve through the pushed namespace, and a range like A1:A3 yields the
     * values of A1, A2 and A3 in order, as the first test shows.
     */
    private static Calculator cells(MapNameSpace ns) {
        Calculator cal = Calculator.createCalculator();
        cal.pushNameSpace(ns);
        return cal;
    }

    /**
     * Builds a definition with one series. Values starting with = are evaluated as formulas, while
     * a plain name such as Sales is used as the label as it is.
     */
    private static NormalReportDataDefinition normal(String category, String name, String value) {
        NormalReportDataDefinition def = new NormalReportDataDefinition();
        def.setCategoryName(category);
        SeriesDefinition sd = new SeriesDefinition();
        sd.setSeriesName(name);
        sd.setValue(value);
        def.add(sd);
        return def;
    }

    /**
     * Unboxes the value, which throws on a missing value, so the checks for null call getValueAt
     * directly.
     */
    private static double value(NormalChartData data, int series, int category) {
        return data.getValueAt(series, category).doubleValue();
    }

    @Test
    public void formulasOverCellsGiveCategoriesAndSeries() {
        Calculator cal = cells(new MapNameSpace().put("A1", "Jan").put("A2", "Feb").put("A3", "Mar")
                .put("B1", 3).put("B2", 5).put("B3", 7));
        NormalReportDataDefinition def = normal("=A1:A3", "Sales", "=B1:B3");
        NormalChartData data = (NormalChartData) def.calculateChartDataWithFormCalculator(cal);
        assertEquals(3, data.getCategoryLabelCount());
        assertEquals(Arrays.asList("Jan", "Feb", "Mar"),
                Arrays.asList(data.getCategoryLabel(0), data.getCategoryLabel(1), data.getCategoryLabel(2)));
        assertEquals(1, data.getSeriesCount());
        assertEquals("Sales", data.getSeriesLabel(0));
        // Series 0 at category 2 is B3, which is 7.
        assertEquals(7, value(data, 0, 2), 0);

        // an unknown cell evaluates to nothing, which gives the single blank cell
        data = (NormalChartData) normal("=Z9", "Sales", "=Z8").calculateChartDataWithFormCalculator(cal);
        assertEquals(1, data.getCategoryLabelCount());
        assertEquals("", data.getCategoryLabel(0));
        assertNull(data.getValueAt(0, 0));
    }

    /**
     * A cell box with its value, row and column. The row is what the expansion tests order and
     * split by.
     */
    private static BoxCEProvider box(Object value, int row, int column) {
        return new BoxCEProvider(value, row, column);
    }

    @Test
    public void cellExpansionSortsBoxesAndDropsRepeatedCategories() {
        // Both cells are given out of row order, rows 1, 0 and 2, so the result shows the
        // definition putting them in row order.
        Calculator cal = cells(new MapNameSpace()
                .put("A1", Arrays.asList(box("B", 1, 0), box("A", 0, 0), box("B", 2, 0)))
                .put("B1", Arrays.asList(box(3, 1, 1), box(1, 0, 1), box(2, 2, 1))));
        CalculatorKey key = new CalculatorKey("chart");
        // The key attribute is set to an empty list before executeData is called with that key.
        cal.setAttribute(key, new LinkedList());
        NormalChartData data = (NormalChartData) normal("=A1", "Sales", "=B1")
                .executeData(new SuperExecutor(cal), null, cal, key, null);
        // boxes in row order give values 1, 3, 2; categories A, B, B lose the repeat and are
        // padded with null to the value width
        assertEquals(3, data.getCategoryLabelCount());
        assertEquals(Arrays.asList("A", "B", null),
                Arrays.asList(data.getCategoryLabel(0), data.getCategoryLabel(1), data.getCategoryLabel(2)));
        assertEquals("Sales", data.getSeriesLabel(0));
        assertEquals(1, value(data, 0, 0), 0);
        assertEquals(3, value(data, 0, 1), 0);
        assertEquals(2, value(data, 0, 2), 0);
    }

    /** An empty series-name box is skipped together with its value. */
    @Test
    public void cellExpansionSkipsAnEmptySeriesNameWithItsValue() {
        BoxCEProvider cate = box("Q1", 0, 0);
        // The category box spans 3 rows and 1 column, so Q1 covers every value row.
        cate.setSpans(3, 1);
        // Row 1's series name is Primitive.NULL, the empty box.
        Calculator cal = cells(new MapNameSpace().put("A1", Arrays.asList(cate))
                .put("B1", Arrays.asList(box("North", 0, 1), box(Primitive.NULL, 1, 1), box("South", 2, 1)))
                .put("C1", Arrays.asList(box(10, 0, 2), box(20, 1, 2), box(30, 2, 2))));
        CalculatorKey key = new CalculatorKey("chart");
        cal.setAttribute(key, new LinkedList());
        NormalChartData data = (NormalChartData) normal("=A1", "=B1", "=C1")
                .executeData(new SuperExecutor(cal), null, cal, key, null);
        // North and South remain, and South takes the value of its own row, 30, so the skipped
        // row's 20 is not shifted into its place.
        assertEquals(2, data.getSeriesCount());
        assertEquals(Arrays.asList("North", "South"), Arrays.asList(data.getSeriesLabel(0), data.getSeriesLabel(1)));
        assertEquals(30, value(data, 1, 0), 0);
    }

    @Test
    public void definitionReadBackFromXmlIsEqualAndKeepsTopSettings() {
        // Reading the Top element into a definition that already holds categories, series and
        // values sets top 2 categories and top 1 series on it.
        String xml = "<NormalReportDataDefinition><Top topCate=\"2\" topSeries=\"1\"/></NormalReportDataDefinition>";
        NormalReportDataDefinition def = (NormalReportDataDefinition) XMLableReader.create(xml)
                .readXMLObject(normal("=A1:A3", "=C1", "=B1:B3"));
        // A second series, a second category level and a category present value are added after
        // reading, so the round trip covers them as well.
        def.add(seriesOf("Cost", "=D1:D3"));
        def.addMoreCate("=E1:E3");
        def.setCategoryPresent("present");

        StringWriter out = new StringWriter();
        def.writeXML(XMLPrintWriter.create(out));
        Object read = XMLableReader.create(out.toString()).readXMLObject(new NormalReportDataDefinition());
        assertEquals(def, read);

        // top 1 series and top 2 categories by total, kept in their order
        Calculator cal = cells(new MapNameSpace().put("A1", "a").put("A2", "b").put("A3", "c").put("C1", "Sales")
                .put("B1", 5).put("B2", 1).put("B3", 4).put("D1", 9).put("D2", 9).put("D3", 9));
        NormalReportDataDefinition top = (NormalReportDataDefinition) read;
        // The second category level points at E cells, which the namespace lacks, and it is
        // cleared before calculating.
        top.clearMoreCate();
        NormalChartData data = (NormalChartData) top.calculateChartDataWithFormCalculator(cal);
        assertEquals(1, data.getSeriesCount());
        assertEquals("Cost", data.getSeriesLabel(0));
        assertEquals(Arrays.asList("a", "c"), Arrays.asList(data.getCategoryLabel(0), data.getCategoryLabel(1)));
        assertEquals(2, data.getCategoryLabelCount());
    }

    private static SeriesDefinition seriesOf(Object name, Object value) {
        SeriesDefinition sd = new SeriesDefinition();
        sd.setSeriesName(name);
        sd.setValue(value);
        return sd;
    }

    @Test
    public void mapLayersReadBackAndAreasSkipBlankNamesKeepingValueAlignment() {
        // A2 is blank, so the area list skips it. Values 1, 2 and 3 sit in B1 to B3.
        Calculator cal = cells(new MapNameSpace().put("A1", "North").put("A2", "").put("A3", "South")
                .put("B1", 1).put("B2", 2).put("B3", 3));
        MapMoreLayerReportDefinition more = new MapMoreLayerReportDefinition();
        more.setCategoryName("=A1:A3");
        // Layer 0 is filled in place through the definition returned here.
        MapSingleLayerReportDefinition def = more.getValueWithLayerIndex(0);
        def.setCategoryName("=A1:A3");
        def.addTitleValue(seriesOf("GDP", "=B1:B3"));
        StringWriter out = new StringWriter();
        more.writeXML(XMLPrintWriter.create(out));
        Object read = XMLableReader.create(out.toString()).readXMLObject(new MapMoreLayerReportDefinition());
        assertEquals(more, read);

        MapChartData data = (MapChartData) ((MapMoreLayerReportDefinition) read).calculateChartDataWithFormCalculator(cal);
        assertEquals(Arrays.asList((Object) "North", "South"), data.getAreaNames());
        // South takes B3 = 3, not B2 = 2, so skipping the blank name keeps names and values
        // aligned.
        BaseMapTitleValue south = data.getAreaValue("South").getTitleValue(0);
        assertEquals("GDP", south.getTitle());
        assertEquals(3, south.getValue(), 0);

        // the old form keeps one entry per value, named by the areas; they make up one layer
        out = new StringWriter();
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        // Writes the old form by hand: the outer tag holds a MoreTableNameValue tag with two
        // series definitions. The two end calls close both tags, and flush comes before reading.
        writer.startTAG(MapMoreLayerReportDefinition.XML_TAG).startTAG("MoreTableNameValue");
        seriesOf("=A1:A3", "=B1:B3").writeXML(writer);
        seriesOf("=A1:A3", "=C1:C3").writeXML(writer);
        writer.end();
        writer.end();
        writer.flush();
        MapMoreLayerReportDefinition old = (MapMoreLayerReportDefinition) XMLableReader.create(out.toString())
                .readXMLObject(new MapMoreLayerReportDefinition());
        // Read back, the two entries form one layer with two title values.
        assertEquals(1, old.getNameValues().length);
        assertEquals(2, old.getNameValues()[0].getTitleValueSize());
    }

    @Test
    public void stockAndMeterDataTakeTheirFieldsInOrder() {
        Calculator cal = cells(new MapNameSpace().put("B1", 120));
        StockReportDefinition stock = new StockReportDefinition();
        // The stock fields are literal numbers, not formulas.
        stock.setCategoryName("Mon");
        stock.setStockOpen("1");
        stock.setStockHigh("4");
        stock.setStockLow("0.5");
        stock.setStockClose("2");
        stock.setStockVolumn("100");
        StockChartData sd = (StockChartData) stock.calculateChartDataWithFormCalculator(cal);
        // The fields come back in the order open, high, low, close, volume.
        assertEquals(Arrays.asList(1.0, 4.0, 0.5, 2.0, 100.0), Arrays.asList(sd.getOpen(0).doubleValue(),
                sd.getHigh(0).doubleValue(), sd.getLow(0).doubleValue(), sd.getClose(0).doubleValue(),
                sd.getVolume(0).doubleValue()));

        // a pointer value without a name still makes a pointer
        MeterReportDefinition meter = new MeterReportDefinition();
        meter.setValue("=B1");
        MeterChartData md = (MeterChartData) meter.calculateChartDataWithFormCalculator(cal);
        // The unnamed pointer still gives one category label and the value of B1, 120.
        assertEquals(1, md.getCategoryLabelCount());
        assertEquals(120, md.getValue(0).doubleValue(), 0);
    }

    private static BubbleSeriesValue bubbleOf(Object name, Object x, Object y, Object size) {
        BubbleSeriesValue bv = new BubbleSeriesValue();
        bv.setBubbleSereisName(name);
        bv.setBubbleSeriesX(x);
        bv.setBubbleSeriesY(y);
        bv.setBubbleSeriesSize(size);
        return bv;
    }

    private static ScatterSeriesValue scatterOf(Object name, Object x, Object y) {
        ScatterSeriesValue sv = new ScatterSeriesValue();
        sv.setScatterSeriesName(name);
        sv.setScatterSeriesX(x);
        sv.setScatterSeriesY(y);
        return sv;
    }

    @Test
    public void bubbleAndScatterFormulasGiveOnePointRowPerSeries() {
        Calculator cal = cells(new MapNameSpace().put("A1", "s1").put("A2", "s2").put("B1", 1).put("B2", 2)
                .put("C1", 10).put("C2", 20).put("D1", 5).put("D2", 6));
        BubbleReportDefinition bubble = new BubbleReportDefinition();
        // The first bubble series has two-cell ranges and so two points; the second has single
        // cells and one point.
        bubble.add(bubbleOf("=A1", "=B1:B2", "=C1:C2", "=D1:D2"));
        bubble.add(bubbleOf("=A2", "=B2", "=C2", "=D2"));
        BubbleChartData bd = (BubbleChartData) bubble.calculateChartDataWithFormCalculator(cal);
        assertEquals(Arrays.asList((Object) "s1", "s2"), Arrays.asList(bd.getPresentItem(0), bd.getPresentItem(1)));
        // Point 1 of series 0 reads row 2: x B2 = 2, y C2 = 20, size D2 = 6.
        assertEquals(Arrays.asList(2.0, 20.0, 6.0), Arrays.asList(bd.getX(0, 1).doubleValue(),
                bd.getY(0, 1).doubleValue(), bd.getSize(0, 1).doubleValue()));
        assertEquals(6, bd.getSize(1, 0).doubleValue(), 0);
        // Series 1 has only one point, so its point 1 is null.
        assertNull(bd.getX(1, 1));

        ScatterReportDefinition scatter = new ScatterReportDefinition();
        scatter.add(scatterOf("=A1", "=B1:B2", "=C1:C2"));
        ScatterChartData sd = (ScatterChartData) scatter.calculateChartDataWithFormCalculator(cal);
        // One series with two points: the item count counts series, and the category label count
        // counts points.
        assertEquals(1, sd.getItemCount());
        assertEquals(2, sd.getCategoryLabelCount());
        assertEquals(20, sd.getY(0, 1).doubleValue(), 0);
    }

    @Test
    public void cellExpansionSplitsPointsByTheRowsOfExtendedNameBoxes() {
        // P at row 0 extends over rows 0 and 1, Q at row 2 over row 2, and R at row 3 over row 3.
        BoxCEProvider p = box("P", 0, 0);
        p.setExtend(true, new int[]{0, 1});
        BoxCEProvider q = box("Q", 2, 0);
        q.setExtend(true, new int[]{2});
        BoxCEProvider r = box("R", 3, 0);
        r.setExtend(true, new int[]{3});
        // A1 lists Q before P, yet P comes first in the result, as Q's index of 1 shows.
        Calculator cal = cells(new MapNameSpace().put("A1", Arrays.asList(q, p))
                .put("B1", Arrays.asList(box(1, 0, 1), box(2, 1, 1), box(3, 2, 1)))
                .put("C1", Arrays.asList(box(4, 0, 2), box(5, 1, 2), box(6, 2, 2)))
                .put("D1", Arrays.asList(r)).put("E1", Arrays.asList(box(7, 3, 1))));
        ScatterReportDefinition scatter = new ScatterReportDefinition();
        scatter.add(scatterOf("=A1", "=B1", "=C1"));
        scatter.add(scatterOf("=D1", "=E1", "=E1"));
        BubbleReportDefinition bubble = new BubbleReportDefinition();
        bubble.add(bubbleOf("=A1", "=B1", "=C1", "=C1"));
        bubble.add(bubbleOf("=D1", "=E1", "=E1", "=E1"));
        // P spans two rows and takes the first two points, Q the third; the second series' R
        // follows them
        ScatterChartData sd = (ScatterChartData) scatter.executeData(new SuperExecutor(cal), null, cal, null, null);
        BubbleChartData bd = (BubbleChartData) bubble.executeData(new SuperExecutor(cal), null, cal, null, null);
        // Both results pass the same checks. P gets rows 0 and 1 (x 1 and 2, y 4 and 5), Q gets
        // row 2 (x 3, y 6), R gets the second series' row 3 (x 7), and Q has no second point.
        for (ScatterChartData data : Arrays.asList(sd, bd)) {
            assertEquals(3, data.getItemCount());
            assertEquals("Q", data.getPresentItem(1));
            assertEquals("R", data.getPresentItem(2));
            assertEquals(7, data.getX(2, 0).doubleValue(), 0);
            assertEquals(2, data.getX(0, 1).doubleValue(), 0);
            assertEquals(6, data.getY(1, 0).doubleValue(), 0);
            assertNull(data.getX(1, 1));
        }
        // The bubble size reuses C1, so P's second point has size 5.
        assertEquals(5, bd.getSize(0, 1).doubleValue(), 0);
    }

    @Test
    public void bubbleScatterStockAndMeterDefinitionsReadBackEqual() throws Exception {
        BubbleReportDefinition bubble = new BubbleReportDefinition();
        bubble.setCategoryName("=E1");
        // The fields mix strings and Formula objects, so the round trip covers both forms.
        bubble.add(bubbleOf("=A1", "=B1", new Formula("=C1"), "=D1"));
        ScatterReportDefinition scatter = new ScatterReportDefinition();
        scatter.add(scatterOf("=A1", "=B1", new Formula("=C1")));
        StockReportDefinition stock = new StockReportDefinition();
        stock.setCategoryName(new Formula("=A1:A3"));
        stock.setStockLabel(new StockLabel("v", "o", "h", "l", "c"));
        stock.setStockVolumn("=B1");
        stock.setStockOpen("=C1");
        stock.setStockHigh("=D1");
        stock.setStockLow("=E1");
        stock.setStockClose("=F1");
        MeterReportDefinition meter = new MeterReportDefinition();
        meter.setMeterType(2);
        meter.setName("=A1");
        meter.setValue(new Formula("=B1"));
        for (ReportDataDefinition def : Arrays.asList(bubble, scatter, stock, meter)) {
            StringWriter out = new StringWriter();
            def.writeXML(XMLPrintWriter.create(out));
            // Each definition is read into a new instance of its own class, which needs a public
            // no-argument constructor.
            Object read = XMLableReader.create(out.toString()).readXMLObject(def.getClass().newInstance());
            assertEquals(def, read);
        }
    }
}
