// Stand-in for the report platform's client device of a web request.
package com.fr.stable.web;

/** The device a request came from. */
public class Device {

    private final boolean mobile;

    /** A device, mobile or not. */
    public Device(boolean mobile) {
        this.mobile = mobile;
    }

    /** True for a mobile device. */
    public boolean isMobile() {
        return mobile;
    }
}
