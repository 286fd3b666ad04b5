package com.privavan.tm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.privavan.tm.index.IndexActivity;
import com.privavan.tm.login.ui.LoginActivity;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logs in through LoginActivity against the backend stand-in, as a user does, for the Me-tab,
 * account, settings and update tests.
 */
public abstract class MeTestBase extends AppTestBase {

    /** Logs in with the remember box ticked; returns the intent LoginActivity starts. */
    protected static Intent logIn(String name, String password, boolean master) throws Exception {
        // A returning user has agreed: the app start then sets up push, downloads and activity tracking.
        TbcSharedPreferences.save("IS_AGREE", true);
        RuntimeEnvironment.getApplication().onCreate();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(master ? R.id.radio_master : R.id.radio_teacher).performClick();
        type(login, R.id.uc_login_username_edittext, name);
        type(login, R.id.uc_login_password_edittext, password);
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        ((CheckBox) login.findViewById(R.id.checkBox_save)).setChecked(true);
        login.findViewById(R.id.login_login_btn).performClick();
        waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view and returns the activity it started from the host screen. */
    protected static Intent click(Activity host, View view) {
        click(view);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Clicks, then runs what the click posted (ButterKnife re-enables clicks by a post). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity an intent names, as the system would start it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
