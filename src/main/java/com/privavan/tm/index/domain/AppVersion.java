package com.privavan.tm.index.domain;

/**
 * Latest app version returned by the version check. The version is kept as text because it only
 * names the downloaded file.
 */
public class AppVersion {
    private String version;
    //安装包下载地址
    private String appkUrl;
    //更新说明
    private String notice;

    public String getVersion() {
        return version;
    }

    public String getAppkUrl() {
        return appkUrl;
    }

    public String getNotice() {
        return notice;
    }
}
