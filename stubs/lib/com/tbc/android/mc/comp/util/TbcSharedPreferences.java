// Stand-in for the unavailable internal library com.tbc.android.mc: app-wide key/value settings.
package com.tbc.android.mc.comp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to one SharedPreferences file. {@link #init(Context)} must run first
 * (InitCenter.init does it from MainApplication.onCreate).
 */
public class TbcSharedPreferences {

    private static final String NAME = "tbc_shared_preferences";

    private static Context sContext;

    private TbcSharedPreferences() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static String get(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    // commit, not apply: the app may kill its process right after saving (exit, logout).
    public static void save(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static void save(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    private static SharedPreferences prefs() {
        return sContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
