/*
 * Checks MainWebViewActivity's page loading, JavaScript bridge, back handling, optional title bar
 * and full-screen video. The page is an X5WebView whose inner view is an Android WebView. Each
 * test reaches it through x5.getView() and Robolectric's ShadowWebView to read loaded URLs,
 * history and the installed WebChromeClient. No login runs here, unlike the LoggedInTestBase
 * tests.
 */
package com.privavan.tm;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.privavan.tm.app.x5.X5WebView;
import com.privavan.tm.web.js.MainJavaScriptInterface;
import com.privavan.tm.web.ui.MainWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends AppTestBase {

    @Test
    public void pageLoadsWithBridgeAndBackWalksHistoryThenCloses() throws Exception {
        // start() is given the application rather than an activity, and the test expects
        // FLAG_ACTIVITY_NEW_TASK on the intent it starts.
        MainWebViewActivity.start(RuntimeEnvironment.getApplication(), "http://127.0.0.1/#/paperIndex?a=1", "S3001");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity page = Robolectric.buildActivity(MainWebViewActivity.class, intent).setup().get();
        // Without SHOW_TITLE the title bar is absent from the view tree, not just hidden.
        assertNull(page.findViewById(R.id.app_webview_title_tv));
        X5WebView x5 = (X5WebView) page.findViewById(R.id.base_tbc_webview);
        ShadowWebView web = shadowOf((android.webkit.WebView) x5.getView());
        // Example: schoolId S3001 is appended with & after the query a=1 inside the fragment.
        assertEquals("http://127.0.0.1/#/paperIndex?a=1&schoolId=S3001", web.getLastLoadedUrl());
        // Pages reach the bridge under the name mobile_android.
        assertTrue(web.getJavascriptInterface("mobile_android") instanceof MainJavaScriptInterface);

        // The user followed a link inside the page.
        web.pushEntryToHistory("http://127.0.0.1/#/paperIndex?a=1&schoolId=S3001");
        web.pushEntryToHistory("http://127.0.0.1/#/paperDetail");
        // With two history entries, the first back steps back inside the page, as
        // getGoBackInvocations counts.
        back(page);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        // The second back closes the page instead of stepping back again.
        back(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void titleBarOnlyWhenAskedShowsGivenThenPageTitle() throws Exception {
        Intent intent = new Intent().putExtra("WEB_URL", "http://127.0.0.1/#/privacy")
                .putExtra("SHOW_TITLE", true).putExtra("TITLE", "隐私政策");
        Activity page = Robolectric.buildActivity(MainWebViewActivity.class, intent).setup().get();
        TextView title = (TextView) page.findViewById(R.id.app_webview_title_tv);
        // The TITLE extra shows first; a title the page reports through onReceivedTitle then
        // replaces it.
        assertEquals("隐私政策", title.getText().toString());
        X5WebView x5 = (X5WebView) page.findViewById(R.id.base_tbc_webview);
        android.webkit.WebView web = (android.webkit.WebView) x5.getView();
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "隐私协议");
        assertEquals("隐私协议", title.getText().toString());
    }

    /** A page's video takes the web view's place and gives it back once, however often the page asks. */
    @Test
    public void videoSwapsBackOnceOnRepeatedHide() throws Exception {
        Intent intent = new Intent().putExtra("WEB_URL", "http://127.0.0.1/#/video");
        Activity page = Robolectric.buildActivity(MainWebViewActivity.class, intent).setup().get();
        X5WebView x5 = (X5WebView) page.findViewById(R.id.base_tbc_webview);
        ViewGroup parent = (ViewGroup) x5.getParent();
        WebChromeClient chrome = shadowOf((android.webkit.WebView) x5.getView()).getWebChromeClient();
        View video = new View(page);
        int[] hidden = new int[1];
        // The callback counts how often the page is told to leave full screen.
        chrome.onShowCustomView(video, () -> hidden[0]++);
        assertSame(parent, video.getParent());
        // The video takes the web view's slot in the same parent while the web view is detached.
        assertNull(x5.getParent());
        chrome.onHideCustomView();
        // The second hide must change nothing: the web view returns once and the callback runs
        // once.
        chrome.onHideCustomView();
        assertSame(parent, x5.getParent());
        assertNull(video.getParent());
        assertEquals(1, hidden[0]);
    }

    /**
     * Sends a full key press, down then up, as the system delivers one.
     */
    private static void back(Activity page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
