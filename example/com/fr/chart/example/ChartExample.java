package com.fr.chart.example;

import com.fr.base.Formula;
import com.fr.base.MemoryTableData;
import com.fr.base.chart.BaseChartGlyph;
import com.fr.chart.chartattr.Bar2DPlot;
import com.fr.chart.chartattr.Chart;
import com.fr.chart.chartattr.ChartCollection;
import com.fr.chart.chartattr.ChartPainter;
import com.fr.chart.chartattr.LinePlot;
import com.fr.chart.chartdata.NormalReportDataDefinition;
import com.fr.chart.chartdata.OneValueCDDefinition;
import com.fr.chart.chartdata.SeriesDefinition;
import com.fr.chart.chartglyph.ChartGlyph;
import com.fr.data.util.function.SumFunction;
import com.fr.script.Calculator;
import com.fr.stable.script.MapNameSpace;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import javax.imageio.ImageIO;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Does the host's part: makes a table and a few cells, builds a chart collection, computes and
 * paints its charts to PNG files, writes its XML, reads it back and prints the first glyph's JSON.
 * Usage: ChartExample [output folder, default the working directory].
 */
public class ChartExample {

    /**
     * Runs the example.
     */
    public static void main(String[] args) throws Exception {
        // The first argument names the output folder; without one, files go to the working
        // directory.
        File dir = new File(args.length > 0 ? args[0] : ".");
        // The return value is ignored. If the folder still does not exist, the file writes below
        // throw.
        dir.mkdirs();

        // A small table and a few cells for the formula stand-in.
        MemoryTableData table = new MemoryTableData(new String[]{"Region", "Quarter", "Sales"}, new Object[][]{
                {"North", "Q1", 120}, {"North", "Q2", 150}, {"South", "Q1", 90}, {"South", "Q2", 130}});
        Calculator calculator = Calculator.createCalculator();
        // These names are what the formulas A1:A3 and B1:B3 resolve against. Each has three cells,
        // so the three categories line up with the three values.
        calculator.pushNameSpace(new MapNameSpace().put("A1", "Jan").put("A2", "Feb").put("A3", "Mar")
                .put("B1", 30).put("B2", 45).put("B3", 25));

        // One chart over the table, one over the cells.
        Chart tableChart = new Chart(new Bar2DPlot());
        tableChart.setFilterDefinition(new OneValueCDDefinition(table, "Quarter", "Region", "Sales", new SumFunction()));
        NormalReportDataDefinition cells = new NormalReportDataDefinition();
        cells.setCategoryName(new Formula("A1:A3"));
        SeriesDefinition visits = new SeriesDefinition();
        visits.setSeriesName("Visits");
        visits.setValue(new Formula("B1:B3"));
        cells.add(visits);
        Chart cellChart = new Chart(new LinePlot());
        cellChart.setFilterDefinition(cells);
        ChartCollection collection = new ChartCollection();
        collection.addNamedChart("Sales", tableChart);
        collection.addNamedChart("Visits", cellChart);

        // Compute and paint the charts as the host does.
        ChartPainter painter = (ChartPainter) collection.createChartPainterJustTableDataAndDealFormual(calculator, 400, 300);
        for (int i = 0; i < painter.getGlyphCount(); i++) {
            File png = new File(dir, "chart-" + i + ".png");
            // The cast relies on toImage returning a RenderedImage, which ImageIO.write requires.
            ImageIO.write((RenderedImage) painter.getGlyph(i).toImage(400, 300, 96), "png", png);
            System.out.println("Wrote " + png);
        }

        // Write the XML, read it back and compare.
        File xml = new File(dir, "charts.xml");
        FileOutputStream out = new FileOutputStream(xml);
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        // The host writes the collection inside a tag of its own.
        writer.startTAG("ChartCollection");
        collection.writeXML(writer);
        // This closes the ChartCollection tag opened above. It must come before close, or the
        // element is left unterminated.
        writer.end();
        writer.close();
        ChartCollection read = new ChartCollection();
        InputStream in = new FileInputStream(xml);
        // This fills the empty collection in place rather than returning a new one.
        XMLableReader.create(in).readXMLObject(read);
        in.close();
        // Equality is checked against the in-memory collection, so anything that does not survive
        // the XML round trip prints false here.
        System.out.println("Wrote " + xml + "; read back equal: " + collection.equals(read));

        // This assumes the painter produced at least one glyph and that it is a ChartGlyph.
        BaseChartGlyph first = painter.getGlyph(0);
        System.out.println(((ChartGlyph) first).toJSONObject(new Repository()).toString(2));
    }
}
