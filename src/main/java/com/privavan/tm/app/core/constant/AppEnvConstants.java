/*
 * Environment hosts and the base URL derived from them for network clients.
 */
package com.privavan.tm.app.core.constant;

public class AppEnvConstants {
    
    // 环境
    public static final String test = "测试";// 测试数据
    public static final String exam = "公网";

    public static final String exam_host = "www.app-main.example";
    public static final String test_host = "test.app-staging.example";

    public static String host = exam_host;
    /**
     * Built once when the class loads, so a later change to host leaves this value as it is;
     * Retrofit requires the trailing slash in a base URL.
     */
    public static String baseUrl = "https://" +host+"/";
}
