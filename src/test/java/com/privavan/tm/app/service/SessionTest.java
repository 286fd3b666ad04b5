/*
 * Tests how the app ends a session. In the first test, MaintainSessionService is started after
 * login and checks the session about once a minute on the main looper. A second login of the same
 * account through LoginService makes the next check toast the kick tip, open LoginActivity and
 * clear the stored token. The second test sends the logout broadcast while LoginActivity is shown,
 * and expects no toast, no new screen and the old token kept.
 */
package com.privavan.tm.app.service;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.privavan.tm.LoggedInTestBase;
import com.privavan.tm.R;
import com.privavan.tm.app.core.engine.engine.ServiceGenerator;
import com.privavan.tm.app.util.LoginLocalDataSource;
import com.privavan.tm.login.api.LoginService;
import com.privavan.tm.login.ui.LoginActivity;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends LoggedInTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loginElsewhereLogsOutWithKickTip() throws Exception {
        openIndex("teacher1", "teach123", false);
        // The service is built from the intent the app itself started, not from a fresh one.
        Intent started = startedService(MaintainSessionService.class);
        Robolectric.buildService(MaintainSessionService.class, started).create().startCommand(0, 1);

        // A valid session: the check answers and the next one is scheduled a minute later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Once the first check has answered, the next scheduled task must lie at least 59 s ahead,
        // which shows the one-minute reschedule. For example, at uptime 60000 ms the next task
        // must be due at 119000 ms or later, leaving 1 s of slack.
        waitUntil(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() >= SystemClock.uptimeMillis() + 59000);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        // The same account logs in on another device, which ends this device's session.
        ServiceGenerator.createService(LoginService.class).doLogin("TEACHER", "teacher1", "teach123", "APP_MOBILE", false).blockingFirst();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitUntil(() -> app.getString(R.string.kick_by_pc_tip).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        waitUntil(() -> LoginLocalDataSource.getTokenSp().isEmpty());
    }

    @Test
    public void forcedLogoutIsIgnoredOnTheLoginScreen() throws Exception {
        // The user agreed earlier, so this start tracks the current activity as the app does.
        TbcSharedPreferences.save("IS_AGREE", true);
        // onCreate is called by hand after IS_AGREE is saved, so that this start sees the consent.
        app.onCreate();
        LoginLocalDataSource.updateTokenSp("old-token");
        Robolectric.buildActivity(LoginActivity.class).setup();
        // setPackage confines the broadcast to the app, and the idle() below delivers it to any
        // registered receiver.
        app.sendBroadcast(new Intent("jyot_teacher_broadcast_logout").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The unchanged token shows that no logout ran while the login screen was in front.
        assertEquals("old-token", LoginLocalDataSource.getTokenSp());
    }
}
