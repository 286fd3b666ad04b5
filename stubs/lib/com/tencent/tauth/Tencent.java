// Stand-in for the unavailable QQ SDK (com.tencent.tauth): the QQ share service client.
// The QQ app and its servers can't be reached, so a share request is accepted locally and
// reported to the listener as completed, on the main thread, as the SDK does.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        complete(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        complete(params, listener);
    }

    private void complete(Bundle params, IUiListener listener) {
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("appid", appId);
            response.put("targetUrl", params.getString("targetUrl"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(response));
    }
}
