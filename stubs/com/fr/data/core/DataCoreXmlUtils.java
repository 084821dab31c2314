package com.fr.data.core;

import com.fr.data.util.function.DataFunction;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class DataCoreXmlUtils {

    public static DataFunction readXMLDataFunction(String a0) { return null; }
}
