package com.fr.calculate.cell;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class BEProvider {

    public BoxCEProvider get_ce_from() { return null; }
}
