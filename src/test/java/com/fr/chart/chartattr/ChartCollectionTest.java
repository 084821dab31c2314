/*
 * Exercises ChartCollection and Chart end to end: XML round trips, building a ChartPainter from
 * table data and formulas, shifting formulas when rows are inserted, replacing plots, the
 * multi-chart switch state, formula dependence and evaluation, painting, and the null and default
 * chart data. Each test builds its charts in memory, runs one operation and checks the outcome
 * through equality, the resulting glyphs or sampled pixels. readBack is the shared XML round trip.
 * ChartPaintTest also uses barAndLine, so changing its condition affects both classes.
 */
package com.fr.chart.chartattr;

import com.fr.base.Formula;
import com.fr.base.MemoryTableData;
import com.fr.base.Parameter;
import com.fr.base.Style;
import com.fr.chart.base.ChartConstants;
import com.fr.chart.base.ChartCustomRendererType;
import com.fr.chart.chartdata.BubbleReportDefinition;
import com.fr.chart.chartdata.BubbleSeriesValue;
import com.fr.chart.chartdata.MeterChartData;
import com.fr.chart.chartdata.NormalChartData;
import com.fr.chart.chartdata.NormalReportDataDefinition;
import com.fr.chart.chartdata.OneValueCDDefinition;
import com.fr.chart.chartdata.SeriesDefinition;
import com.fr.chart.chartglyph.ChartGlyph;
import com.fr.chart.chartglyph.CustomAttr;
import com.fr.chart.chartglyph.DataSeries;
import com.fr.chart.chartglyph.LegendGlyph;
import com.fr.data.condition.CommonCondition;
import com.fr.data.core.Compare;
import com.fr.data.util.function.SumFunction;
import com.fr.general.RegistEditionException;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.js.JavaScript;
import com.fr.js.NameJavaScript;
import com.fr.js.NameJavaScriptGroup;
import com.fr.script.Calculator;
import com.fr.stable.ParameterProvider;
import com.fr.stable.script.MapNameSpace;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ChartCollectionTest {

    /** A combined plot whose second series is drawn as a line, the rest as bars. */
    static CustomPlot barAndLine() {
        CustomPlot plot = new CustomPlot();
        CustomAttr line = new CustomAttr(ChartCustomRendererType.LINE_RENDERER);
        // Series are matched by SERIES_INDEX equal to 2, which the javadoc calls the second
        // series, so the index counts from 1. With series named bar and line, the one named line
        // is drawn as a line.
        line.setCondition(new CommonCondition(ChartConstants.SERIES_INDEX, new Compare(Compare.EQUALS, 2)));
        // The attribute only takes effect once it is added to the plot's custom type condition.
        // Series that match no condition stay bars.
        plot.getCustomTypeCondition().addConditionAttr(line);
        return plot;
    }

    private static ChartCollection readBack(ChartCollection collection) {
        StringWriter out = new StringWriter();
        // The order matters: the collection is written inside a ChartCollection element, and the
        // tag is closed with end and the writer flushed before the buffer is read, so the string
        // holds a complete document.
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        writer.startTAG("ChartCollection");
        collection.writeXML(writer);
        writer.end();
        writer.flush();
        // readXMLObject fills the fresh ChartCollection passed in, and callers compare that result
        // with the collection that was written.
        return (ChartCollection) XMLableReader.create(out.toString()).readXMLObject(new ChartCollection());
    }

    /**
     * The round trip of a collection holding a MapPlot must throw RegistEditionException. Either
     * the write or the read inside readBack may raise it; the test only needs it to escape.
     */
    @Test(expected = RegistEditionException.class)
    public void mapPlotIsRefusedWithoutLicence() {
        readBack(new ChartCollection(new Chart(new MapPlot())));
    }

    @Test
    public void collectionOfFourChartsReadsBackEqual() {
        // Four charts of different kinds go in together: the combined bar and line chart first,
        // then gantt, meter, and a curved scatter chart. The scatter chart's hyperlink carries one
        // formula parameter and one numeric parameter, so equality after reading also covers
        // nested scripts and their parameters.
        ChartCollection collection = new ChartCollection(new Chart(barAndLine()));
        collection.addNamedChart("gantt", new Chart(new GanttPlot()));
        collection.addNamedChart("meter", new Chart(new MeterPlot()));
        XYScatterPlot xy = new XYScatterPlot();
        xy.setCurve(true);
        xy.setHotHyperLink(new NameJavaScriptGroup(new NameJavaScript[]{new NameJavaScript("detail", new JavaScript(
                "open(url)", new ParameterProvider[]{new Parameter("url", new Formula("=A1")), new Parameter("n", 3)}))}));
        collection.addNamedChart("xy", new Chart(xy));

        ChartCollection read = readBack(collection);

        // Equality is checked on the whole collection. The draw check below feeds one category
        // with one value per series, so series 2, named line, goes through the line renderer
        // restored from XML.
        assertEquals(collection, read);
        // saved before it was ever drawn, the combined chart still draws after reading
        assertNotNull(((ChartGlyph) read.getChart(0).createGlyph(new NormalChartData(
                new Object[]{"a"}, new Object[]{"bar", "line"}, new Object[][]{{"1"}, {"2"}}))).getPlotGlyph());
    }

    @Test
    public void painterHasOneGlyphPerChartWithTheComputedData() {
        MemoryTableData table = new MemoryTableData(new String[]{"cate", "series", "value"}, new Object[][]{
                {"A", "s1", 1}, {"A", "s1", 2}, {"B", "s1", 5}, {"B", "s2", 7}});
        Chart bound = new Chart(new LinePlot());
        // Grouped by cate and series with SumFunction, the table gives A/s1 = 1 + 2 = 3, B/s1 = 5
        // and B/s2 = 7. That is two series over categories A and B, and the asserts below read
        // exactly these numbers.
        bound.setFilterDefinition(new OneValueCDDefinition(table, "cate", "series", "value", new SumFunction()));
        ChartCollection collection = new ChartCollection();
        // The chart name is itself a formula, and the painter reports its evaluated text, Sales,
        // as the name of glyph 0.
        collection.addNamedChart("=\"Sales\"", bound);
        collection.addNamedChart("empty", new Chart(new MeterPlot()));

        ChartPainter painter = (ChartPainter) collection.createChartPainterJustTableDataAndDealFormual(
                Calculator.createCalculator(), 400, 300);

        assertEquals(2, painter.getGlyphCount());
        assertEquals("Sales", painter.getGlyphName(0));
        // Series 0 is s1: point 0 is category A with the summed 3, and point 1 is category B with
        // 5.
        DataSeries s1 = ((ChartGlyph) painter.getGlyph(0)).getPlotGlyph().getSeries(0);
        assertEquals(3, s1.getDataPoint(0).getValue(), 0);
        assertEquals(5, s1.getDataPoint(1).getValue(), 0);
        assertEquals(2, ((ChartGlyph) painter.getGlyph(0)).getPlotGlyph().getSeriesSize());
        // the unbound meter gets the null data: one point valued 0
        assertEquals(0, ((ChartGlyph) painter.getGlyph(1)).getPlotGlyph().getSeries(0).getDataPoint(0).getValue(), 0);
    }

    @Test
    public void modFormulaStringShiftsDefinitionAndTitle() throws Exception {
        // The category, the series value and the title all reference cells, so one row insertion
        // has three formulas to move.
        NormalReportDataDefinition definition = new NormalReportDataDefinition();
        definition.setCategoryName(new Formula("=A1:A3"));
        SeriesDefinition series = new SeriesDefinition();
        series.setSeriesName("s");
        series.setValue(new Formula("=B1:B3"));
        definition.add(series);
        Chart chart = new Chart(new LinePlot());
        chart.setTitle(new Title("=C2"));
        chart.setFilterDefinition(definition);

        // Inserting 2 rows at row index 1 leaves row 1 in place and moves every later row down by
        // 2, as the asserts show: A1:A3 becomes A1:A5, B1:B3 becomes B1:B5, and C2 becomes C4.
        new ChartCollection(chart).modFormulaString(new MOD_COLUMN_ROW(MOD_COLUMN_ROW.INSERT_ROW, 1, 2));

        assertEquals("=A1:A5", ((Formula) definition.getCategoryName()).getContent());
        assertEquals("=B1:B5", ((Formula) series.getValue()).getContent());
        assertEquals("=C4", ((Formula) chart.getTitle().getTextObject()).getContent());

        // shifting a copied bubble definition leaves the original's formulas
        BubbleSeriesValue bubble = new BubbleSeriesValue();
        bubble.setBubbleSereisName("=A1");
        bubble.setBubbleSeriesX(new Formula("=B1"));
        BubbleReportDefinition bubbles = new BubbleReportDefinition();
        bubbles.add(bubble);
        ((BubbleReportDefinition) bubbles.clone()).modDefinitionFormulaString(new MOD_COLUMN_ROW(MOD_COLUMN_ROW.INSERT_ROW, 0, 2));
        assertEquals("=A1", bubble.getBubbleSereisName());
        assertEquals("=B1", ((Formula) bubble.getBubbleSeriesX()).getContent());
    }

    @Test
    public void switchingKeepsAMatchingPlotAndReplacesAnother() {
        LinePlot line = new LinePlot();
        Legend top = new Legend();
        top.setPosition(LegendGlyph.TOP);
        line.setLegend(top);
        Chart chart = new Chart(line);
        // Neither call replaces a plot with another plot of the same class: after both, the chart
        // still holds the original instance with its top legend.
        chart.switchPlot(new LinePlot());
        chart.changePlotInNewType(new LinePlot());
        assertSame(line, chart.getPlot());
        ChartCollection collection = new ChartCollection(chart);
        Bar2DPlot bar = new Bar2DPlot();
        // Switching through the collection acts on its selected chart, the only one here, and a
        // plot of a different class replaces the old plot.
        collection.switchPlot(bar);
        assertSame(bar, chart.getPlot());
        // the new plot takes over the legend of the one it replaces
        assertEquals(LegendGlyph.TOP, ((ChartGlyph) chart.createGlyph(bar.defaultChartData())).getLegendGlyph().getPosition());
        PiePlot pie = new PiePlot();
        // Unlike the same-class call above, changePlotInNewType replaces the plot when the class
        // differs.
        chart.changePlotInNewType(pie);
        assertSame(pie, chart.getPlot());
        // the first registered chart type of the selected chart's priority, a new chart each time
        assertTrue(collection.getChangeStateNewChart().getPlot() instanceof Bar2DPlot);
        // Each call builds a new Chart. In ChartTypeManager, Bar2DPlot is the first type
        // registered with the built-in priority.
        assertFalse(collection.getChangeStateNewChart() == collection.getChangeStateNewChart());
    }

    @Test
    public void multiChartModeNeedsTwoChartsAndASwitchableSelection() {
        // The anonymous subclass forces supportChange to true, so only the chart count decides the
        // first two checks.
        ChartCollection collection = new ChartCollection(new Chart(new LinePlot()) {
            public boolean supportChange() {
                return true;
            }
        });
        collection.calculateMultiChartMode();
        assertEquals(SwitchState.DEFAULT, collection.getState());
        assertFalse(collection.getChangeConfigAttr().isEnable());
        collection.addNamedChart("bar", new Chart(new Bar2DPlot()));
        collection.calculateMultiChartMode();
        // Two charts with a switchable selection give the CHANGE state and enable switching.
        assertEquals(SwitchState.CHANGE, collection.getState());
        assertTrue(collection.getChangeConfigAttr().isEnable());
        // Index 1 is the plain Bar2DPlot chart without the override. Selecting it disables
        // switching again, so the selection counts, not only the number of charts.
        collection.setSelectedIndex(1);
        collection.calculateMultiChartMode();
        assertFalse(collection.getChangeConfigAttr().isEnable());
    }

    @Test
    public void dependenceExecuteSequenceAndDealFormulaCoverTitleAndAlertValue() {
        // Both charts share one alert Formula and use the same title text, so each cell name is
        // referenced twice across the collection.
        ChartCollection collection = new ChartCollection();
        Formula alert = new Formula("=D5");
        for (int i = 0; i < 2; i++) {
            LinePlot plot = new LinePlot();
            ((ValueAxis) plot.getyAxis()).setAlertValues(new ChartAlertValue[]{new ChartAlertValue(alert)});
            Chart chart = new Chart(plot);
            chart.setTitle(new Title("=C2"));
            collection.addNamedChart("c" + i, chart);
        }
        // dependence lists each referenced cell once: two names, C2 and D5, for four references.
        String[] names = collection.dependence(Calculator.createCalculator());
        assertEquals(new HashSet<String>(Arrays.asList("C2", "D5")), new HashSet<String>(Arrays.asList(names)));
        assertEquals(2, names.length);

        List<String> sequence = new ArrayList<String>();
        for (Object formula : collection.buidExecuteSequenceList(Calculator.createCalculator())) {
            sequence.add(((Formula) formula).getContent());
        }
        // per chart: the title, then the plot's formulas
        assertEquals("=C2", sequence.get(0));
        // The second chart's title sits at half the length, so each chart contributes the same
        // number of formulas. With three per chart, for example, the size is 6 and the second =C2
        // is at index 3.
        assertEquals(sequence.size() / 2, sequence.lastIndexOf("=C2"));
        // D5 falls among the first chart's plot formulas, between its title and the second chart's
        // title.
        assertTrue(sequence.subList(1, sequence.size() / 2).contains("=D5"));

        Calculator cells = Calculator.createCalculator();
        cells.pushNameSpace(new MapNameSpace().put("C2", "Sales").put("D5", 40));
        // dealFormula stores results in the formulas themselves. Since the alert formula is
        // shared, its one result of 40 stands for both charts.
        collection.dealFormula(cells);
        assertEquals("Sales", ((Formula) collection.getChart(1).getTitle().getTextObject()).getResult());
        assertEquals(40, alert.getResult());

        // after applying a format the axis has no alert values, and each pass skips them
        ((ValueAxis) ((LinePlot) collection.getChart(1).getPlot()).getyAxis()).checkSimpleAxis4PlotDemo();
        assertEquals(2, collection.dependence(cells).length);
        // These passes have no asserts; each only has to complete with an axis that holds no alert
        // values.
        collection.dealFormula(cells);
        collection.buidExecuteSequenceList(cells);
        collection.modFormulaString(new MOD_COLUMN_ROW(MOD_COLUMN_ROW.INSERT_ROW, 1, 2));
    }

    @Test
    public void paintDrawsTheSelectedChartFromItsDefaultData() {
        // The collection holds a meter chart and a bar chart, and index 1 selects the bar chart,
        // so paint must draw the selected chart rather than the first one.
        ChartCollection collection = new ChartCollection(new Chart(new MeterPlot()));
        Chart bar = new Chart(new Bar2DPlot());
        collection.addNamedChart("bar", bar);
        collection.setSelectedIndex(1);
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB);
        // paint draws at 300 by 200 and 96 dpi with a default Style. The result must match the bar
        // chart rendered from its own default data.
        collection.paint(image.getGraphics(), 300, 200, 96, new Style());

        assertSameImage((BufferedImage) bar.createGlyph(bar.defaultChartData()).toImage(300, 200, 96), image);

        // the painter draws its selected glyph at its own size
        ChartPainter painter = (ChartPainter) collection.createChartPainterJustTableDataAndDealFormual(Calculator.createCalculator(), 300, 200);
        // The painter's selected glyph follows the collection's selected index, here glyph 1.
        assertSame(painter.getGlyph(1), painter.getSelectedGlyph());
        image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB);
        painter.paint(image.getGraphics(), 96);
        assertSameImage((BufferedImage) painter.getGlyph(1).toImage(300, 200, 96), image);
    }

    /**
     * Samples every fifth pixel across the fixed 300 by 200 area, 60 by 40 = 2400 points. Both
     * images must be at least that size, or getRGB throws.
     */
    private static void assertSameImage(BufferedImage expected, BufferedImage image) {
        for (int x = 0; x < 300; x += 5) {
            for (int y = 0; y < 200; y += 5) {
                assertEquals(expected.getRGB(x, y), image.getRGB(x, y));
            }
        }
    }

    @Test
    public void nullAndDefaultDataFollowPlotAndCategoryLevels() {
        // A chart without a plot still yields null data: one blank category label and one series.
        NormalChartData none = (NormalChartData) new Chart().createNullChartData();
        assertEquals("", none.getCategoryLabel(0));
        assertEquals(1, none.getSeriesCount());
        // The type of the null data depends on the plot: a meter gets MeterChartData.
        assertTrue(new Chart(new MeterPlot()).createNullChartData() instanceof MeterChartData);

        Chart chart = new Chart(new LinePlot());
        NormalReportDataDefinition definition = new NormalReportDataDefinition();
        chart.setFilterDefinition(definition);
        assertNull(((NormalChartData) chart.defaultChartData()).getSecondCates());
        // Each addMoreCate call adds one category level: the first gives second categories, and
        // the second gives third categories.
        definition.addMoreCate("=B1:B3");
        NormalChartData second = (NormalChartData) chart.defaultChartData();
        assertTrue(second.getSecondCates().length > 0);
        assertNull(second.getThirdCates());
        definition.addMoreCate("=C1:C3");
        assertTrue(((NormalChartData) chart.defaultChartData()).getThirdCates().length > 0);
        // a pie has a single category level
        chart.setPlot(new PiePlot());
        assertNull(((NormalChartData) chart.defaultChartData()).getSecondCates());
    }
}
