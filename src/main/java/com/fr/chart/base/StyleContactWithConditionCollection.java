package com.fr.chart.base;

/**
 * A glyph whose style follows the series attributes of a condition collection.
 */
public interface StyleContactWithConditionCollection {

    void changeStyleAttrAlpha(AttrAlpha attr);

    void changeStyleAttrBackground(AttrBackground attr);

    void changeStyleAttrBorder(AttrBorder attr);

    void changeStyleAttrColor(AttrColor attr);

    void changeStyleAttrContents(AttrContents attr);

    void changeStyleAttrLineStyle(AttrLineStyle attr);
}
