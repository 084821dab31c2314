// Stand-in for the report platform's simple condition: a column (for chart points an attribute such as VALUE) compared with a value.
package com.fr.data.condition;

import com.fr.base.Formula;
import com.fr.data.core.Compare;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** "column op value", e.g. "VALUE > 10"; on a chart DataPoint the column names its attribute. */
public class CommonCondition extends AbstractCondition {

    private String columnName;
    private Compare compare;

    /** An empty condition, filled by readXML. */
    public CommonCondition() {
    }

    /** Compares the value named by columnName (e.g. a ChartConstants key) through compare. */
    public CommonCondition(String columnName, Compare compare) {
        this.columnName = columnName;
        this.compare = compare;
    }

    /** The compared column. */
    public String getColumnName() {
        return columnName;
    }

    /** The operator and value compared with. */
    public Compare getCompare() {
        return compare;
    }

    /** Compares the value the Result gives for the column (Result.toResult), or a plain value itself. */
    public boolean eval(Object result, Calculator calculator) {
        Object left = result instanceof Result ? ((Result) result).toResult(this) : result;
        return compare.eval(left, calculator);
    }

    protected List<Formula> formulas() {
        return compare.getValue() instanceof Formula
                ? Collections.singletonList((Formula) compare.getValue()) : Collections.<Formula>emptyList();
    }

    /** Writes a Compare element with column and op attributes and the value inside. */
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("Compare").attr("column", columnName).attr("op", compare.getOp());
        GeneralXMLTools.writeObject(writer, compare.getValue());
        writer.end();
    }

    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "Compare".equals(reader.getTagName())) {
            columnName = reader.getAttrAsString("column", null);
            final int op = reader.getAttrAsInt("op", Compare.EQUALS);
            compare = new Compare(op, null);
            reader.readXMLObject(new XMLReadable() {
                public void readXML(XMLableReader r) {
                    if (r.isChildNode() && "O".equals(r.getTagName())) {
                        compare = new Compare(op, GeneralXMLTools.readObject(r));
                    }
                }
            });
        }
    }

    /** E.g. "VALUE > 10". */
    public String toString() {
        return columnName + " " + compare;
    }

    public boolean equals(Object o) {
        return o instanceof CommonCondition && Objects.equals(((CommonCondition) o).columnName, columnName)
                && Objects.equals(((CommonCondition) o).compare, compare);
    }

    public int hashCode() {
        return Objects.hash(columnName, compare);
    }

    public Object clone() throws CloneNotSupportedException {
        CommonCondition cloned = (CommonCondition) super.clone();
        cloned.compare = (Compare) compare.clone();
        return cloned;
    }
}
