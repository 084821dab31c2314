package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLableReader;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class TableDataDefinition extends TopDefinitionProvider {

    public TableDataDefinition() {}
    public void addValueInColumnWithName(ArrayList a0, DataModel a1, ArrayList a2, int a3, int a4) throws TableDataException { }
    public JSONObject createDataConfig() throws JSONException { return null; }
    public void readXML(XMLableReader a0) { }
    public ChartData calcu4ChartData(Calculator a0, DataProcessor a1) { return null; }
}
