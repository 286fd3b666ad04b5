package com.privavan.tm.app.core.domain;

/**
 * An error as shown to the user: an optional code and the text (cause).
 */
public class AppErrorInfo {

    private String errorCode;

    private String cause;

    public AppErrorInfo(String cause) {
        this.cause = cause;
    }

    public AppErrorInfo(String errorCode, String cause) {
        this.errorCode = errorCode;
        this.cause = cause;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getCause() {
        return cause;
    }
}
