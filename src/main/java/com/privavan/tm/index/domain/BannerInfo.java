package com.privavan.tm.index.domain;

/**
 * Banner returned for a banner type.
 */
public class BannerInfo {
    private String bannerUrl;

    public String getBannerUrl() {
        return bannerUrl;
    }
}
