/*
 * OkHttp interceptor that appends a fixed set of header lines, collected once through its Builder,
 * to every outgoing request before passing it on.
 */
package com.privavan.tm.app.core.engine.ctrl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 功能: 为每个请求添加公共请求头（"Name: value" 行）
 **/
public class BasicParamsInterceptor implements Interceptor {

    private final List<String> headerLines = new ArrayList<>();

    private BasicParamsInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Headers.Builder headers = chain.request().headers().newBuilder();
        for (String line : headerLines) {
            // add keeps any existing header with the same name, so a line is appended, not
            // replaced; each line must be "Name: value", or Headers.Builder throws.
            headers.add(line);
        }
        return chain.proceed(chain.request().newBuilder().headers(headers.build()).build());
    }

    public static class Builder {

        private final BasicParamsInterceptor interceptor = new BasicParamsInterceptor();

        public Builder addHeaderLinesList(List<String> headerLines) {
            interceptor.headerLines.addAll(headerLines);
            return this;
        }

        public BasicParamsInterceptor build() {
            return interceptor;
        }
    }
}
