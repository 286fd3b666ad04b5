// Stand-in for the unavailable internal library com.tbc.android.mc: screen size helpers.
package com.tbc.android.mc.comp.convenientbanner.utils;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtil {

    private ScreenUtil() {
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /** Status bar height in px from the system resources; 0 when the platform has none. */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
