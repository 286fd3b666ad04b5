/*
 * Builds one shared Retrofit instance on first use and creates service interfaces from it. Its
 * OkHttp client runs RequestBodyInterceptor and then a body-level logging interceptor, with
 * 90-second connect, write and read timeouts. Retrofit also gets a Gson converter with a fixed
 * date pattern and an RxJava2 call adapter, and targets AppEnvConstants.baseUrl. release drops the
 * instance, so the next createService builds a new one.
 */
package com.privavan.tm.app.core.engine.engine;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privavan.tm.app.core.constant.AppEnvConstants;
import com.privavan.tm.app.core.engine.ctrl.BasicParamsInterceptor;
import com.privavan.tm.app.core.engine.ctrl.RequestBodyInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 功能:Retrofit 网络请求入口
 **/

public class ServiceGenerator {
    
    private static Retrofit mRetrofit;

    private static OkHttpClient.Builder getOkHttpBuilder() {
        return new OkHttpClient.Builder()
                .addInterceptor(new RequestBodyInterceptor())
                .connectTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool());
    }

    private static Retrofit getRetrofit(){
        if (mRetrofit == null) {
            synchronized (ServiceGenerator.class) {
                // Checked again inside the lock so a thread that waited there does not build a
                // second instance.
                if (mRetrofit == null) {
                    mRetrofit = new Retrofit.Builder()
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(initCustomGsonConfig()))
                            //设置日志
                            .client(setLoggingClient())
                            //必须要设置baseUrl
                            .baseUrl(AppEnvConstants.baseUrl)
                            .build();
                }
            }
        }
        return mRetrofit;
    }

    /**
     * 配置 Gson
     * */
    private static Gson initCustomGsonConfig(){
        // Date fields are read and written as text in this pattern, in both request and response
        // bodies.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    private static BasicParamsInterceptor initBasicParamInterceptor(){
        List<String> paramsName = new ArrayList<>();
        return new BasicParamsInterceptor.Builder()
                .addHeaderLinesList(paramsName)
                .build();
    }
    /**
     *设置请求客户端
     * @return 请求客户端
     */
    private static OkHttpClient setLoggingClient() {
        final OkHttpClient.Builder okHttpBuilder = getOkHttpBuilder();
        /**
         * 设置Debug Log模式
         */
        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor(message -> {
                        }
                );
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Added after RequestBodyInterceptor, and OkHttp runs application interceptors in the
        // order they were added, so the logged request already carries the X-Token header and the
        // JSON body.
        okHttpBuilder.addInterceptor(loggingInterceptor);
        //返回请求
        return okHttpBuilder.build();
    }

    public static <T> T createService(Class<T> clazz) {
        return getRetrofit().create(clazz);
    }
    
    /**
     * 释放内存
     */
    public static void release() {
        // Services created earlier keep their old Retrofit. Only later createService calls get a
        // rebuilt one, using whatever value baseUrl holds at that point.
        mRetrofit = null;
    }
}
