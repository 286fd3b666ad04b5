package com.privavan.tm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.privavan.tm.index.IndexActivity;
import com.privavan.tm.index.ui.HomeFragment;
import com.privavan.tm.login.ui.LoginActivity;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logs in through LoginActivity against the stand-in, as a user who gave consent earlier: the app
 * start then runs with IS_AGREE, which sets up push and tracks the current activity.
 */
public abstract class LoggedInTestBase extends AppTestBase {

    /** Logs in with the remember box ticked; returns the intent LoginActivity starts (IndexActivity). */
    protected static Intent logIn(String loginName, String password, boolean headMaster) throws Exception {
        TbcSharedPreferences.save("IS_AGREE", true);
        RuntimeEnvironment.getApplication().onCreate();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(headMaster ? R.id.radio_master : R.id.radio_teacher).performClick();
        ((EditText) login.findViewById(R.id.uc_login_username_edittext)).setText(loginName);
        ((EditText) login.findViewById(R.id.uc_login_password_edittext)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        ((CheckBox) login.findViewById(R.id.checkBox_save)).setChecked(true);
        login.findViewById(R.id.login_login_btn).performClick();
        waitUntil(login::isFinishing);
        Intent index = shadowOf(login).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
        return index;
    }

    protected static IndexActivity openIndex(String loginName, String password, boolean headMaster) throws Exception {
        return Robolectric.buildActivity(IndexActivity.class, logIn(loginName, password, headMaster)).setup().get();
    }

    protected static View home(IndexActivity index) {
        for (Fragment fragment : index.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Waits for the home tab's module grid to fill and lays it out. */
    protected static RecyclerView modules(IndexActivity index, int count) throws Exception {
        RecyclerView grid = (RecyclerView) home(index).findViewById(R.id.recyclerview);
        waitUntil(() -> grid.getAdapter().getItemCount() == count && grid.getChildCount() == count);
        return grid;
    }

    /** Clicks the view of the dialog that shows the text. */
    protected static void click(Dialog dialog, String text) {
        clickText(dialog.getWindow().getDecorView(), text);
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static <T extends Dialog> T shown(Class<T> type) throws Exception {
        waitUntil(() -> lastShown(type) != null);
        return lastShown(type);
    }

    private static <T extends Dialog> T lastShown(Class<T> type) {
        T last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                last = type.cast(dialog);
            }
        }
        return last;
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
