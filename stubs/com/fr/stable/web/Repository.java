// Stand-in for the report platform's web request context: device, browser and session.
package com.fr.stable.web;

import com.fr.web.core.SessionIDInfor;

/** Context of one web request. */
public class Repository {

    private final Device device;
    private final Browser browser;
    private final SessionIDInfor session;

    /** A desktop, non-IE request with an empty session. */
    public Repository() {
        this(new Device(false), new Browser(false), new SessionIDInfor(null, null));
    }

    /** A request from the given device and browser in the given session. */
    public Repository(Device device, Browser browser, SessionIDInfor session) {
        this.device = device;
        this.browser = browser;
        this.session = session;
    }

    /** The client device. */
    public Device getDevice() {
        return device;
    }

    /** The client browser. */
    public Browser getBrowser() {
        return browser;
    }

    /** The session of the request. */
    public SessionIDInfor getSessionIDInfor() {
        return session;
    }
}
