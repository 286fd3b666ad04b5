/*
 * Base activity that hosts an Html5WebView under a title bar, with an optional bottom bar, a
 * load-progress display and fullscreen video. onCreate fills the title slot with the subclass's
 * custom view or a standard one whose TextView receives page titles, adds the bottom view,
 * attaches its own chrome client and only then calls initWebView. When the page shows a custom
 * view, the chrome client puts it in the WebView's place, in landscape and fullscreen.
 * hideCustomView, called on hide or by the back key, swaps the WebView back in portrait. The back
 * key otherwise walks web history before finishing.
 */
package com.privavan.tm.app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privavan.tm.R;

public abstract class BaseNativeWebViewActivity extends BaseAppCompatActivity {

    private Html5WebView mWebView;

    private ProgressBar mProgressBar;

    /**
     * Match-parent layout params for subclasses that need a view to fill its container.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private LocalBroadcastReceiver localReceiver;

    private ImageView mMiddleLoadingView;

    private AnimationDrawable loadingAnim;

    /**
     * Never changed in this class, so the horizontal progress bar path is the one used.
     */
    private boolean isMiddleProgress = false;

    private TextView mStandardTextView;

    private TextView title;

    /**
     * myNormalView, myVideoView and callback are set by onShowCustomView and cleared by
     * hideCustomView; a non-null myVideoView means a custom view is on screen.
     */
    View myNormalView;

    View myVideoView;

    WebChromeClient.CustomViewCallback callback;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.base_native_webview);

        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.base_tbc_webview_title_ll);
        RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.base_tbc_webview_bottom_ll);

        // A null custom title selects the standard layout, and its TextView becomes the page-title
        // target. With a custom title, no target is set, so received titles are not shown.
        if (initCustomTitleLayout() == null) {
            titleLayout.addView(initStandardTitleLayout());
            setTitle(showPageTitle());
        } else {
            titleLayout.addView(initCustomTitleLayout());
        }
        if (initBottomLayout() != null) {
            bottomLayout.addView(initBottomLayout());
        }

        mWebView = (Html5WebView) findViewById(R.id.base_tbc_webview);
        mProgressBar = (ProgressBar) findViewById(R.id.base_tbc_webview_progressbar);
        mMiddleLoadingView = (ImageView) findViewById(R.id.base_tbc_webview_middle_loading_view);
        mMiddleLoadingView.setImageResource(R.drawable.middle_loading_anim_list);
        // The cast requires middle_loading_anim_list to be an animation-list drawable.
        loadingAnim = (AnimationDrawable) mMiddleLoadingView.getDrawable();
        if (isMiddleProgress) {
            mProgressBar.setVisibility(View.GONE);
            mMiddleLoadingView.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mMiddleLoadingView.setVisibility(View.GONE);
        }
        // Set before initWebView, so a subclass that sets its own chrome client there replaces the
        // progress, fullscreen and title handling.
        mWebView.setWebChromeClient(new ProgressBarWebChromeClient());
        initWebView(mWebView);
        // Registers the local receiver so onDestroy has one to unregister.
        initBroadCast();

    }

    /**
     * Tells the page the custom view is closed, puts the WebView back into the parent the video
     * occupied, and restores portrait with the fullscreen flag cleared. Nulling callback and
     * myVideoView makes a second call do nothing but reset orientation and flags.
     */
    private void hideCustomView() {
        if (callback != null) {
            callback.onCustomViewHidden();
            callback = null;
        }

        if (myVideoView != null) {
            ViewGroup parent = (ViewGroup) myVideoView.getParent();
            parent.removeView(myVideoView);
            // addView appends the WebView as the parent's last child rather than at its earlier
            // index.
            parent.addView(myNormalView);
            myVideoView = null;
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the fullscreen bit and keeps the other window flags.
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    /**
     * Inflates the standard title without a parent, wires its close button through initFinishBtn
     * and keeps its title TextView for showPageTitle.
     */
    public View initStandardTitleLayout() {
        View  view = LayoutInflater.from(this).inflate(R.layout.app_webview_standard_title, null);
        final TextView finish = (TextView) view.findViewById(R.id.close_btn);
        initFinishBtn(finish);
        mStandardTextView = (TextView) view.findViewById(R.id.app_webview_title_tv);

        return view;
    }

    /**
     * The TextView that onCreate registers as the page-title target; subclasses may return
     * another.
     */
    protected TextView showPageTitle() {
        return mStandardTextView;
    }

    protected abstract void initWebView(Html5WebView webView);

    protected View initBottomLayout() {
        return null;
    }

    public View initCustomTitleLayout() {
        return null;
    }

    /**
     * Overloads Activity.setTitle with a TextView argument; a null target makes onReceivedTitle
     * skip the update.
     */
    protected void setTitle(TextView title) {
        this.title = title;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        if (mWebView != null) {
            mWebView.destroy();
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
        // Back key: a showing custom view is closed first. Otherwise the WebView goes back in
        // history, or the activity finishes when there is none. The key is consumed in each case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if (myVideoView != null){
                hideCustomView();
                return true;
            }
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class ProgressBarWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (!isMiddleProgress) {
                mProgressBar.setProgress(newProgress);
                // Progress runs from 0 to 100; the bar hides at 100 and shows for any lower value.
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            } else {
                // The animation is restarted on every progress update and stopped and hidden once
                // progress reaches 100.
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
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            // Found by id, so the swap acts on the layout's own WebView whichever view raised the
            // event.
            View normalView = findViewById(R.id.base_tbc_webview);
            ViewGroup viewGroup = (ViewGroup) normalView.getParent();
            viewGroup.removeView(normalView);
            viewGroup.addView(view);
            myVideoView = view;
            myNormalView = normalView;
            callback = customViewCallback;

            // Forces landscape and sets the fullscreen bit; hideCustomView undoes both.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            System.out.println("===ProgressBarWebChromeClient.onReceivedTitle===" + title);

            // 判断标题 title 是否只是 "http://" 加上页面地址
            if(("http://" + title).equals(view.getUrl())) {
                // the title is only the URL; keep the current title
            } else if (BaseNativeWebViewActivity.this.title != null) {
                BaseNativeWebViewActivity.this.title.setText(title); // 否则 显示 title
            }
        }

    }

}
