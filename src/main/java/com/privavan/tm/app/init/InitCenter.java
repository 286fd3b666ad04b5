/*
 * Reads saved settings and sets up Umeng push during start-up. init must run first, because it
 * prepares TbcSharedPreferences, which initUmengPush reads for the push switch and writes for the
 * device token. init also points AppEnvConstants at a saved server; without a saved one the
 * built-in host and baseUrl stay. Both Umeng methods take their configuration from the manifest
 * and the settings store, not from arguments.
 */
package com.privavan.tm.app.init;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.privavan.tm.MainApplication;
import com.privavan.tm.app.core.constant.AppEnvConstants;
import com.privavan.tm.app.core.domain.AppEnv;
import com.privavan.tm.app.push.CustomMessageHandler;
import com.privavan.tm.app.push.CustomNotificationClickHandler;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import timber.log.Timber;

/**
 * Start-up work of the application: settings, the chosen server and Umeng push.
 */
public class InitCenter {

    /**
     * Makes TbcSharedPreferences usable and restores the server chosen in AppEnvListActivity.
     */
    public static void init(Application context) {
        // Must precede the get below and every later read or write of the store.
        TbcSharedPreferences.init(context);
        // CURRENT_ENV holds an AppEnv as Gson JSON; the "" default means nothing was saved.
        String env = TbcSharedPreferences.get("CURRENT_ENV", "");
        if (!TextUtils.isEmpty(env)) {
            // Malformed JSON makes Gson throw here, during start-up.
            AppEnv appEnv = new Gson().fromJson(env, AppEnv.class);
            AppEnvConstants.host = appEnv.getHost();
            AppEnvConstants.baseUrl = "http://" + AppEnvConstants.host + "/";
        }
    }

    /**
     * Umeng common settings that must precede UMConfigure.init: no SDK log, encrypted reports.
     */
    public static void preInitUmengPush(Context context) {
        UMConfigure.setLogEnabled(false);
        UMConfigure.setEncryptEnabled(true);
    }

    /**
     * Initialises Umeng with the manifest's key, channel and secret, registers for push (the
     * device token is saved as "device_token"), applies the settings switch "IS_AGREE_MESSAGE"
     * and keeps the agent in MainApplication.mPushAgent.
     */
    public static PushAgent initUmengPush(Context context) {
        // A manifest without any meta-data leaves this Bundle null, and the getString calls below
        // would then throw.
        Bundle meta = getMetaData(context);
        UMConfigure.init(context, meta.getString("UMENG_APPKEY"), meta.getString("UMENG_CHANNEL"),
                UMConfigure.DEVICE_TYPE_PHONE, meta.getString("UMENG_MESSAGE_SECRET"));

        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setMessageHandler(new CustomMessageHandler());
        pushAgent.setNotificationClickHandler(new CustomNotificationClickHandler());
        // Registration completes later on a callback; on failure it is only logged, so any token
        // saved earlier stays in place.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                TbcSharedPreferences.save("device_token", deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                Timber.w("push register failed: %s %s", code, message);
            }
        });

        IUmengCallback switchCallback = new IUmengCallback() {
            @Override
            public void onSuccess() {
                Timber.i("push switch applied");
            }

            @Override
            public void onFailure(String code, String message) {
                Timber.w("push switch failed: %s %s", code, message);
            }
        };
        // A missing IS_AGREE_MESSAGE counts as false, so push stays disabled until the user has
        // agreed.
        if (TbcSharedPreferences.get("IS_AGREE_MESSAGE", false)) {
            pushAgent.enable(switchCallback);
        } else {
            pushAgent.disable(switchCallback);
        }

        // Also published in MainApplication, so other code can reach the agent without calling
        // this method again.
        MainApplication.mPushAgent = pushAgent;
        return pushAgent;
    }

    private static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // Cannot normally happen for the app's own package; turning it into an unchecked
            // exception stops start-up instead of continuing without configuration.
            throw new IllegalStateException(e);
        }
    }
}
