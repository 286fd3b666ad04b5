package com.privavan.tm.app.service;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.privavan.tm.AppTestBase;
import com.privavan.tm.R;
import com.privavan.tm.app.core.engine.engine.ServiceGenerator;
import com.privavan.tm.app.util.LoginLocalDataSource;
import com.privavan.tm.index.IndexActivity;
import com.privavan.tm.login.api.LoginService;
import com.privavan.tm.login.ui.LoginActivity;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends AppTestBase {

    private Application app;

    /** The user agreed earlier, so this start tracks the current activity as the app does. */
    @Before
    public void startAgreed() {
        app = RuntimeEnvironment.getApplication();
        TbcSharedPreferences.save("IS_AGREE", true);
        app.onCreate();
    }

    @Test
    public void loginElsewhereLogsOutWithKickTip() throws Exception {
        IndexActivity index = login();
        Intent started = startedService(MaintainSessionService.class);
        Robolectric.buildService(MaintainSessionService.class, started).create().startCommand(0, 1);

        // A valid session: the check answers and the next one is scheduled a minute later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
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
        LoginLocalDataSource.updateTokenSp("old-token");
        Robolectric.buildActivity(LoginActivity.class).setup();
        app.sendBroadcast(new Intent("jyot_teacher_broadcast_logout").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("old-token", LoginLocalDataSource.getTokenSp());
    }

    private IndexActivity login() throws Exception {
        TbcSharedPreferences.save("TEACHER_AGREE_PRI", true);
        LoginLocalDataSource.updateUserType("TEACHER");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.uc_login_username_edittext)).setText("teacher1");
        ((EditText) login.findViewById(R.id.uc_login_password_edittext)).setText("teach123");
        login.findViewById(R.id.login_login_btn).performClick();
        waitUntil(login::isFinishing);
        return Robolectric.buildActivity(IndexActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }
}
