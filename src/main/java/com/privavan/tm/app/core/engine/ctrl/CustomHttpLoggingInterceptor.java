/*
 * Logs each request's method and URL before it is sent, then the response code, URL and elapsed
 * milliseconds once it returns.
 */
package com.privavan.tm.app.core.engine.ctrl;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * 功能: 请求日志（方法、地址、状态码、耗时）
 **/
public class CustomHttpLoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return logHttpRequest(chain);
    }

    public static Response logHttpRequest(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // nanoTime is monotonic, so clock changes cannot skew the duration; e.g. 250,000,000 ns
        // logs as 250ms.
        long start = System.nanoTime();
        Timber.d("--> %s %s", request.method(), request.url());
        // If proceed throws, the exception propagates and no response line is logged.
        Response response = chain.proceed(request);
        Timber.d("<-- %d %s (%dms)", response.code(), request.url(),
                TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start));
        return response;
    }
}
