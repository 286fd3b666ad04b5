package com.privavan.tm.app.util;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.privavan.tm.MainApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Rating the app in an app market.
 */
public class ScoreUtils {

    /**
     * Packages of the installed apps that open market://details links.
     */
    public static List<String> getAllAppNames() {
        MainApplication app = MainApplication.getInstance();
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(marketIntent(app.getPackageName()), 0)) {
            if (!names.contains(info.activityInfo.packageName)) {
                names.add(info.activityInfo.packageName);
            }
        }
        return names;
    }

    /**
     * Opens the app's market page, in the given market or, with "", in any.
     */
    public static void launchAppDetail(String appPkg, String marketPkg) {
        Intent intent = marketIntent(appPkg);
        if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.getInstance().startActivity(intent);
    }

    private static Intent marketIntent(String appPkg) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
    }
}
