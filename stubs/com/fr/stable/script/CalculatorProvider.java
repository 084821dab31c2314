// Stand-in for the report platform's formula engine interface, the base of Calculator.
package com.fr.stable.script;

/** Base type of the formula engine. */
public abstract class CalculatorProvider {
}
