// Stand-in for the report platform's table data: a source that gives a DataModel.
package com.fr.base;

import com.fr.general.data.DataModel;
import com.fr.script.Calculator;

/** A source of table rows. */
public abstract class TableData {

    /** The rows of this table data, computed with the calculator. */
    public abstract DataModel createDataModel(Calculator calculator);
}
