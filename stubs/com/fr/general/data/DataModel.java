package com.fr.general.data;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class DataModel {

    public int getRowCount() { return 0; }
    public Object getValueAt(int a0, int a1) { return null; }
    public int getColumnCount() { return 0; }
    public Object getColumnName(int a0) { return null; }
}
