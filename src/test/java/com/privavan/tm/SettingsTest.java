package com.privavan.tm;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.privavan.tm.app.service.MaintainSessionService;
import com.privavan.tm.index.IndexActivity;
import com.privavan.tm.login.ui.LoginActivity;
import com.privavan.tm.me.ui.MeSettingActivity;
import com.privavan.tm.me.ui.UpdateActivity;
import com.suke.widget.SwitchButton;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends LoggedInTestBase {

    /**
     * Needs no intent extras; the first test opens it without logging in at all.
     */
    private static MeSettingActivity openSettings() {
        return Robolectric.buildActivity(MeSettingActivity.class).setup().get();
    }

    /** Cache shown and cleared, push switch saved, no update while current, terms, no market. */
    @Test
    public void settingsClearCacheSavePushSwitchAndOpenTerms() throws Exception {
        // A 4096-byte file in the cache directory makes the shown size non-zero before clearing.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        MeSettingActivity settings = openSettings();
        assertNotEquals("0.0KB", text(settings.getWindow().getDecorView(), R.id.me_cache));
        click(settings.findViewById(R.id.set_cache_layout));
        assertEquals("0.0KB", text(settings.getWindow().getDecorView(), R.id.me_cache));
        assertEquals("清理成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        SwitchButton push = (SwitchButton) settings.findViewById(R.id.set_toggle_btn);
        assertFalse(push.isChecked());
        push.toggle();
        // Advances the main looper's clock one second, so work the toggle posted, including
        // delayed steps, has run before IS_AGREE_MESSAGE is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(TbcSharedPreferences.get("IS_AGREE_MESSAGE", false));

        assertEquals("已是最新版本", text(settings.getWindow().getDecorView(), R.id.mark));
        // With no newer version known, the update row starts nothing, so click returns null.
        assertNull(click(settings, settings.findViewById(R.id.set_update_layout)));
        assertTrue(click(settings, settings.findViewById(R.id.set_term_layout)).getStringExtra("WEB_URL").contains("/serviceTerms"));
        click(settings.findViewById(R.id.set_mark_layout));
        // No activity resolves the market intent in this test, so rating falls back to a toast.
        assertEquals("没有检测到可用于评分的应用商店!", ShadowToast.getTextOfLatestToast());
    }

    /** A newer version from the Home tab's check opens UpdateActivity; an installed market opens the app's page. */
    @Test
    public void newerVersionOpensUpdateAndMarketOpensAppPage() throws Exception {
        Robolectric.buildActivity(IndexActivity.class, logIn("teacher1", "teach123", false)).setup();
        // The version check finishes later, and settings read the stored version when built, so it
        // must be present before openSettings.
        waitUntil(() -> MainApplication.getAppVersion() != null);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.privavan.tm"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.market";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);

        MeSettingActivity settings = openSettings();
        assertEquals("升级新版", text(settings.getWindow().getDecorView(), R.id.mark));
        assertEquals(UpdateActivity.class.getName(), click(settings, settings.findViewById(R.id.set_update_layout)).getComponent().getClassName());
        Intent rating = click(settings, settings.findViewById(R.id.set_mark_layout));
        // The rating intent must carry the same market URI that was registered.
        assertEquals(market.getData(), rating.getData());
    }

    /** Logout ends the server session, forgets token and user, closes screens, opens login; the next launch logs in. */
    @Test
    public void logoutClearsSessionAndNextLaunchShowsLogin() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, logIn("teacher1", "teach123", false)).setup().get();
        // Opening IndexActivity after login started MaintainSessionService; logout must stop it.
        assertNotNull(startedService(MaintainSessionService.class));
        MeSettingActivity settings = openSettings();
        Intent login = click(settings, settings.findViewById(R.id.logout));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK drops the back stack, and both open screens are also
        // finishing.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(index.isFinishing() && settings.isFinishing());
        assertNull(MainApplication.getUserInfo());
        assertEquals(MaintainSessionService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // The server token and the local token are cleared later. The default "x" tells a missing
        // key apart from an empty stored token.
        waitUntil(() -> backend.token("teacher1") == null && "".equals(TbcSharedPreferences.get("token", "x")));

        // A new launch with the emptied token must route to login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
