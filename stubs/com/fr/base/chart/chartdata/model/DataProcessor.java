// Stand-in for the report platform's chart data processor: how a chart reads values from table data.
package com.fr.base.chart.chartdata.model;

import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;

/** Reads chart values from a DataModel. */
public abstract class DataProcessor {

    /** The distinct values of a column. */
    public abstract Object[] getDistinctValues(DataModel model, int column) throws TableDataException;
}
