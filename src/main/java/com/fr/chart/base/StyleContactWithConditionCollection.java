package com.fr.chart.base;

/**
 * A glyph whose style follows the series attributes of a condition collection.
 */
public interface StyleContactWithConditionCollection {

    /** Takes the series opacity. */
    void changeStyleAttrAlpha(AttrAlpha attr);

    /** Takes the series fill. */
    void changeStyleAttrBackground(AttrBackground attr);

    /** Takes the series border. */
    void changeStyleAttrBorder(AttrBorder attr);

    /** Takes the series colour. */
    void changeStyleAttrColor(AttrColor attr);

    /** Takes the series data label. */
    void changeStyleAttrContents(AttrContents attr);

    /** Takes the series line style. */
    void changeStyleAttrLineStyle(AttrLineStyle attr);
}
