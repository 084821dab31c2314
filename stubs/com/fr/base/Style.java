// Stand-in for the report platform's cell style: only passed through by the chart engine.
package com.fr.base;

/** Style of the report cell that holds a chart. */
public class Style {
}
