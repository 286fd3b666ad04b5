/*
 * Builds full web addresses for the pages in LinkConstant. A path fragment, optionally filled
 * through String.format, is appended to the base address, and then the app version and the
 * platform name are added as query parameters.
 */
package com.privavan.tm.web.util;

import com.privavan.tm.MainApplication;
import com.privavan.tm.app.core.constant.AppEnvConstants;
import com.tbc.android.mc.util.AppInfoUtil;

public class LinkUtil {
    /**
     * 获取跳转模块链接地址
     *
     * @param path 模块地址 {@link LinkConstant}
     * @return 可跳转地址
     */
    public static String getModuleLink(String path) {
        return appendPublicParams(LinkConstant.BASE_WEB_URL + path);
    }

    /**
     * The path is a format pattern, such as one with "%s", filled with the detail values before it
     * is joined to the base.
     */
    public static String getDetailLink(String path, String detail) {
        return appendPublicParams(LinkConstant.BASE_WEB_URL + String.format(path, detail));
    }

    public static String getDetailLink(String path, String detail1, String detail2) {
        return appendPublicParams(LinkConstant.BASE_WEB_URL + String.format(path, detail1, detail2));
    }

    private static String appendPublicParams(String url) {
        // A URL without "?" gets one, and one that already has a query but does not end in "?" or
        // "&" gets "&". So "#/myBalance" becomes "#/myBalance?app_version=…&mobileType=android",
        // and "#/x?id=1" becomes "#/x?id=1&app_version=…".
        if (!url.contains("?")) {
            url = url + "?";
        }
        StringBuilder stringBuilder = new StringBuilder(url);
        if (!(url.endsWith("?") || url.endsWith("&"))) {
            stringBuilder.append("&");
        }
        stringBuilder.append("app_version=").append(AppInfoUtil.getVersionName(MainApplication.getInstance()));
        stringBuilder.append("&mobileType=").append("android");
        return stringBuilder.toString();
    }
}
