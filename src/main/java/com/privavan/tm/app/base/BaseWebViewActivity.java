package com.privavan.tm.app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privavan.tm.R;
import com.privavan.tm.app.x5.X5WebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Base activity like the native one but built on an X5WebView. onCreate follows the same order:
 * title slot, optional bottom view, progress display, its own chrome client, then the subclass's
 * initWebView. It also exposes the content container to subclasses. Custom-view state lives in the
 * chrome client, which swaps the video in and out without changing orientation or fullscreen.
 * Received titles go to the title TextView and to the X5WebView's title listener, and the back key
 * walks web history before finishing.
 */
public abstract class BaseWebViewActivity extends BaseAppCompatActivity {

    private X5WebView mX5WebView;

    protected Handler mHandler;

    private ProgressBar mProgressBar;

    private LocalBroadcastReceiver localReceiver;

    private ImageView mMiddleLoadingView;

    private AnimationDrawable loadingAnim;

    private boolean isMiddleProgress = false;

    private TextView mStandardTextView;

    private TextView title;

    /**
     * The view with id base_tbc_webview_ll, available to subclasses once super.onCreate has
     * returned.
     */
    protected View container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.base_tbc_webview);

        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.base_tbc_webview_title_ll);
        RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.base_tbc_webview_bottom_ll);
        container = findViewById(R.id.base_tbc_webview_ll);

        // A null custom title selects the standard layout and registers its TextView for page
        // titles. With a custom title, no target is set.
        if (initCustomTitleLayout() == null) {
            titleLayout.addView(initStandardTitleLayout());
            setTitle(showPageTitle());
        } else {
            titleLayout.addView(initCustomTitleLayout());
        }
        if (initBottomLayout() != null) {
            bottomLayout.addView(initBottomLayout());
        }

        // The cast requires the view with this id in base_tbc_webview to be an X5WebView.
        mX5WebView = (X5WebView) findViewById(R.id.base_tbc_webview);
        mProgressBar = (ProgressBar) findViewById(R.id.base_tbc_webview_progressbar);
        mMiddleLoadingView = (ImageView) findViewById(R.id.base_tbc_webview_middle_loading_view);
        mMiddleLoadingView.setImageResource(R.drawable.middle_loading_anim_list);
        loadingAnim = (AnimationDrawable) mMiddleLoadingView.getDrawable();
        if (isMiddleProgress) {
            mProgressBar.setVisibility(View.GONE);
            mMiddleLoadingView.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mMiddleLoadingView.setVisibility(View.GONE);
        }
        // Set before initWebView, so a subclass that sets its own chrome client loses progress,
        // custom view and title forwarding.
        mX5WebView.setWebChromeClient(new ProgressBarWebChromeClient());

        initWebView(mX5WebView);
    }

    public View initStandardTitleLayout() {
        View  view = LayoutInflater.from(this).inflate(R.layout.app_webview_standard_title, null);
        final TextView finish = (TextView) view.findViewById(R.id.close_btn);
        initFinishBtn(finish);
        mStandardTextView = (TextView) view.findViewById(R.id.app_webview_title_tv);

        return view;
    }

    protected TextView showPageTitle() {
        return mStandardTextView;
    }

    protected abstract void initWebView(X5WebView webView);

    protected View initBottomLayout() {
        return null;
    }

    public View initCustomTitleLayout() {
        return null;
    }

    protected void setTitle(TextView title) {
        this.title = title;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        if (mX5WebView != null) {
            mX5WebView.destroy();
        }

        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        }
    }

    private void initBroadCast() {
        localReceiver = new LocalBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, intentFilter);
    }

    private class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: history first, otherwise finish, and the key is consumed either way. A showing
        // custom view is not closed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if (mX5WebView.canGoBack()) {
                mX5WebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class ProgressBarWebChromeClient extends WebChromeClient {

        /**
         * Custom-view state kept in this client, so only its onHideCustomView can restore the
         * WebView.
         */
        IX5WebChromeClient.CustomViewCallback callback;
        View myNormalView;
        View myVideoView;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (!isMiddleProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            } else {
                if (loadingAnim != null) {
                    mMiddleLoadingView.setVisibility(View.VISIBLE);
                    loadingAnim.start();
                    if (newProgress == 100) {
                        loadingAnim.stop();
                        mMiddleLoadingView.setVisibility(View.GONE);
                    }
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            // The cast requires the view with that id to be a FrameLayout.
            FrameLayout normalView = (FrameLayout) findViewById(R.id.base_tbc_webview);
            ViewGroup viewGroup = (ViewGroup) normalView.getParent();
            viewGroup.removeView(normalView);
            viewGroup.addView(view);
            myVideoView = view;
            myNormalView = normalView;
            // Unlike the native base, orientation and window flags are left as they are.
            callback = customViewCallback;
        }

        @Override
        public void onHideCustomView() {
            // Clearing callback and myVideoView after use makes a repeated hide a no-op.
            if (callback != null) {
                callback.onCustomViewHidden();
                callback = null;
            }
            if (myVideoView != null) {
                ViewGroup parent = (ViewGroup) myVideoView.getParent();
                parent.removeView(myVideoView);
                // addView appends the WebView as the parent's last child.
                parent.addView(myNormalView);
                myVideoView = null;
            }
        }


        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            System.out.println("===ProgressBarWebChromeClient.onReceivedTitle===" + title);

            // 判断标题 title 是否只是 "http://" 加上页面地址
            if(("http://" + title).equals(webView.getUrl())) {
                // the title is only the URL; keep the current title
            } else if (BaseWebViewActivity.this.title != null) {
                BaseWebViewActivity.this.title.setText(title); // 否则 显示 title
            }
            // The listener receives every title, including one equal to the URL that the TextView
            // skipped.
            if (mX5WebView.mPageTitleReceivedListener != null) {
                mX5WebView.mPageTitleReceivedListener.onPageTitleReceived(title);
            }
        }

    }

}
