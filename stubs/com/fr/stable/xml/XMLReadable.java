package com.fr.stable.xml;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class XMLReadable {

    public void readXML(XMLableReader a0) { }
}
