/*
 * Adds an X-Token header from stored login data to every request. For any POST or PUT request with
 * a form body, it also turns that body into a flat JSON object of string fields; other bodies pass
 * through unchanged.
 */
package com.privavan.tm.app.core.engine.ctrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privavan.tm.app.util.LoginLocalDataSource;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 功能: 请求字符拦截
 **/

public class RequestBodyInterceptor implements Interceptor{

    private static final String MEDIA_TYPE = "application/json; charset=UTF-8";
    private static final String HTTP_POST = "POST";
    private static final String HTTP_PUT = "PUT";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // addHeader appends, so a request that already has X-Token sends both values; OkHttp
        // rejects a null header value here.
        builder.addHeader("X-Token", LoginLocalDataSource.getTokenSp());


        if ((HTTP_POST.equalsIgnoreCase(request.method())
                || HTTP_PUT.equalsIgnoreCase(request.method()))) {
            // Disabling HTML escaping keeps characters such as < and = literal in the JSON.
            Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
            StringBuilder bodyStr = new StringBuilder();
            // 表单参数转为 JSON 请求体
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                bodyStr.append("{");
                if (null != body) {
                    // For the fields a=1 and b=x this builds {"a":"1","b":"x"}. Every value
                    // becomes a JSON string, and toJson quotes and escapes each name and value.
                    for (int i = 0; i < body.size(); i++) {
                        // Names and values are both read decoded.
                        bodyStr.append(gson.toJson(body.name(i)));
                        bodyStr.append(":");
                        bodyStr.append(gson.toJson(body.value(i)));
                        bodyStr.append(",");
                    }
                    // Drops the trailing comma; the guard keeps an empty form as {} instead of
                    // deleting the opening brace.
                    if (body.size() > 0) {
                        bodyStr.deleteCharAt(bodyStr.length() - 1);
                    }
                }
                bodyStr.append("}");
                // Picks the method again so the rebuilt request stays POST or PUT.
                if (HTTP_POST.equalsIgnoreCase(request.method())) {
                    builder.post(RequestBody.create(MediaType.parse(MEDIA_TYPE), bodyStr.toString()));
                } else {
                    builder.put(RequestBody.create(MediaType.parse(MEDIA_TYPE), bodyStr.toString()));
                }
            }

        }
        Request newRequest = builder.build();

        return chain.proceed(newRequest);
    }
}
