// Stand-in for the report platform's joined condition: a condition and how it joins the ones before it.
package com.fr.data.condition;

import com.fr.general.data.Condition;

import java.util.Objects;

/** A condition with its join (AND/OR) to the conditions before it in a ListCondition. */
public class JoinCondition implements Cloneable {

    /** Join types. */
    public static final int AND = 0;
    public static final int OR = 1;

    private final int join;
    private Condition condition;

    /** A condition joined by AND or OR. */
    public JoinCondition(int join, Condition condition) {
        this.join = join;
        this.condition = condition;
    }

    /** The joined condition. */
    public Condition getCondition() {
        return condition;
    }

    /** AND or OR. */
    public int getJoin() {
        return join;
    }

    public boolean equals(Object o) {
        return o instanceof JoinCondition && ((JoinCondition) o).join == join
                && Objects.equals(((JoinCondition) o).condition, condition);
    }

    public int hashCode() {
        return Objects.hash(join, condition);
    }

    public Object clone() throws CloneNotSupportedException {
        JoinCondition cloned = (JoinCondition) super.clone();
        cloned.condition = (Condition) condition.clone();
        return cloned;
    }
}
