package com.fr.stable.xml;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class XMLVersion {

    public boolean isBefore702_FOR_CHART_PIE() { return false; }
}
