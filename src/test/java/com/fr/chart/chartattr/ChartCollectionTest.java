package com.fr.chart.chartattr;

import com.fr.base.Formula;
import com.fr.base.MemoryTableData;
import com.fr.chart.base.ChartConstants;
import com.fr.chart.base.ChartCustomRendererType;
import com.fr.chart.chartdata.NormalReportDataDefinition;
import com.fr.chart.chartdata.OneValueCDDefinition;
import com.fr.chart.chartdata.SeriesDefinition;
import com.fr.chart.chartglyph.ChartGlyph;
import com.fr.chart.chartglyph.CustomAttr;
import com.fr.chart.chartglyph.DataSeries;
import com.fr.data.condition.CommonCondition;
import com.fr.data.core.Compare;
import com.fr.data.util.function.SumFunction;
import com.fr.general.RegistEditionException;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.io.StringWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChartCollectionTest {

    /** A combined plot whose second series is drawn as a line, the rest as bars. */
    static CustomPlot barAndLine() {
        CustomPlot plot = new CustomPlot();
        CustomAttr line = new CustomAttr(ChartCustomRendererType.LINE_RENDERER);
        line.setCondition(new CommonCondition(ChartConstants.SERIES_INDEX, new Compare(Compare.EQUALS, 2)));
        plot.getCustomTypeCondition().addConditionAttr(line);
        return plot;
    }

    private static ChartCollection readBack(ChartCollection collection) {
        StringWriter out = new StringWriter();
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        writer.startTAG("ChartCollection");
        collection.writeXML(writer);
        writer.end();
        writer.flush();
        return (ChartCollection) XMLableReader.create(out.toString()).readXMLObject(new ChartCollection());
    }

    @Test(expected = RegistEditionException.class)
    public void mapPlotIsRefusedWithoutLicence() {
        readBack(new ChartCollection(new Chart(new MapPlot())));
    }

    @Test
    public void collectionOfFourChartsReadsBackEqual() {
        ChartCollection collection = new ChartCollection(new Chart(barAndLine()));
        collection.addNamedChart("gantt", new Chart(new GanttPlot()));
        collection.addNamedChart("meter", new Chart(new MeterPlot()));
        XYScatterPlot xy = new XYScatterPlot();
        xy.setCurve(true);
        collection.addNamedChart("xy", new Chart(xy));

        ChartCollection read = readBack(collection);

        assertEquals(4, read.getChartCount());
        assertEquals("xy", read.getChartName(3));
        assertTrue(read.getChart(1).getPlot() instanceof GanttPlot);
        assertEquals(collection, read);
        assertTrue(((XYScatterPlot) read.getChart(3).getPlot()).isCurve());
    }

    @Test
    public void painterHasOneGlyphPerChartWithTheComputedData() {
        MemoryTableData table = new MemoryTableData(new String[]{"cate", "series", "value"}, new Object[][]{
                {"A", "s1", 1}, {"A", "s1", 2}, {"B", "s1", 5}, {"B", "s2", 7}});
        Chart bound = new Chart(new LinePlot());
        bound.setFilterDefinition(new OneValueCDDefinition(table, "cate", "series", "value", new SumFunction()));
        ChartCollection collection = new ChartCollection();
        collection.addNamedChart("=\"Sales\"", bound);
        collection.addNamedChart("empty", new Chart(new MeterPlot()));

        ChartPainter painter = (ChartPainter) collection.createChartPainterJustTableDataAndDealFormual(
                Calculator.createCalculator(), 400, 300);

        assertEquals(2, painter.getGlyphCount());
        assertEquals("Sales", painter.getGlyphName(0));
        DataSeries s1 = ((ChartGlyph) painter.getGlyph(0)).getPlotGlyph().getSeries(0);
        assertEquals(3, s1.getDataPoint(0).getValue(), 0);
        assertEquals(5, s1.getDataPoint(1).getValue(), 0);
        assertEquals(2, ((ChartGlyph) painter.getGlyph(0)).getPlotGlyph().getSeriesSize());
        // the unbound meter gets the null data: one point valued 0
        assertEquals(0, ((ChartGlyph) painter.getGlyph(1)).getPlotGlyph().getSeries(0).getDataPoint(0).getValue(), 0);
    }

    @Test
    public void modFormulaStringShiftsDefinitionAndTitle() {
        NormalReportDataDefinition definition = new NormalReportDataDefinition();
        definition.setCategoryName(new Formula("=A1:A3"));
        SeriesDefinition series = new SeriesDefinition();
        series.setSeriesName("s");
        series.setValue(new Formula("=B1:B3"));
        definition.add(series);
        Chart chart = new Chart(new LinePlot());
        chart.setTitle(new Title("=C2"));
        chart.setFilterDefinition(definition);

        new ChartCollection(chart).modFormulaString(new MOD_COLUMN_ROW(MOD_COLUMN_ROW.INSERT_ROW, 1, 2));

        assertEquals("=A1:A5", ((Formula) definition.getCategoryName()).getContent());
        assertEquals("=B1:B5", ((Formula) series.getValue()).getContent());
        assertEquals("=C4", ((Formula) chart.getTitle().getTextObject()).getContent());
    }
}
