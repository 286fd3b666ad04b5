package com.privavan.tm.web.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privavan.tm.app.base.BaseWebViewActivity;
import com.privavan.tm.app.x5.X5WebView;
import com.privavan.tm.web.js.MainJavaScriptInterface;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows a web page of the app. Extras: "WEB_URL", "SHOW_TITLE" (without it there is no title bar)
 * and "TITLE" (shown in the bar until the page sends its own title).
 */
public class MainWebViewActivity extends BaseWebViewActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, MainWebViewActivity.class);
        intent.putExtra("WEB_URL", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The school id reaches the page as the "schoolId" URL parameter.
     */
    public static void start(Context context, String url, String schoolId) {
        start(context, url + (url.contains("?") ? "&" : "?") + "schoolId=" + schoolId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (showTitle()) {
            showPageTitle().setText(getIntent().getStringExtra("TITLE"));
        }
    }

    /**
     * Without SHOW_TITLE an empty view stands in for the title bar.
     */
    @Override
    public View initCustomTitleLayout() {
        return showTitle() ? null : new View(this);
    }

    /**
     * The plain WebViewClient keeps followed links inside the view, so Back can walk them.
     */
    @Override
    protected void initWebView(X5WebView webView) {
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new MainJavaScriptInterface(this, mHandler), "mobile_android");
        webView.loadUrl(getIntent().getStringExtra("WEB_URL"));
    }

    private boolean showTitle() {
        return getIntent().getBooleanExtra("SHOW_TITLE", false);
    }
}
