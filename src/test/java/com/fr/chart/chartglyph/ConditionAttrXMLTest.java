/*
 * Checks that condition attributes keep every series attribute through writing and reading XML. It
 * also checks that cloning copies those attributes instead of sharing them, and that an old line
 * entry is read as separate style and colour attributes. The contents helper builds the same
 * non-default label setup on each call, so a fresh call serves as the expected value after a clone
 * has been changed.
 */
package com.fr.chart.chartglyph;

import com.fr.base.background.ColorBackground;
import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.AttrAxisPosition;
import com.fr.chart.base.AttrBackground;
import com.fr.chart.base.AttrColor;
import com.fr.chart.base.AttrContents;
import com.fr.chart.base.AttrLineStyle;
import com.fr.chart.base.AttrMarkerType;
import com.fr.chart.base.ChartAxisPosition;
import com.fr.chart.base.ChartCustomRendererType;
import com.fr.chart.base.TextAttr;
import com.fr.general.FRFont;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.awt.Color;
import java.awt.Font;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

public class ConditionAttrXMLTest {

    /**
     * Every field is set away from its default, so a lost or shared field shows up in the equality
     * checks; the percent format accepts any Format, here a date pattern.
     */
    private static AttrContents contents() {
        AttrContents contents = new AttrContents("${SERIES}${BR}${VALUE}");
        contents.setFormat(new DecimalFormat("#.00"));
        contents.setPercentFormat(new SimpleDateFormat("yyyy-MM"));
        contents.setPosition(6);
        contents.setShowGuidLine(true);
        TextAttr text = new TextAttr();
        text.setFRFont(FRFont.getInstance("Serif", Font.BOLD, 14, Color.BLUE));
        text.setRotation(45);
        contents.setTextAttr(text);
        return contents;
    }

    /**
     * Writes the attribute and reads it into a new CustomAttr, which callers cast back to check
     * its renderer.
     */
    private static Object readBack(ConditionAttr attr) {
        StringWriter out = new StringWriter();
        attr.writeXML(XMLPrintWriter.create(out));
        return XMLableReader.create(out.toString()).readXMLObject(new CustomAttr());
    }

    /** Each attribute keeps its own values through the XML of a condition attribute. */
    @Test
    public void attributesReadBackAsWritten() {
        CustomAttr attr = new CustomAttr(ChartCustomRendererType.AREA_STACK);
        attr.setName("hot");
        // A colour with alpha 40 checks that transparency survives along with red, green and blue.
        attr.addDataSeriesCondition(new AttrColor(new Color(10, 20, 30, 40)));
        attr.addDataSeriesCondition(new AttrLineStyle(3));
        attr.addDataSeriesCondition(new AttrMarkerType("Triangle"));
        attr.addDataSeriesCondition(new AttrAxisPosition(ChartAxisPosition.AXIS_RIGHT));
        attr.addDataSeriesCondition(new AttrBackground(ColorBackground.getInstance(Color.ORANGE)));
        AttrAlpha alpha = new AttrAlpha();
        alpha.setAlpha(0.3f);
        attr.addDataSeriesCondition(alpha);
        attr.addDataSeriesCondition(contents());
        CustomAttr read = (CustomAttr) readBack(attr);
        assertEquals(attr, read);
        // assertSame shows that the renderer and the axis position come back as the shared
        // constant instances, not as new equal objects.
        assertSame(ChartCustomRendererType.AREA_STACK, read.getRenderer());
        assertSame(ChartAxisPosition.AXIS_RIGHT, read.getExisted(AttrAxisPosition.class).getAxisPosition());
        // a renderer given by its index is drawn as that renderer, not as a bar
        assertFalse(new CustomAttr(ChartCustomRendererType.LINE_RENDERER.getRendererType()).is2DBarShapeRender());
    }

    /** A clone's attributes are copies: changing them leaves the source alone. */
    @Test
    public void cloneIsDeep() throws Exception {
        ConditionAttr attr = new ConditionAttr();
        attr.addDataSeriesCondition(contents());
        ConditionAttr cloned = (ConditionAttr) attr.clone();
        AttrContents c = cloned.getExisted(AttrContents.class);
        ((DecimalFormat) c.getFormat()).applyPattern("0");
        c.getTextAttr().setRotation(0);
        // A fresh contents() must equal the untouched source.
        assertEquals(contents(), attr.getExisted(AttrContents.class));
    }

    /** An old AttrLine becomes a line style and a colour. */
    @Test
    public void oldLineBecomesStyleAndColor() {
        String xml = "<C><ConditionAttr><AttrList>"
                + "<Attr class=\"com.fr.chart.base.AttrColor\"><AttrColor seriesColor=\"-1\"/></Attr>"
                + "<Attr class=\"com.fr.chart.base.AttrLine\"><AttrLine lineStyle=\"4\" lineColor=\"-65536\"/></Attr>"
                + "</AttrList></ConditionAttr></C>";
        ConditionAttr attr = (ConditionAttr) XMLableReader.create(xml).readXMLObject(new ConditionAttr());
        // The AttrLine colour -65536, opaque red, takes the place of the earlier AttrColor of -1
        // instead of adding a third entry, so only the style and the colour remain.
        assertEquals(2, attr.getDataSeriesConditionCount());
        assertEquals(4, attr.getExisted(AttrLineStyle.class).getLineStyle());
        assertEquals(Color.RED, attr.getExisted(AttrColor.class).getSeriesColor());
    }
}
