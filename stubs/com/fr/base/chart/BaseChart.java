// Stand-in for the report platform's chart interface.
package com.fr.base.chart;

import com.fr.stable.xml.XMLable;

/** A chart, stored as XML. */
public interface BaseChart extends XMLable {
}
