package com.fr.base;

import com.fr.general.FRFont;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class DefaultValues {

    public FRFont getFRFont() { return null; }
}
