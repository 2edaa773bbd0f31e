package com.drabetro.ctmediacloud.base;

/**
 * A CMS answer with state false: the message is the answer, the cause carries its error.
 */
public class CmsException extends RuntimeException {

    public CmsException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The error a subscriber reports: a CMS answer's own error, else the failure itself. */
    static Throwable errorOf(Throwable e) {
        return e instanceof CmsException && e.getCause() != null ? e.getCause() : e;
    }
}
