package com.fr.base.chart.chartdata.model;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class NormalDataModel extends DataProcessor {

    public NormalDataModel() {}
}
