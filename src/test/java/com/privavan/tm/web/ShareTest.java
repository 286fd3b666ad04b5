/*
 * Tests sharing from a web page through the JavaScript bridge that MainWebViewActivity registers
 * as mobile_android. Before each test the page is opened and the bridge is taken from the shadow
 * WebView, while the Events subscriber on the default EventBus records each MessageEvent type. A
 * QQ share must post share_response_success. WeChat shares must post nothing and start nothing. A
 * TencentAuthListener given null or empty data, an error or a cancel must neither call its
 * complete listener nor post, and must toast the failure and cancel texts.
 */
package com.privavan.tm.web;

import android.content.Intent;
import android.os.Looper;

import com.privavan.tm.AppTestBase;
import com.privavan.tm.R;
import com.privavan.tm.app.util.MessageEvent;
import com.privavan.tm.app.x5.X5WebView;
import com.privavan.tm.web.js.MainJavaScriptInterface;
import com.privavan.tm.web.ui.MainWebViewActivity;
import com.privavan.tm.web.util.ShareUtil;
import com.privavan.tm.web.util.TencentAuthListener;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AppTestBase {

    private final Events events = new Events();
    private MainWebViewActivity activity;
    private MainJavaScriptInterface bridge;

    /** Opens a web page and takes the bridge it offers to the page. */
    @Before
    public void openPage() {
        // Registered before the activity is built, so events posted during setup are recorded too.
        EventBus.getDefault().register(events);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainWebViewActivity.class)
                .putExtra("WEB_URL", backend.baseUrl() + "jycloud-tecmobile/#/class");
        activity = Robolectric.buildActivity(MainWebViewActivity.class, intent).setup().get();
        X5WebView webView = (X5WebView) activity.findViewById(R.id.base_tbc_webview);
        // getView gives the platform WebView inside the X5WebView, and its shadow keeps each
        // object passed to addJavascriptInterface under its name.
        bridge = (MainJavaScriptInterface) shadowOf((android.webkit.WebView) webView.getView())
                .getJavascriptInterface("mobile_android");
    }

    @Test
    public void qqShareFromThePageReportsSuccess() throws Exception {
        bridge.share("qq", "http://example.invalid/report", "Report", "Term report");
        // The success event may be posted after share returns, so the test waits for it instead of
        // checking at once.
        waitUntil(() -> events.types.contains("share_response_success"));
    }

    /** No WeChat app is installed: the real SDK takes the request, sends nothing and reports nothing. */
    @Test
    public void wechatSharesWithoutWeChatInstalledReportNothing() throws Exception {
        bridge.share("wx", "http://example.invalid/report", "Report", "Term report");
        bridge.share("wx_circle", "http://example.invalid/report", "Report", "Term report");
        // Title and description are optional for WeChat as for QQ.
        ShareUtil.share(R.string.wx, activity, "http://example.invalid/report", "Report");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.types.isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void qqResultsWithoutDataOrWithErrorsPostNoSuccess() throws Exception {
        TencentAuthListener listener = new TencentAuthListener("分享");
        listener.setAuthCompleteListener(json -> events.types.add("complete"));
        // null and an empty JSONObject both count as a result without data, so neither may reach
        // the complete listener.
        listener.onComplete(null);
        listener.onComplete(new JSONObject());
        listener.onError(new UiError("network"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        listener.onCancel();
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        assertTrue(events.types.isEmpty());
    }

    public static class Events {
        final List<String> types = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            types.add(event.getType());
        }
    }
}
