package com.privavan.tm.web.js;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.privavan.tm.R;
import com.privavan.tm.app.base.BaseJsInterface;
import com.privavan.tm.web.util.ShareUtil;

/**
 * Bridge the web pages reach as "mobile_android".
 */
public class MainJavaScriptInterface extends BaseJsInterface {

    public MainJavaScriptInterface(Activity activity, Handler handler) {
        super(activity, handler);
    }

    /**
     * 分享: type is "wx" (WeChat session), "wx_circle" (WeChat timeline) or "qq"; any other type
     * does nothing. Runs on the UI thread, since the bridge is called on a WebView thread.
     */
    @JavascriptInterface
    public void share(String type, final String url, final String title, final String description) {
        final int shareType;
        switch (type) {
            case "wx":
                shareType = R.string.wx;
                break;
            case "wx_circle":
                shareType = R.string.wx_circle;
                break;
            case "qq":
                shareType = R.string.qq;
                break;
            default:
                return;
        }
        mActivity.runOnUiThread(() -> ShareUtil.share(shareType, mActivity, url, title, description));
    }
}
