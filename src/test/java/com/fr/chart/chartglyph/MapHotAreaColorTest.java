/*
 * Tests MapHotAreaColor's automatic split of a value range into colour areas, and the round trip
 * of custom areas through its XML writer and reader. With no area count set, it yields 5 areas,
 * listed from the highest band down. Each area is paired with the colour at the same index of
 * initColor's array.
 */
package com.fr.chart.chartglyph;

import com.fr.chart.base.AreaColor;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.awt.Color;
import java.io.StringWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class MapHotAreaColorTest {

    /** Min 3, max 97 and 5 areas give 80-100 down to 0-20, darkest colour on top. */
    @Test
    public void autoSplitsRangeIntoRoundedAreas() {
        MapHotAreaColor hot = new MapHotAreaColor();
        // 3 and 97 round out to 0 and 100, so the five areas are each 20 wide.
        hot.refreshMinMax(3, 97);
        Color[] colors = hot.initColor();
        assertEquals(5, colors.length);
        assertEquals(hot.getMainColor(), colors[0]);
        for (int i = 0; i < 5; i++) {
            AreaColor ac = (AreaColor) hot.getAreaColorList().get(i);
            assertEquals(80 - 20 * i, ac.getMinNum(), 0);
            assertEquals(100 - 20 * i, ac.getMaxNum(), 0);
            assertEquals(colors[i], ac.getAreaColor());
        }
        assertEquals("80--100", hot.getLabelWithInt(0));
        // 3 falls in the lowest band, 0 to 20, which is last in the list.
        assertEquals(colors[4], hot.getColorWithValue(3));
        assertFalse(colors[1].equals(colors[2]));
        // a second call replaces the areas instead of adding more
        hot.initColor();
        assertEquals(5, hot.getAreaColorList().size());

        // a fractional range in 7 areas steps by 0.07 in decimal: 0.25-0.33 up to 0.73-0.81
        hot.setAreaNumber(7);
        hot.refreshMinMax(0.25, 0.75);
        hot.initColor();
        for (int i = 0; i < 7; i++) {
            AreaColor ac = (AreaColor) hot.getAreaColorList().get(i);
            // Worked: i = 0 gives 0.73 to 0.81 and i = 6 gives 0.25 to 0.33, each 0.08 wide; the
            // zero delta demands exactly these doubles.
            assertEquals((73 - 8 * i) / 100.0, ac.getMinNum(), 0);
            assertEquals((81 - 8 * i) / 100.0, ac.getMaxNum(), 0);
        }
    }

    /** Custom areas keep their bounds and colours through XML. */
    @Test
    public void customAreasReadBackAsWritten() {
        MapHotAreaColor hot = new MapHotAreaColor();
        hot.setUseType(MapHotAreaColor.CUSTOM);
        hot.addAreaColor(new AreaColor(50, 100.5, Color.RED));
        // A half-transparent colour and the fractional bound 100.5 are values the XML has to
        // carry.
        hot.addAreaColor(new AreaColor(0, 50, new Color(0, 0, 255, 128)));
        StringWriter out = new StringWriter();
        hot.writeXML(XMLPrintWriter.create(out));
        MapHotAreaColor read = (MapHotAreaColor) XMLableReader.create(out.toString()).readXMLObject(new MapHotAreaColor());
        assertEquals(hot, read);
        // 70 falls in the 50 to 100.5 area.
        assertEquals(Color.RED, read.getColorWithValue(70));
    }
}
