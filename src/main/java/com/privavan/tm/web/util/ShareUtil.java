/*
 * Shares a web page link to WeChat chats, WeChat Moments or QQ. share first creates the two SDK
 * clients if needed, keeps them in static fields for later calls, and then dispatches on a string
 * resource id. Both WeChat ids build a webpage message with the app logo as thumbnail. The QQ id
 * fills a Bundle and passes a listener whose success posts a "share_response_success" event on
 * EventBus. The optional params carry the title first and the summary second.
 */
package com.privavan.tm.web.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.privavan.tm.R;
import com.privavan.tm.app.util.MessageEvent;
import com.privavan.tm.app.util.ResourcesUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ShareUtil {
    /**
     * Created on the first share call from the application context rather than the Activity, and
     * reused by every later call.
     */
    private static IWXAPI iwxapi;
    private static Tencent tencent;

    public static void share(int type, Activity activity, String url, String... params) {
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), "YOUR_WX_APP_ID", true);
            iwxapi.registerApp("YOUR_WX_APP_ID");
        }
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        }
        // Only the QQ branch uses this listener. Its "分享" label appears in the log and toast
        // messages on failure or cancel.
        TencentAuthListener listener = new TencentAuthListener("分享");
        listener.setAuthCompleteListener(jsonObject -> {
            EventBus.getDefault().post(new MessageEvent("share_response_success", null));
        });
        // The type is a string resource id used as a channel key. Any other id does nothing,
        // though the clients are still created above.
        switch (type) {
            case R.string.wx:
                shareWithWX(type, activity, url, params);
                break;
            case R.string.wx_circle:
                shareWithWX(type, activity, url, params);
                break;
            case R.string.qq:
                shareWithQQ(activity, url, listener, params);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a link share to QQ with req_type 1. A title or summary that is absent or empty is left
     * out of the Bundle, while the image URL and app name are always set.
     */
    private static void shareWithQQ(Activity activity, String url, TencentAuthListener listener, String... params) {
        if (tencent == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("targetUrl", url);
        if (params.length > 0 && !TextUtils.isEmpty(params[0])) {
            bundle.putString("title", params[0]);
        }
        if (params.length > 1 && !TextUtils.isEmpty(params[1])) {
            bundle.putString("summary", params[1]);
        }
        bundle.putString("imageUrl", "http://cdn.example/images/sharelogo.png");
        bundle.putString("appName", ResourcesUtils.getString(R.string.app_name));
        tencent.shareToQQ(activity, bundle, listener);
    }

    private static void shareWithQZone(Activity activity, String url, TencentAuthListener listener, String... params) {
        if (tencent == null) {
            return;
        }

        Bundle bundle = new Bundle();
        // Uses req_type 0 here, and gives the image address as a list instead of the single string
        // used on the QQ path. The SDK call is posted to the activity's UI thread.
        bundle.putInt("req_type", 0);
        bundle.putString("targetUrl", url);
        if (params.length > 0 && !TextUtils.isEmpty(params[0])) {
            bundle.putString("title", params[0]);
        }
        if (params.length > 1 && !TextUtils.isEmpty(params[1])) {
            bundle.putString("summary", params[1]);
        }
        ArrayList<String> imageUrl = new ArrayList<>();
        imageUrl.add("http://cdn.example/images/sharelogo.png");
        bundle.putStringArrayList("imageUrl", imageUrl);
        activity.runOnUiThread(() -> tencent.shareToQzone(activity, bundle, listener));
    }

    private static void shareWithWX(int type, Activity activity, String url, String... params) {
        if (iwxapi == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Title and description are optional, as on the QQ path.
        msg.title = params.length > 0 ? params[0] : null;
        msg.description = params.length > 1 ? params[1] : null;

        // The thumbnail is decoded fresh on each call and recycled inside bmpToByteArray, so it
        // must not be used after that conversion.
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_logo);
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Millisecond time plus "webpage", so calls made at different milliseconds get different
        // transaction strings.
        req.transaction = System.currentTimeMillis() + "webpage";
        req.message = msg;
        // R.string.wx selects a chat session. Any other type that reaches here, which from share
        // can only be wx_circle, selects Moments.
        req.scene = type == R.string.wx ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        iwxapi.sendReq(req);
    }


    /**
     * 将Bitmap转换为byte[]
     */
    private static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        //参数 压缩格式 压缩质量 输出流
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        // The bytes are copied out before closing. A failure on close is only printed, and the
        // bytes are still returned.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
