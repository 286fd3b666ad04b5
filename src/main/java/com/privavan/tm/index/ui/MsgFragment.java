/*
 * Shows the message center page in an X5WebView with a JavaScript bridge named "mobile_android".
 * initViewAndData installs the bridge, a progress listener and a logging page client. The page
 * itself loads only in onFragmentFirstVisible, after that setup.
 */
package com.privavan.tm.index.ui;

import android.view.View;

import com.privavan.tm.R;
import com.privavan.tm.app.base.BaseMVPFragment;
import com.privavan.tm.app.x5.X5WebView;
import com.privavan.tm.index.presenter.MsgPresenter;
import com.privavan.tm.index.view.MsgView;
import com.privavan.tm.web.js.MainJavaScriptInterface;
import com.privavan.tm.web.util.LinkConstant;
import com.privavan.tm.web.util.LinkUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import timber.log.Timber;

/**
 * Hosts the message page; the presenter is created but no presenter method is called here.
 */
public class MsgFragment extends BaseMVPFragment<MsgPresenter> implements MsgView {

    // bound by MsgFragment_ViewBinding
    X5WebView mWebView;

    public static MsgFragment newInstance() {
        return new MsgFragment();
    }

    @Override
    protected MsgPresenter initPresenter() {
        return new MsgPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initViewAndData(View view) {
        // Registered before any page loads, so scripts on the first page can reach the bridge; the
        // second constructor argument is null.
        mWebView.addJavascriptInterface(new MainJavaScriptInterface(getActivity(), null), "mobile_android");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any progress below 100 shows the indicator and exactly 100 hides it, so each
                // partial update calls showProgress again.
                if (newProgress == 100) {
                    hideProgress();
                } else {
                    showProgress();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Logs each finished URL at error level.
                Timber.e("onPageFinished::url : %s", url);
            }
        });
    }

    @Override
    protected void onFragmentFirstVisible() {
        // Loads the page once, on first visibility, rather than when the view is created.
        mWebView.loadUrl(LinkUtil.getModuleLink(LinkConstant.MESSAGE_CENTER));
    }

    @Override
    protected void onFragmentVisibleChange(boolean visible) {

    }
}
