// Stand-in for the report platform's default values: the default font.
package com.fr.base;

import com.fr.general.FRFont;

/** Platform default values. */
public class DefaultValues {

    /** The default font, FRFont.getInstance(). */
    public FRFont getFRFont() {
        return FRFont.getInstance();
    }
}
