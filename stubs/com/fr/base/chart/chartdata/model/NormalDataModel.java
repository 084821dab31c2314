// Stand-in for the report platform's plain chart data processor: all rows, no filtering.
package com.fr.base.chart.chartdata.model;

import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;

import java.util.LinkedHashSet;
import java.util.Set;

/** Reads every row as it is. */
public class NormalDataModel extends DataProcessor {

    /** The plain processor. */
    public NormalDataModel() {
    }

    /** The distinct values of the column in first-seen order. */
    public Object[] getDistinctValues(DataModel model, int column) throws TableDataException {
        Set<Object> values = new LinkedHashSet<Object>();
        for (int i = 0, n = model.getRowCount(); i < n; i++) {
            values.add(model.getValueAt(i, column));
        }
        return values.toArray();
    }
}
