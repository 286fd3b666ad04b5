/*
 * Runs each request through CustomHttpLoggingInterceptor. Any failure becomes an AppOpenException
 * built from ThrowableUtil's error info, with the original exception kept as its cause.
 */
package com.privavan.tm.app.core.engine.ctrl;

import com.privavan.tm.app.core.domain.AppErrorInfo;
import com.privavan.tm.app.core.domain.AppOpenException;
import com.privavan.tm.app.core.engine.util.ThrowableUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 功能: 用于请求包装及操作
 **/

public class RewritingResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        try {
            return CustomHttpLoggingInterceptor.logHttpRequest(chain);
        } catch (Exception e) {
            AppErrorInfo aei = ThrowableUtil.throwableToAppErrorInfo(e);
            // initCause is allowed because this constructor leaves the cause unset; the cast is
            // needed because initCause returns a Throwable.
            throw (AppOpenException) new AppOpenException(aei.getErrorCode(), aei.getCause()).initCause(e);
        }

    }
}
