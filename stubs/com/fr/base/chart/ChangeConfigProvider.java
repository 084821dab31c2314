// Stand-in for the report platform's chart switch settings.
package com.fr.base.chart;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

/** Settings for switching between the charts of a collection on the web. */
public abstract class ChangeConfigProvider {

    /** The settings as JSON for the web page. */
    public abstract JSONObject toJSONObject(Repository repository) throws JSONException;
}
