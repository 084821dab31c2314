package com.fr.chart.chartdata;

import com.fr.base.TableData;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.general.data.DataModel;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLableReader;
import java.util.*;
import java.util.List;
import java.awt.font.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.text.*;
import java.math.*;

public abstract class NormalTableDataDefinition extends TopDefinitionProvider {

    public NormalTableDataDefinition() {}
    protected String[] categoryLabels;
    protected Object secondLabels;
    protected Object thirdLabels;
    public void setTableData(TableData a0) { }
    public void setCategoryName(String a0) { }
    public ChartData createChartData(DataModel a0, DataProcessor a1) { return null; }
    public void initAllCateLabels(DataModel a0, DataProcessor a1) { }
    public String getCategoryName() { return null; }
    public int getCategoryIndex(DataModel a0, int a1) { return 0; }
    public JSONObject createDataConfig() throws JSONException { return null; }
    public String getDataDefinitionType() { return null; }
    public void readXML(XMLableReader a0) { }
    public int add2ColumnListWithName(DataModel a0, List a1, String a2, DataProcessor a3) { return 0; }
    public TableData getTableData() { return null; }
}
