package com.fr.chart.chartattr;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class SwitchState {

    public static final SwitchState CHANGE = new SwitchState();
    public static final SwitchState DEFAULT = new SwitchState();
}
