// Stand-in for the report platform's cell expander: knows the template cell a box was expanded from.
package com.fr.calculate.cell;

/** The expansion that produced a box. */
public class BEProvider {

    private final BoxCEProvider ceFrom;

    /** An expansion of the given template cell. */
    public BEProvider(BoxCEProvider ceFrom) {
        this.ceFrom = ceFrom;
    }

    /** The template cell that was expanded. */
    public BoxCEProvider get_ce_from() {
        return ceFrom;
    }
}
