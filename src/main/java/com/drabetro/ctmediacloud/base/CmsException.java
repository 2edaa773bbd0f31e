package com.drabetro.ctmediacloud.base;

/**
 * A CMS answer with state false: the message is the answer, the cause carries its error.
 */
public class CmsException extends RuntimeException {

    public CmsException(String message, Throwable cause) {
        super(message, cause);
    }
}
