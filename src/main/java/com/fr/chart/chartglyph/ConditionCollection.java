package com.fr.chart.chartglyph;

import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.AttrColor;
import com.fr.chart.base.AttrLineStyle;
import com.fr.chart.base.AttrMarkerType;
import com.fr.chart.base.DataSeriesCondition;
import com.fr.chart.base.LineStyleInfo;
import com.fr.chart.base.SimpleResult;
import com.fr.data.condition.Result;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The default attributes of a plot and its list of condition attributes. A series or point takes
 * an attribute from the first condition attribute whose condition it meets and that holds one,
 * then from the default, and else gets the built-in default of ConditionAttrFactory.
 */
public class ConditionCollection implements XMLable, Cloneable, Serializable {
    private static final long serialVersionUID = 3307935133545592740L;
    private static final String DEFAULT_TAG = "DefaultAttr";
    private static final String ITEM_TAG = "ConditionAttrItem";

    private ConditionAttr defaultAttr = new ConditionAttr();
    /**
     * Order is priority: the first condition attribute that matches and holds the wanted class
     * wins.
     */
    private List<ConditionAttr> conditionAttrs = new ArrayList<ConditionAttr>();

    public ConditionCollection() {
    }

    public ConditionAttr getDefaultAttr() {
        return defaultAttr;
    }

    public void setDefaultAttr(ConditionAttr defaultAttr) {
        this.defaultAttr = defaultAttr;
    }

    /** Adds a condition attribute at the end. */
    public void addConditionAttr(ConditionAttr attr) {
        // An appended attribute has the lowest priority.
        conditionAttrs.add(attr);
    }

    public int getConditionAttrSize() {
        return conditionAttrs.size();
    }

    public ConditionAttr getConditionAttr(int index) {
        return conditionAttrs.get(index);
    }

    public ConditionAttr[] getAllConditionAttrList() {
        // This is a new array. Reordering it leaves the list as is, but the attributes are shared.
        return conditionAttrs.toArray(new ConditionAttr[conditionAttrs.size()]);
    }

    /** Removes every condition attribute; the default stays. */
    public void clearConditionAttr() {
        conditionAttrs.clear();
    }

    /** Adds the attributes to the condition attribute with the same condition, or adds it. */
    public void combineConditionAttr(ConditionAttr attr) {
        for (ConditionAttr existed : conditionAttrs) {
            // Only the first attribute with an equal condition is merged into, so list order and
            // priority stay as they were.
            if (existed.conditionEqualsTo(attr)) {
                existed.combineConditionAttrs(attr);
                return;
            }
        }
        conditionAttrs.add(attr);
    }

    /** The first condition attribute whose condition the result meets, else the default. */
    public ConditionAttr getAttrByResult(Object result) {
        Result res = toResult(result);
        // Every call builds a new calculator, and the conditions are evaluated in list order until
        // one matches.
        Calculator calculator = Calculator.createCalculator();
        for (ConditionAttr attr : conditionAttrs) {
            if (attr.eval(res, calculator)) {
                return attr;
            }
        }
        return defaultAttr;
    }

    /** The condition attribute of the series with the given index. */
    public ConditionAttr getAttrBySeriesIndex(int seriesIndex) {
        // The index is boxed to an Integer, which toResult turns into a SimpleResult.
        return getAttrByResult(seriesIndex);
    }

    /** Indexes of the series, 0 to count - 1, that no condition attribute takes. */
    public Integer[] getUnUsedSeriesIndex(int count) {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            // This compares identity: an attribute equal to the default but a different object
            // counts as used. Every index evaluates the conditions anew.
            if (getAttrByResult(i) == defaultAttr) {
                list.add(i);
            }
        }
        return list.toArray(new Integer[list.size()]);
    }

    /** Series indexes of the given DataSeries that no condition attribute takes. */
    public Integer[] getUnUsedSeriesIndex(List seriesList) {
        List<Integer> list = new ArrayList<Integer>();
        for (Object series : seriesList) {
            if (getAttrByResult(series) == defaultAttr) {
                // Each element must be a DataSeries, and toResult casts it to Result, else a
                // ClassCastException is thrown.
                list.add(((DataSeries) series).getSeriesIndex());
            }
        }
        return list.toArray(new Integer[list.size()]);
    }

    /** The attribute of the class for a series, point or series index; see the class comment. */
    public DataSeriesCondition getDataSeriesCondition(Class clazz, Object result) {
        return getDataSeriesCondition(clazz, result, null);
    }

    /** As getDataSeriesCondition(Class, Object); colors give the built-in default colour. */
    public DataSeriesCondition getDataSeriesCondition(Class clazz, Object result, Color[] colors) {
        Result res = toResult(result);
        Calculator calculator = Calculator.createCalculator();
        for (ConditionAttr attr : conditionAttrs) {
            DataSeriesCondition condition = attr.getExisted(clazz);
            // The class is checked before the condition. A matching attribute without this class
            // is skipped, so a later one can supply it, unlike getAttrByResult.
            if (condition != null && attr.eval(res, calculator)) {
                return condition;
            }
        }
        // defaultAttr can be null after setDefaultAttr(null) or reading XML.
        DataSeriesCondition condition = defaultAttr == null ? null : defaultAttr.getExisted(clazz);
        // The built-in default is chosen by series index. For example, a DataPoint of series 3
        // uses index 3.
        return condition != null ? condition : ConditionAttrFactory.createConditionAttr(clazz, seriesIndex(result), colors);
    }

    /** Sets colour, line style and alpha of a series line from the series' attributes. */
    public void changeStyleConditionWithInfo(LineStyleInfo info, DataSeries series, Color[] colors) {
        // The casts rely on each lookup returning an instance of the class asked for.
        info.getAttrLineColor().setSeriesColor(((AttrColor) getDataSeriesCondition(AttrColor.class, series, colors)).getSeriesColor());
        info.getAttrLineStyle().setLineStyle(((AttrLineStyle) getDataSeriesCondition(AttrLineStyle.class, series, colors)).getLineStyle());
        info.getSeriesAttrAlpha().setAlpha(((AttrAlpha) getDataSeriesCondition(AttrAlpha.class, series, colors)).getAlpha());
    }

    /** True when the default attributes use the null marker. */
    public boolean isDefaultNullMarker() {
        AttrMarkerType type = defaultAttr == null ? null : defaultAttr.getExisted(AttrMarkerType.class);
        // A null marker type gives false without a NullPointerException.
        return type != null && Marker.NULL_MARKER.equals(type.getMarkerType());
    }

    private static Result toResult(Object result) {
        // Only an Integer is wrapped. Anything else must already be a Result, and null passes
        // through as null.
        return result instanceof Integer ? new SimpleResult((Integer) result) : (Result) result;
    }

    private static int seriesIndex(Object result) {
        if (result instanceof DataSeries) {
            return ((DataSeries) result).getSeriesIndex();
        } else if (result instanceof DataPoint) {
            return ((DataPoint) result).getSeriesIndex();
        }
        // Any other type, null included, uses series 0.
        return result instanceof Integer ? (Integer) result : 0;
    }

    // the default first, then the condition attributes
    private List<ConditionAttr> allAttrs() {
        // The default comes first, so formulas and dependencies are handled for it before the
        // conditions.
        List<ConditionAttr> all = new ArrayList<ConditionAttr>();
        if (defaultAttr != null) {
            all.add(defaultAttr);
        }
        all.addAll(conditionAttrs);
        return all;
    }

    /** Adds the cells the conditions depend on. */
    public void dependence(CalculatorProvider cp, List<String> list) {
        for (ConditionAttr attr : allAttrs()) {
            attr.dependence(cp, list);
        }
    }

    /** Evaluates the formulas of the conditions. */
    public void dealFormula(Calculator calculator) {
        for (ConditionAttr attr : allAttrs()) {
            attr.dealFormula(calculator);
        }
    }

    /** Adds the formulas of the conditions to the execution list. */
    public void buidExecuteSequenceList(List list, Calculator calculator) {
        for (ConditionAttr attr : allAttrs()) {
            attr.buidExecuteSequenceList(list, calculator);
        }
    }

    /** Moves the cells the conditions refer to. */
    public void modFormulaString(MOD_COLUMN_ROW mcr) {
        for (ConditionAttr attr : allAttrs()) {
            attr.modFormulaString(mcr);
        }
    }

    /** JSON of the default and the condition attributes, with the series and points each meets. */
    public JSONObject toJSONObject(Repository repository, DataSeries[] series) throws JSONException {
        JSONObject jo = new JSONObject();
        if (defaultAttr != null) {
            jo.put("defaultAttr", defaultAttr.toJSONObject(repository));
        }
        JSONArray array = new JSONArray();
        for (ConditionAttr attr : conditionAttrs) {
            // The series are passed so each attribute can list which series and points meet its
            // condition.
            array.put(attr.toJSONObject(repository, series));
        }
        jo.put("conditionAttrList", array);
        return jo;
    }

    /** Writes the default and each condition attribute as children of the open tag. */
    public void writeXML(XMLPrintWriter writer) {
        if (defaultAttr != null) {
            writer.startTAG(DEFAULT_TAG);
            defaultAttr.writeXML(writer);
            writer.end();
        }
        for (ConditionAttr attr : conditionAttrs) {
            writer.startTAG(ITEM_TAG);
            attr.writeXML(writer);
            writer.end();
        }
    }

    public void readXML(XMLableReader reader) {
        // This is called once per child node, and each call handles a single child tag. Unknown
        // tags are skipped.
        if (!reader.isChildNode()) {
            return;
        }
        if (DEFAULT_TAG.equals(reader.getTagName())) {
            // This replaces the current default, and may set it to null when the tag holds neither
            // known child.
            defaultAttr = readAttr(reader);
        } else if (ITEM_TAG.equals(reader.getTagName())) {
            ConditionAttr attr = readAttr(reader);
            // An item that read no attribute is dropped.
            if (attr != null) {
                conditionAttrs.add(attr);
            }
        }
    }

    // a CustomAttr writes its own tag around the ConditionAttr tag, a ConditionAttr does not
    private static ConditionAttr readAttr(XMLableReader reader) {
        // A one-element array holds the result because the anonymous reader cannot assign a local
        // variable. If several known children appear, the last one wins.
        final ConditionAttr[] read = new ConditionAttr[1];
        reader.readXMLObject(new XMLReadable() {
            public void readXML(XMLableReader reader) {
                if (!reader.isChildNode()) {
                    return;
                }
                if (CustomAttr.XML_TAG.equals(reader.getTagName())) {
                    read[0] = new CustomAttr();
                    reader.readXMLObject(read[0]);
                } else if (ConditionAttr.XML_TAG.equals(reader.getTagName())) {
                    read[0] = new ConditionAttr();
                    read[0].readXML(reader);
                }
            }
        });
        return read[0];
    }

    public boolean equals(Object o) {
        // The lists are compared in order, since order is priority.
        return o instanceof ConditionCollection
                && ComparatorUtils.equals(((ConditionCollection) o).defaultAttr, defaultAttr)
                && ComparatorUtils.equals(((ConditionCollection) o).conditionAttrs, conditionAttrs);
    }

    public Object clone() throws CloneNotSupportedException {
        ConditionCollection cloned = (ConditionCollection) super.clone();
        // A null default stays null in the clone through super.clone.
        if (defaultAttr != null) {
            cloned.defaultAttr = (ConditionAttr) defaultAttr.clone();
        }
        // super.clone shares the list, so a new list of cloned attributes keeps edits to the clone
        // away from this one.
        cloned.conditionAttrs = new ArrayList<ConditionAttr>();
        for (ConditionAttr attr : conditionAttrs) {
            cloned.conditionAttrs.add((ConditionAttr) attr.clone());
        }
        return cloned;
    }
}
