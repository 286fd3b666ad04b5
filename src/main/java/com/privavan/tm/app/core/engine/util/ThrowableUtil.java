/*
 * Maps any request failure to an AppErrorInfo by testing its type in a fixed order, so the first
 * matching branch wins. The app's own AppOpenException keeps its code and text, a Retrofit
 * HttpException is labelled with its HTTP status, Gson parse errors and other IOExceptions get
 * fixed messages, and anything else passes on its own message.
 */
package com.privavan.tm.app.core.engine.util;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.privavan.tm.app.core.domain.AppErrorInfo;
import com.privavan.tm.app.core.domain.AppOpenException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns a request failure into the text shown to the user.
 */
public class ThrowableUtil {

    public static AppErrorInfo throwableToAppErrorInfo(Throwable t) {
        if (t instanceof AppOpenException) {
            // getCause() of AppOpenException is a Throwable; the text is in errorCause.
            AppOpenException e = (AppOpenException) t;
            return new AppErrorInfo(e.getErrorCode(), e.getErrorCause());
        }
        if (t instanceof HttpException) {
            int code = ((HttpException) t).code();
            // The status becomes both the code and part of the text: 502 gives code "502" and
            // "服务器异常(502)".
            return new AppErrorInfo(String.valueOf(code), "服务器异常(" + code + ")");
        }
        // Gson's MalformedJsonException is an IOException, so this test must stay ahead of the
        // IOException branch or bad JSON would be reported as a network failure.
        if (t instanceof JsonParseException || t instanceof MalformedJsonException) {
            return new AppErrorInfo("数据解析失败");
        }
        if (t instanceof IOException) {
            return new AppErrorInfo("网络连接失败，请检查网络");
        }
        // getMessage() may be null and is passed on as is; a null t reaches this line and throws
        // NullPointerException.
        return new AppErrorInfo(t.getMessage());
    }
}
