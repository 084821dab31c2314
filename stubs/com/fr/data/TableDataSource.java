// Stand-in for the report platform's table data source: the data a report runs on.
package com.fr.data;

import com.fr.stable.script.CalculatorKey;

/** The table data of a running report. */
public abstract class TableDataSource {

    /** Calculator attribute key under which the current TableDataSource is kept. */
    public static final CalculatorKey KEY = new CalculatorKey("TableDataSource");
}
