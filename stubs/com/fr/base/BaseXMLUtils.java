// Stand-in for the report platform's XML helpers for fonts.
package com.fr.base;

import com.fr.general.FRFont;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;

/** Writes a font as {@code <FRFont name style size foreground/>} and reads it back. */
public class BaseXMLUtils {

    private static final String FONT_TAG = "FRFont";

    /** True for the tag name writeFRFont uses. */
    public static boolean isFRFontTagName(String tagName) {
        return FONT_TAG.equals(tagName);
    }

    /** Reads the font from the attributes of the current element; missing ones take the default font's. */
    public static FRFont readFRFont(XMLableReader reader) {
        FRFont def = FRFont.getInstance();
        return FRFont.getInstance(reader.getAttrAsString("name", def.getName()),
                reader.getAttrAsInt("style", def.getStyle()),
                reader.getAttrAsFloat("size", def.getSize2D()),
                reader.getAttrAsColor("foreground", def.getForeground()));
    }

    /** Writes the font as an FRFont element; the foreground as Color.getRGB(). */
    public static void writeFRFont(XMLPrintWriter writer, FRFont font) {
        Color fg = font.getForeground();
        writer.startTAG(FONT_TAG).attr("name", font.getName()).attr("style", font.getStyle())
                .attr("size", font.getSize2D()).attr("foreground", fg == null ? null : fg.getRGB()).end();
    }
}
