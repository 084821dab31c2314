package com.fr.form;

import com.fr.data.TableDataSource;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class FormProvider extends TableDataSource {

    public Object getWidgetDefaultValueMap() { return null; }
}
