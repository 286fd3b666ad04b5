/*
 * Walks the SMS password reset for teacher1 from the login screen. A ten-digit number must send
 * nothing, while PHONE starts a countdown on the send button, and the code the backend last sent
 * to PHONE is then read. A wrong code keeps the password form hidden, and the right one swaps the
 * phone form for it. Different passwords only toast, while matching ones finish the screen and
 * change the backend's password. A teacher login with the new password then opens IndexActivity
 * and saves the backend's token. The click and settle helpers drive the main looper between steps.
 */
package com.privavan.tm.login.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.privavan.tm.AppTestBase;
import com.privavan.tm.R;
import com.privavan.tm.app.util.LoginLocalDataSource;
import com.privavan.tm.index.IndexActivity;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password reset by SMS code, from the login screen's "forgot" link to a login with the new password. */
public class ForgetPwdTest extends AppTestBase {

    private static final String PHONE = "13800000001";

    @Test
    public void resetByCodeSavesNewPasswordThatLogsIn() throws Exception {
        TbcSharedPreferences.save("IS_AGREE", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_msg).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        TextView send = (TextView) forget.findViewById(R.id.check_img);

        // Ten digits, one short of PHONE: the send button must stay enabled, which shows that no
        // countdown started.
        type(forget, R.id.forget_pwd_et, "1380000000");
        click(send);
        settle();
        assertTrue(send.isEnabled());

        type(forget, R.id.forget_pwd_et, PHONE);
        click(send);
        waitUntil(() -> !send.isEnabled());
        // The countdown starts at 60 and shows the seconds left. After one second of looper time
        // it reads 59s.
        assertEquals("60s", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", send.getText().toString());
        String code = backend.lastSmsCode(PHONE);

        // Picks a code that surely differs from the real one: if the real code is 000000 it types
        // 111111, otherwise 000000.
        type(forget, R.id.check_code_et, code.equals("000000") ? "111111" : "000000");
        click(forget.findViewById(R.id.next_bt));
        settle();
        // settle has given any answer time to arrive, so a form that is still hidden shows the
        // wrong code was rejected.
        assertEquals(View.GONE, forget.findViewById(R.id.me_update_pwd_layout).getVisibility());
        type(forget, R.id.check_code_et, code);
        click(forget.findViewById(R.id.next_bt));
        waitUntil(() -> forget.findViewById(R.id.me_update_pwd_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, forget.findViewById(R.id.check_phonenumber_layout).getVisibility());

        type(forget, R.id.me_update_pwd_new_et, "newpass1");
        type(forget, R.id.me_update_pwd_confirm_et, "newpass2");
        click(forget.findViewById(R.id.me_update_pwd_confirm_btn));
        assertEquals("两次输入密码不一致！", ShadowToast.getTextOfLatestToast());
        settle();
        // After the mismatch, the backend still holds the old password, so no reset request took
        // effect.
        assertEquals("teach123", backend.password("teacher1"));

        type(forget, R.id.me_update_pwd_confirm_et, "newpass1");
        click(forget.findViewById(R.id.me_update_pwd_confirm_btn));
        waitUntil(forget::isFinishing);
        assertEquals("密码重置成功，请使用新密码登录！", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", backend.password("teacher1"));

        // The reset screen has finished and the login screen built at the start is reused for the
        // new login.
        login.findViewById(R.id.radio_teacher).performClick();
        type(login, R.id.uc_login_username_edittext, "teacher1");
        type(login, R.id.uc_login_password_edittext, "newpass1");
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.login_login_btn).performClick();
        Intent[] next = new Intent[1];
        // The lambda keeps what it reads because getNextStartedActivity removes the intent it
        // returns, so a second call would not see it again.
        waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(IndexActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(backend.token("teacher1"), LoginLocalDataSource.getTokenSp());
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** ButterKnife's debouncing listener takes one tap per main-looper pass. */
    private static void click(View view) {
        view.performClick();
        // Draining the looper after each tap lets the debounce clear before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives a request that should not have been sent time to answer, were it sent. */
    private static void settle() throws InterruptedException {
        // 30 rounds of a 10 ms sleep plus a looper pass, about 300 ms in all, in which a stray
        // response would reach the main thread and take effect.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
