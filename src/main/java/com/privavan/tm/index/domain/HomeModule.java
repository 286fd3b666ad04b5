package com.privavan.tm.index.domain;

/**
 * One home-screen button. The icon resource also identifies the module.
 */
public class HomeModule {
    private int iconRes;

    public HomeModule(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
