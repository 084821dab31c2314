// Stand-in for the report platform's compound condition: conditions joined by AND/OR, read left to right.
package com.fr.data.condition;

import com.fr.base.Formula;
import com.fr.general.data.Condition;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined left to right: "a AND b OR c" is "(a AND b) OR c"; empty is false. */
public class ListCondition extends AbstractCondition {

    private List<JoinCondition> joins = new ArrayList<JoinCondition>();

    /** An empty list, filled by readXML. */
    public ListCondition() {
    }

    // adds a condition joined to the ones before it by JoinCondition.AND or OR (ignored for the first)
    private void addJoinCondition(int join, Condition condition) {
        joins.add(new JoinCondition(join, condition));
    }

    /** Number of joined conditions. */
    public int getJoinConditionCount() {
        return joins.size();
    }

    /** The joined condition at index. */
    public JoinCondition getJoinCondition(int index) {
        return joins.get(index);
    }

    /** Evaluates the parts left to right, applying each part's join. */
    public boolean eval(Object result, Calculator calculator) {
        boolean r = false;
        for (int i = 0; i < joins.size(); i++) {
            boolean v = joins.get(i).getCondition().eval(result, calculator);
            r = i == 0 ? v : joins.get(i).getJoin() == JoinCondition.AND ? r && v : r || v;
        }
        return r;
    }

    protected List<Formula> formulas() {
        List<Formula> list = new ArrayList<Formula>();
        for (JoinCondition jc : joins) {
            if (jc.getCondition() instanceof AbstractCondition) {
                list.addAll(((AbstractCondition) jc.getCondition()).formulas());
            }
        }
        return list;
    }

    /** Writes each part as a JoinCondition element (join attribute) holding its Condition. */
    public void writeXML(XMLPrintWriter writer) {
        for (JoinCondition jc : joins) {
            writer.startTAG("JoinCondition").attr("join", jc.getJoin());
            GeneralXMLTools.writeXMLable(writer, jc.getCondition(), "Condition");
            writer.end();
        }
    }

    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "JoinCondition".equals(reader.getTagName())) {
            final int join = reader.getAttrAsInt("join", JoinCondition.AND);
            reader.readXMLObject(new XMLReadable() {
                public void readXML(XMLableReader r) {
                    if (r.isChildNode() && "Condition".equals(r.getTagName())) {
                        addJoinCondition(join, (Condition) GeneralXMLTools.readXMLable(r));
                    }
                }
            });
        }
    }

    /** E.g. "VALUE > 3 and VALUE < 10". */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < joins.size(); i++) {
            sb.append(i == 0 ? "" : joins.get(i).getJoin() == JoinCondition.AND ? " and " : " or ");
            sb.append(joins.get(i).getCondition());
        }
        return sb.toString();
    }

    public boolean equals(Object o) {
        return o instanceof ListCondition && ((ListCondition) o).joins.equals(joins);
    }

    public int hashCode() {
        return joins.hashCode();
    }

    public Object clone() throws CloneNotSupportedException {
        ListCondition cloned = (ListCondition) super.clone();
        cloned.joins = new ArrayList<JoinCondition>();
        for (JoinCondition jc : joins) {
            cloned.joins.add((JoinCondition) jc.clone());
        }
        return cloned;
    }
}
