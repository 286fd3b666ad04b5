/*
 * Tests the login screen for both roles. A full login must store the token, user, role and the
 * remember flag, and the encoded password only where remember is ticked. need_read_privacy must be
 * set per account from the login. Input checks must show agreement, then name, then password
 * messages, and a wrong password must toast the server's message once with no new screen and no
 * token. Switching the role radio must restore that role's saved name, and its password and
 * remember box only when its save flag is true. fill sets up the form; opened takes the next
 * started screen.
 */
package com.privavan.tm.login.ui;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.privavan.tm.AppTestBase;
import com.privavan.tm.MainApplication;
import com.privavan.tm.R;
import com.privavan.tm.app.core.engine.util.DecodeUtils;
import com.privavan.tm.app.util.LoginLocalDataSource;
import com.privavan.tm.index.IndexActivity;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login and role switch on the login screen, against the backend stand-in. */
public class LoginTest extends AppTestBase {

    /**
     * Consent is saved before every test so that each LoginActivity starts past the first-run
     * dialog.
     */
    @Before
    public void agreed() {
        TbcSharedPreferences.save("IS_AGREE", true);
    }

    @Test
    public void loginBothRolesSavesTokenUserAndOpensIndex() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.radio_teacher, "teacher2", "teach456", true);
        login.findViewById(R.id.login_login_btn).performClick();
        // opened takes one started intent per poll, so the wait ends on the first IndexActivity
        // intent.
        waitUntil(() -> opened(login, IndexActivity.class));
        assertEquals(backend.token("teacher2"), LoginLocalDataSource.getTokenSp());
        assertEquals("T1002", LoginLocalDataSource.getUserInfoSp().getUserId());
        assertTrue(TbcSharedPreferences.get("TEACHER_SAVE", false));
        // TEMP_TP holds the password encoded by DecodeUtils, and decoding it must give back
        // exactly what was typed.
        assertEquals("teach456", DecodeUtils.decodeMessages(TbcSharedPreferences.get("TEMP_TP", "")));
        assertEquals("TEACHER", LoginLocalDataSource.getUserType());
        // teacher2 has not read the updated privacy policy: IndexActivity must ask again.
        assertTrue(TbcSharedPreferences.get("need_read_privacy", false));

        // A second screen in the same test logs in as head master over the teacher's stored
        // values, so each check below needs them replaced.
        LoginActivity master = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(master, R.id.radio_master, "master1", "master123", false);
        master.findViewById(R.id.login_login_btn).performClick();
        waitUntil(() -> opened(master, IndexActivity.class));
        assertEquals(backend.token("master1"), LoginLocalDataSource.getTokenSp());
        assertEquals("H2001", MainApplication.getUserInfo().getUserId());
        assertEquals("HEAD_MASTER", LoginLocalDataSource.getUserType());
        // The default of true would make this check fail if the flag had never been written, so it
        // proves that false was saved.
        assertFalse(TbcSharedPreferences.get("HEAD_MASTER_SAVE", true));
        // Same reasoning: a true default shows that false was written for this account, not merely
        // left unset.
        assertFalse(TbcSharedPreferences.get("need_read_privacy", true));
    }

    @Test
    public void mistakesAreToldAndSendNothingOrShowServerMessageOnce() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.radio_teacher).performClick();
        login.findViewById(R.id.login_login_btn).performClick();
        // With the agreement box unticked, the tap only toasts, and the later checks show that
        // agreement is tested before name and password.
        assertEquals("同意各项协议后方能登录", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.checkBox).performClick();
        login.findViewById(R.id.login_login_btn).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.uc_login_username_edittext)).setText("teacher1");
        login.findViewById(R.id.login_login_btn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.uc_login_password_edittext)).setText("wrong");
        // The toast count is taken before the tap, so the wait ends on the server's answer and the
        // later equality shows exactly one new toast.
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.login_login_btn).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertNull(shadowOf(login).getNextStartedActivity());
        // No token was stored: the empty string is expected, not null.
        assertEquals("", LoginLocalDataSource.getTokenSp());
    }

    @Test
    public void roleSwitchRestoresNameAndOnlyRememberedPassword() {
        LoginLocalDataSource.updateUserType("TEACHER");
        TbcSharedPreferences.save("TEACHER_SAVE", true);
        TbcSharedPreferences.save("TEMP_TN", DecodeUtils.encodeMessage("teacher1"));
        TbcSharedPreferences.save("TEMP_TP", DecodeUtils.encodeMessage("teach123"));
        // The teacher's save flag is on and the head master's is off, although both have an
        // encoded name and password stored.
        TbcSharedPreferences.save("HEAD_MASTER_SAVE", false);
        TbcSharedPreferences.save("TEMP_MN", DecodeUtils.encodeMessage("master1"));
        TbcSharedPreferences.save("TEMP_MP", DecodeUtils.encodeMessage("master123"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = (EditText) login.findViewById(R.id.uc_login_username_edittext);
        EditText password = (EditText) login.findViewById(R.id.uc_login_password_edittext);

        login.findViewById(R.id.radio_master).performClick();
        assertEquals("master1", name.getText().toString());
        // master123 is stored, yet the field stays empty because HEAD_MASTER_SAVE is false.
        assertEquals("", password.getText().toString());
        assertFalse(((CheckBox) login.findViewById(R.id.checkBox_save)).isChecked());
        assertEquals("HEAD_MASTER", MainApplication.getUserType());

        login.findViewById(R.id.radio_teacher).performClick();
        assertEquals("teacher1", name.getText().toString());
        assertEquals("teach123", password.getText().toString());
        assertTrue(((CheckBox) login.findViewById(R.id.checkBox_save)).isChecked());
        assertEquals("TEACHER", MainApplication.getUserType());
    }

    private static void fill(LoginActivity login, int role, String name, String password, boolean remember) {
        // The role is clicked first, since a role click refills the name and password from
        // storage, as the previous test shows. The typed values then overwrite them.
        login.findViewById(role).performClick();
        ((EditText) login.findViewById(R.id.uc_login_username_edittext)).setText(name);
        ((EditText) login.findViewById(R.id.uc_login_password_edittext)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkBox_save)).setChecked(remember);
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
    }

    private static boolean opened(LoginActivity login, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one,
        // and null means none is waiting.
        Intent next = shadowOf(login).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(screen.getName());
    }
}
