// Stand-in for the report platform's web session: its parameters and data source.
package com.fr.web.core;

import com.fr.data.TableDataSource;

import java.util.Map;

/** A report session: the parameters it runs with and its data source. */
public class SessionIDInfor {

    private final Map parameters;
    private final TableDataSource tableDataSource;

    /** A session with the given parameters (name to value) and data source; both may be null. */
    public SessionIDInfor(Map parameters, TableDataSource tableDataSource) {
        this.parameters = parameters;
        this.tableDataSource = tableDataSource;
    }

    /** The parameters to execute with, name to value. */
    public Map getParameterMap4Execute() {
        return parameters;
    }

    /** The data source of the session. */
    public TableDataSource getTableDataSource() {
        return tableDataSource;
    }
}
