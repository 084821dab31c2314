package com.fr.stable.xml;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class XMLPrintWriter {

    public XMLPrintWriter startTAG(String a0) { return null; }
    public void end() { }
    public XMLPrintWriter attr(String a0, Object a1) { return null; }
}
