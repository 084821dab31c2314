// Stand-in for the report platform's export callback, passed to chart image export.
package com.fr.base.chart.chartdata;

/** A callback of an image export. */
public abstract class CallbackEvent {
}
