// Stand-in for the report platform's chart collection interface.
package com.fr.base.chart;

import com.fr.stable.xml.XMLable;

/** The charts of a chart element, stored as XML. */
public interface BaseChartCollection extends XMLable {
}
