/*
 * Gson fills these fields by name. success is a boxed Boolean, so a missing field stays null, and
 * RxJavaUtil then treats the answer as failed.
 */
package com.privavan.tm.app.core.domain;

/**
 * Envelope of every backend answer: {success, message, statusCode, data}.
 */
public class ResponseModel<T> {

    private Boolean success;

    private String message;

    private String statusCode;

    private T data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public T getData() {
        return data;
    }
}
