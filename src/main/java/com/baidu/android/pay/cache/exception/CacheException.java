package com.baidu.android.pay.cache.exception;

/**
 * An error of a cache request, with its error code.
 */
public class CacheException extends Exception {

    private static final long serialVersionUID = 1L;

    /** The error code. */
    private final int errorCode;

    /**
     * Construct.
     * @param errorCode the error code
     * @param message the error message
     */
    public CacheException(final int errorCode, final String message) {
        // The message goes to Exception; the code is kept apart so callers can branch on it.
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
