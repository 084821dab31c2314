// Stand-in for the report platform's client browser of a web request.
package com.fr.stable.web;

/** The browser a request came from. */
public class Browser {

    private final boolean ie;

    /** A browser, Internet Explorer or not. */
    public Browser(boolean ie) {
        this.ie = ie;
    }

    /** True for Internet Explorer. */
    public boolean isIE() {
        return ie;
    }
}
