/*
 * Checks where MainActivity routes on launch. Each launch builds and sets up MainActivity, asserts
 * it is finishing, and reads the activity it started. IndexActivity is expected only when
 * user_type, the <role>_SAVE flag for that same role and a non-empty token are all stored.
 * LoginActivity is expected with nothing saved, with the flag stored under another role, or with
 * an empty token.
 */
package com.privavan.tm;

import android.content.Intent;

import com.privavan.tm.index.IndexActivity;
import com.privavan.tm.login.ui.LoginActivity;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity routes to the index or the login screen and finishes. */
public class LaunchTest extends AppTestBase {

    /**
     * Returns the class name of the activity MainActivity started. Every launch must start one,
     * because a null intent fails here with a NullPointerException.
     */
    private String launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void savedLoginWithTokenOpensIndexElseLogin() {
        assertEquals(LoginActivity.class.getName(), launch());

        TbcSharedPreferences.save("user_type", "HEAD_MASTER");
        TbcSharedPreferences.save("HEAD_MASTER_SAVE", true);
        TbcSharedPreferences.save("token", "a-token");
        assertEquals(IndexActivity.class.getName(), launch());
    }

    @Test
    public void savedFlagIsReadForTheStoredRoleOnly() {
        TbcSharedPreferences.save("user_type", "HEAD_MASTER");
        TbcSharedPreferences.save("TEACHER_SAVE", true);
        TbcSharedPreferences.save("token", "a-token");
        assertEquals(LoginActivity.class.getName(), launch());

        TbcSharedPreferences.save("HEAD_MASTER_SAVE", true);
        TbcSharedPreferences.save("token", "");
        assertEquals(LoginActivity.class.getName(), launch());
    }
}
