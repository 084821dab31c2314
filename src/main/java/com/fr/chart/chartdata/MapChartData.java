package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.ChartData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Map chart data: areas by name, in the order added, each with its title values.
 */
public class MapChartData extends ChartData {

    /**
     * LinkedHashMap keeps areas in first-insert order; getAreaNames and the category count follow
     * that order.
     */
    private Map<Object, BaseMapAreaValue> areas = new LinkedHashMap<Object, BaseMapAreaValue>();
    private boolean hasLayerTo;

    public MapChartData() {
    }

    /**
     * Adds an area; an area added again replaces the earlier value and keeps its position.
     */
    public void addMapData(Object area, BaseMapAreaValue value) {
        areas.put(area, value);
    }

    /**
     * Marks data built for a map with layers.
     */
    public void setHasLayerTo(boolean hasLayerTo) {
        this.hasLayerTo = hasLayerTo;
    }

    public int getCategoryLabelCount() {
        return areas.size();
    }

    /**
     * Area names in order.
     */
    public List<Object> getAreaNames() {
        // This is a new list each call, so changing it does not touch the map.
        return new ArrayList<Object>(areas.keySet());
    }

    /**
     * Value of the named area, null when absent.
     */
    public BaseMapAreaValue getAreaValue(Object area) {
        return areas.get(area);
    }
}
