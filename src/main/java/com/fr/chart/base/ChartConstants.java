package com.fr.chart.base;

/**
 * Names of the data point values a condition can test, each with its display names (Chinese,
 * English), and the display units of value axes.
 */
public class ChartConstants {

    /** Condition column: category index. */
    public static final String CATEGORY_INDEX = "CATEGORY_INDEX";
    /** Condition column: series index. */
    public static final String SERIES_INDEX = "SERIES_INDEX";
    /** Condition column: value. */
    public static final String VALUE = "VALUE";
    /** Condition column: category name. */
    public static final String CATEGORY_NAME = "CATEGORY_NAME";
    /** Condition column: series name. */
    public static final String SERIES_NAME = "SERIES_NAME";
    /** Condition column: project id. */
    public static final String PROJECT_ID = "PROJECT_ID";
    /** Condition column: step index. */
    public static final String STEP_INDEX = "STEP_INDEX";
    /** Condition column: step name. */
    public static final String STEP_NAME = "STEP_NAME";
    /** Condition column: area name. */
    public static final String AREA_NAME = "AREA_NAME";
    /** Condition column: area value. */
    public static final String AREA_VALUE = "AREA_VALUE";

    /**
     * Parallel to UNIT_NAMES: entry i of each names the same unit. Both must keep the same order
     * and length, because the lookup indexes both by UNIT_KEYS.length.
     */
    private static final String[] UNIT_KEYS = {
            "Unit_Hundred", "Unit_Thousand", "Unit_Ten_Thousand", "Unit_Hundred_Thousand",
            "Unit_Million", "Unit_Ten_Million", "Unit_Hundred_Million", "Unit_Billion"
    };
    private static final String[] UNIT_NAMES = {"百", "千", "万", "十万", "百万", "千万", "亿", "十亿"};

    /** Display names of CATEGORY_INDEX. */
    public static String[] getCagoryIndexKeys() {
        // Each getter returns a new array, so a caller that changes it affects no one else.
        // ChartUtils.getConditionName matches against these arrays.
        return new String[]{"分类序号", "Category Index"};
    }

    /** Display names of SERIES_INDEX. */
    public static String[] getSeriesIndexKeys() {
        return new String[]{"系列序号", "Series Index"};
    }

    /** Display names of VALUE. */
    public static String[] getValueKeys() {
        return new String[]{"值", "Value"};
    }

    /** Display names of CATEGORY_NAME. */
    public static String[] getCategoryNameKeys() {
        return new String[]{"分类名", "Category Name"};
    }

    /** Display names of SERIES_NAME. */
    public static String[] getSeriesNameKeys() {
        return new String[]{"系列名", "Series Name"};
    }

    /** Display names of PROJECT_ID. */
    public static String[] getProjectIdKeys() {
        return new String[]{"项目ID", "Project ID"};
    }

    /** Display names of STEP_INDEX. */
    public static String[] getStepIndexKyes() {
        return new String[]{"阶段序号", "Step Index"};
    }

    /** Display names of STEP_NAME. */
    public static String[] getStepNameKeys() {
        return new String[]{"阶段名", "Step Name"};
    }

    /** Display names of AREA_NAME. */
    public static String[] getAreaNamesKeys() {
        return new String[]{"区域名", "Area Name"};
    }

    /** Display names of AREA_VALUE. */
    public static String[] getAreaValueKeys() {
        return new String[]{"区域值", "Area Value"};
    }

    /** The unit key (e.g. "Unit_Ten_Thousand") of a key or of its Chinese name; null for others. */
    public static String getUnitValueFromKey(String key) {
        for (int i = 0; i < UNIT_KEYS.length; i++) {
            // A key may be the unit key or its Chinese name. Either returns the unit key, and a
            // null key matches nothing.
            if (UNIT_KEYS[i].equals(key) || UNIT_NAMES[i].equals(key)) {
                return UNIT_KEYS[i];
            }
        }
        return null;
    }
}
