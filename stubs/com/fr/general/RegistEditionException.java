package com.fr.general;

import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class RegistEditionException extends RuntimeException {

    public RegistEditionException(Object a0) {}
}
