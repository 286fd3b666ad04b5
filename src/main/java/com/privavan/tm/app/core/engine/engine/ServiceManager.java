/*
 * Creates Retrofit service instances without caching: every call builds a new Retrofit and a new
 * OkHttp client with a converter from CustomGsonConverterFactory. getService and getCallService
 * wrap the generated service in a java.lang.reflect.Proxy whose handler holds the real instance.
 * Each interface call therefore passes through ProxyHandler or CallProxyHandler first.
 */
package com.privavan.tm.app.core.engine.engine;

import com.google.gson.Gson;
import com.privavan.tm.app.core.constant.AppEnvConstants;
import com.privavan.tm.app.core.engine.converter.gson.CustomGsonConverterFactory;
import com.privavan.tm.app.core.engine.ctrl.CallProxyHandler;
import com.privavan.tm.app.core.engine.ctrl.ProxyHandler;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ServiceManager {

    private static OkHttpClient getOkHttpClient() {
        // Each call makes a fresh client with its own connection pool. Unlike ServiceGenerator's
        // client, it adds no X-Token header and leaves form bodies as forms.
        return new OkHttpClient.Builder()
                .addInterceptor(initLoggingInterceptor())
                .connectTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool())
                .build();
    }

    private static Interceptor initLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    private static <T> T getRetrofit(Class<T> clazz) {
        return new Retrofit.Builder()
                .baseUrl(AppEnvConstants.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .client(getOkHttpClient())
                .build()
                .create(clazz);
    }

    public static <T> T getService(Class<T> clazz) {
        Retrofit retrofit = getDefaultCallAdapterFactoryRetrofitBuilder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        Object object = retrofit.create(clazz);

        Object proxyInstance;
        ProxyHandler proxyHandler = new ProxyHandler();
        proxyHandler.setObject(object);
        // clazz must be an interface, because both Proxy and Retrofit.create accept only
        // interfaces.
        proxyInstance = Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz},proxyHandler);
        return (T)proxyInstance;
    }

    /**
     * 同步操作
     */
    public static <T> T getCallService(Class<T> clazz){
        // No RxJava adapter is added, so interface methods must use a return type that Retrofit
        // adapts by default, such as Call.
        Retrofit retrofit = getDefaultCallAdapterFactoryRetrofitBuilder().build();
        Object object = retrofit.create(clazz);

        CallProxyHandler proxyHandler = new CallProxyHandler();
        proxyHandler.setObject(object);

        Object proxyInstance = Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, proxyHandler);
        return (T)proxyInstance;
    }

    private static Retrofit.Builder getDefaultCallAdapterFactoryRetrofitBuilder(){
        // A plain Gson instance, so unlike ServiceGenerator no date pattern is set.
        Gson gson = new Gson();
        return new Retrofit.Builder()
                .baseUrl(AppEnvConstants.baseUrl)
                .addConverterFactory(CustomGsonConverterFactory.create(gson))
                .client(getOkHttpClient());
    }
}
