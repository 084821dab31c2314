/*
 * Holds a map area's title values in an insertion-ordered list, read back by count and index.
 */
package com.fr.chart.chartdata;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of one map area, one per title.
 */
public class BaseMapAreaValue {

    private List<BaseMapTitleValue> titleValues = new ArrayList<BaseMapTitleValue>();

    public BaseMapAreaValue() {
    }

    public void addTitleValue(BaseMapTitleValue value) {
        titleValues.add(value);
    }

    public int getTitleValueSize() {
        return titleValues.size();
    }

    public BaseMapTitleValue getTitleValue(int index) {
        // An index outside 0 to size minus one throws IndexOutOfBoundsException.
        return titleValues.get(index);
    }
}
