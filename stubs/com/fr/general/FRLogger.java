// Stand-in for the report platform's logger: hands on to java.util.logging.
package com.fr.general;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Error logger over java.util.logging. */
public class FRLogger {

    private static final FRLogger INSTANCE = new FRLogger();
    private final Logger logger = Logger.getLogger("com.fr");

    private FRLogger() {
    }

    /** The shared logger. */
    public static FRLogger getLogger() {
        return INSTANCE;
    }

    /** Logs an error message. */
    public void error(String message) {
        logger.log(Level.SEVERE, message);
    }

    /** Logs an error message with its cause (a Throwable). */
    public void error(String message, Object cause) {
        logger.log(Level.SEVERE, message, cause instanceof Throwable ? (Throwable) cause : null);
    }

    /** Logs an error at server level (same as error here). */
    public void errorWithServerLevel(String message, Exception e) {
        error(message, e);
    }
}
