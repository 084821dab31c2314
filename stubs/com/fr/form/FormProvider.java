// Stand-in for the report platform's form: a data source whose widgets have default values.
package com.fr.form;

import com.fr.data.TableDataSource;

import java.util.Map;

/** A form data source. */
public abstract class FormProvider extends TableDataSource {

    /** The default values of the form widgets by widget name. */
    public abstract Map getWidgetDefaultValueMap();
}
