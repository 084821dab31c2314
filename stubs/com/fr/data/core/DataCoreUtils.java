package com.fr.data.core;

import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public class DataCoreUtils {

    public static int getColumnIndexByName(DataModel a0, String a1) throws TableDataException { return 0; }
}
