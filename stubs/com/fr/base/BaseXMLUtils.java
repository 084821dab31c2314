package com.fr.base;

import com.fr.general.FRFont;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class BaseXMLUtils {

    public static boolean isFRFontTagName(String a0) { return false; }
    public static FRFont readFRFont(XMLableReader a0) { return null; }
    public static void writeFRFont(XMLPrintWriter a0, FRFont a1) { }
}
