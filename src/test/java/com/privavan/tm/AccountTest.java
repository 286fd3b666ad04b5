/*
 * Drives the account screens against the backend. Each test logs in as teacher1, opens
 * MeAccountManageActivity and reaches a screen by clicking one of its rows. Every outcome is then
 * checked twice: in the UI, through toasts, visibility and isFinishing, and on the server, through
 * backend.password and backend.phone. Requests answer on other threads, so steps that wait for the
 * server go through waitUntil. Steps that the app refuses on the device are asserted right after
 * the click.
 */
package com.privavan.tm;

import android.os.Looper;
import android.view.View;

import com.privavan.tm.me.ui.MeAccountManageActivity;
import com.privavan.tm.me.ui.MeUpdatePwdActivity;
import com.privavan.tm.me.ui.MeUpdateTelActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends LoggedInTestBase {

    private MeAccountManageActivity account;

    @Before
    public void openAccount() throws Exception {
        logIn("teacher1", "teach123", false);
        account = Robolectric.buildActivity(MeAccountManageActivity.class).setup().get();
    }

    private MeUpdatePwdActivity openPwd() throws Exception {
        // The click returns the start of the password screen, and open builds that activity.
        return (MeUpdatePwdActivity) open(click(account, account.findViewById(R.id.me_account_pwd))).get();
    }

    private MeUpdateTelActivity openTel(String password) throws Exception {
        MeUpdateTelActivity tel = (MeUpdateTelActivity) open(click(account, account.findViewById(R.id.me_account_tel))).get();
        // The phone screen asks for the password first. Only after the server accepts it does
        // me_update_tel_layout become visible, which is what the wait below watches.
        type(tel, R.id.me_update_tel_pwd, password);
        click(tel.findViewById(R.id.me_update_tel_next_btn));
        waitUntil(() -> tel.findViewById(R.id.me_update_tel_layout).getVisibility() == View.VISIBLE);
        return tel;
    }

    /** Passes the old-password step with the right password, then confirms the new one as typed twice. */
    private static void enterNewPassword(MeUpdatePwdActivity pwd, String newPassword, String confirm) throws Exception {
        type(pwd, R.id.me_verify_pwd_et, "teach123");
        click(pwd.findViewById(R.id.me_update_pwd_next_btn));
        // The new-password fields live in me_update_pwd_layout, which is shown only once the old
        // password has passed.
        waitUntil(() -> pwd.findViewById(R.id.me_update_pwd_layout).getVisibility() == View.VISIBLE);
        type(pwd, R.id.me_update_pwd_new_et, newPassword);
        type(pwd, R.id.me_update_pwd_confirm_et, confirm);
        click(pwd.findViewById(R.id.me_update_pwd_confirm_btn));
    }

    /** Gives a refused request time to answer (nothing shows when it does), then runs its result. */
    private static void settle() throws Exception {
        // A refused request changes nothing on screen, so nothing can be waited for. A fixed pause
        // gives the IO thread time, and idling the looper then runs the delivered result.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Old password checked, new one twice, saved on the server; it logs in. */
    @Test
    public void passwordIsChangedAndLogsIn() throws Exception {
        MeUpdatePwdActivity pwd = openPwd();
        enterNewPassword(pwd, "newpass1", "newpass1");
        // The screen closes itself only after the server saves the password.
        waitUntil(pwd::isFinishing);
        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", backend.password("teacher1"));
        // The old password was checked in the request body: no request target carries a password.
        assertFalse(backend.accessLog().stream().anyMatch(target -> target.contains("teach123")));
        // Logging in with the new password proves the server now holds it.
        logIn("teacher1", "newpass1", false);
    }

    /** A wrong old password stays on the first step; differing new passwords save nothing. */
    @Test
    public void wrongOldPasswordAndMismatchAreRefused() throws Exception {
        MeUpdatePwdActivity pwd = openPwd();
        type(pwd, R.id.me_verify_pwd_et, "wrong");
        click(pwd.findViewById(R.id.me_update_pwd_next_btn));
        waitUntil(() -> "密码错误！".equals(ShadowToast.getTextOfLatestToast()));
        // The layout stays GONE, so the flow has not gone past the first step.
        assertEquals(View.GONE, pwd.findViewById(R.id.me_update_pwd_layout).getVisibility());

        enterNewPassword(pwd, "newpass1", "newpass2");
        // Asserted with no wait, so the mismatch is caught on the device before any request is
        // sent.
        assertEquals("两次输入密码不一致！", ShadowToast.getTextOfLatestToast());
        assertFalse(pwd.isFinishing());
        // The server still holds the original password.
        assertEquals("teach123", backend.password("teacher1"));
    }

    /** Password checked, a free phone gets a code and the countdown, the code saves it. */
    @Test
    public void phoneIsChangedWithSmsCode() throws Exception {
        MeUpdateTelActivity tel = openTel("teach123");
        type(tel, R.id.me_update_tel, "13700000009");
        click(tel.findViewById(R.id.me_update_tel_code_btn));
        // The disabled code button marks the countdown, which starts only once the server has sent
        // the code.
        waitUntil(() -> !tel.findViewById(R.id.me_update_verify_code).isEnabled());
        // The code the backend recorded for that number is typed back.
        type(tel, R.id.me_update_tel_code, backend.lastSmsCode("13700000009"));
        click(tel.findViewById(R.id.me_update_tel_confirm_btn));
        waitUntil(tel::isFinishing);
        assertEquals("手机号修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("13700000009", backend.phone("teacher1"));
        // Both the server and the user held in the app carry the new number.
        assertEquals("13700000009", MainApplication.getUserInfo().getMobilePhone());
    }

    /** The current phone and a registered one get no code; a wrong code changes nothing. */
    @Test
    public void phoneChangeRefusesOwnRegisteredPhoneAndWrongCode() throws Exception {
        MeUpdateTelActivity tel = openTel("teach123");
        type(tel, R.id.me_update_tel, "13800000001");
        click(tel.findViewById(R.id.me_update_tel_code_btn));
        // 13800000001 is teacher1's current phone, and the refusal is shown with no request and no
        // wait.
        assertEquals("您当前已绑定该手机号", ShadowToast.getTextOfLatestToast());

        type(tel, R.id.me_update_tel, "13900000001");
        click(tel.findViewById(R.id.me_update_tel_code_btn));
        settle();
        assertNull(backend.lastSmsCode("13900000001"));
        // Because no code was sent, the button stays enabled and no countdown runs.
        assertTrue(tel.findViewById(R.id.me_update_verify_code).isEnabled());

        type(tel, R.id.me_update_tel, "13700000009");
        click(tel.findViewById(R.id.me_update_tel_code_btn));
        waitUntil(() -> backend.lastSmsCode("13700000009") != null);
        // The code typed always differs from the one sent: if the sent code is "000000" it types
        // "111111", and otherwise it types "000000".
        type(tel, R.id.me_update_tel_code, "000000".equals(backend.lastSmsCode("13700000009")) ? "111111" : "000000");
        click(tel.findViewById(R.id.me_update_tel_confirm_btn));
        settle();
        assertFalse(tel.isFinishing());
        // The phone kept is still teacher1's original 13800000001.
        assertEquals("13800000001", backend.phone("teacher1"));
    }
}
