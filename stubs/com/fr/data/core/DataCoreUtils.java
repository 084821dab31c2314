// Stand-in for the report platform's data model utilities.
package com.fr.data.core;

import com.fr.general.ComparatorUtils;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;

/** Helpers over DataModel. */
public class DataCoreUtils {

    /** The index of the first column with that name (case-insensitive), or -1. */
    public static int getColumnIndexByName(DataModel model, String name) throws TableDataException {
        for (int i = 0, n = model.getColumnCount(); i < n; i++) {
            if (ComparatorUtils.tableDataColumnNameEquals(name, model.getColumnName(i))) {
                return i;
            }
        }
        return -1;
    }
}
