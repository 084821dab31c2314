package com.fr.general.xml;

import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class GeneralXMLTools {

    public static Object readObject(XMLableReader a0) { return null; }
    public static void writeObject(XMLPrintWriter a0, Object a1) { }
    public static void writeXMLable(XMLPrintWriter a0, Object a1, String a2) { }
    public static Object readXMLable(XMLableReader a0) { return null; }
}
