package com.fr.stable.core;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class IteratorChain implements Iterator {

    public IteratorChain(Iterator[] a0) {}
    public boolean hasNext() { return false; }
    public Object next() { return null; }
}
