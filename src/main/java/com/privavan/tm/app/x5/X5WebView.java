package com.privavan.tm.app.x5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 web view with JavaScript and DOM storage on. BaseWebViewActivity reports every received
 * page title to {@link #mPageTitleReceivedListener}.
 */
public class X5WebView extends WebView {

    public OnPageTitleReceivedListener mPageTitleReceivedListener;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public void setOnPageTitleReceivedListener(OnPageTitleReceivedListener listener) {
        mPageTitleReceivedListener = listener;
    }

    public interface OnPageTitleReceivedListener {
        void onPageTitleReceived(String title);
    }
}
