// Stand-in for the report platform's block interval literal: its calculator attribute key.
package com.fr.parser;

import com.fr.stable.script.CalculatorKey;

/** Block intervals of a formula. */
public final class BlockIntervalLiteral {

    /** Calculator attribute key of the block interval list. */
    public static final CalculatorKey KEY = new CalculatorKey("BlockIntervalLiteral");

    private BlockIntervalLiteral() {
    }
}
