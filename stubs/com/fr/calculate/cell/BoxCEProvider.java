// Stand-in for the report platform's expanded cell ("box"): value, position, spans and parents.
package com.fr.calculate.cell;

/**
 * An expanded cell. By default it spans 1x1, is not extended, covers only its own row, has no
 * parents and is its own template cell.
 */
public class BoxCEProvider {

    private final Object value;
    private final int row;
    private final int column;
    private int rowSpan = 1;
    private int columnSpan = 1;
    private int[] rows;
    private boolean extend;
    private BoxCEProvider leftPE;
    private BoxCEProvider upPE;
    private BEProvider beFrom = new BEProvider(this);

    /** A box holding value at the 0-based row and column. */
    public BoxCEProvider(Object value, int row, int column) {
        this.value = value;
        this.row = row;
        this.column = column;
        this.rows = new int[]{row};
    }

    /** The cell value. */
    public Object getValue() {
        return value;
    }

    /** 0-based row. */
    public int getRow() {
        return row;
    }

    /** 0-based column. */
    public int getColumn() {
        return column;
    }

    /** The number of rows this box is merged over. */
    public int getRowSpan() {
        return rowSpan;
    }

    /** The number of columns this box is merged over. */
    public int getColumnSpan() {
        return columnSpan;
    }

    /** Sets the merged size of this box. */
    public void setSpans(int rowSpan, int columnSpan) {
        this.rowSpan = rowSpan;
        this.columnSpan = columnSpan;
    }

    /** The rows this box expanded to. */
    public int[] getRows() {
        return rows;
    }

    /** Whether this box was extended from its template cell. */
    public boolean isExtend() {
        return extend;
    }

    /** Marks this box as extended over the given rows. */
    public void setExtend(boolean extend, int[] rows) {
        this.extend = extend;
        this.rows = rows;
    }

    /** The left parent box, or null. */
    public BoxCEProvider getLeftPE() {
        return leftPE;
    }

    /** The upper parent box, or null. */
    public BoxCEProvider getUpPE() {
        return upPE;
    }

    /** Sets the left and upper parent boxes. */
    public void setParents(BoxCEProvider leftPE, BoxCEProvider upPE) {
        this.leftPE = leftPE;
        this.upPE = upPE;
    }

    /** The expansion that produced this box. */
    public BEProvider getBeFrom() {
        return beFrom;
    }

    /** Sets the expansion that produced this box. */
    public void setBeFrom(BEProvider beFrom) {
        this.beFrom = beFrom;
    }
}
