package com.fr.stable.html;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class Tag {

    public Tag() {}
    public Tag(String a0) {}
    public void attr(String a0, String a1) { }
}
