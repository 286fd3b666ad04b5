/*
 * Tests the first-run consent dialog on LoginActivity. Agreeing must close the dialog, save
 * IS_AGREE and fill the name field with the login name saved beforehand. Of the reminder text's
 * three links, the second must open a privacy page in MainWebViewActivity. Refusing must leave
 * IS_AGREE unset, finish the activity and kill the process.
 */
package com.privavan.tm.login.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.privavan.tm.AppTestBase;
import com.privavan.tm.R;
import com.privavan.tm.app.util.LoginLocalDataSource;
import com.privavan.tm.web.ui.MainWebViewActivity;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On first run the login screen asks for consent before anything else. */
public class ConsentTest extends AppTestBase {

    @Test
    public void agreeSavesConsentAndFillsTheLastLogin() {
        // The role and name are stored before the screen is built, so there is a last login for it
        // to fill in after agreement.
        LoginLocalDataSource.updateUserType("TEACHER");
        LoginLocalDataSource.updateLoginName("teacher1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TextView reminder = dialog.findViewById(R.id.reminder);
        // The links are ClickableSpans inside the reminder text. Index 1, the second link, is
        // expected to open the privacy URL.
        ClickableSpan[] links = ((Spanned) reminder.getText()).getSpans(0, reminder.length(), ClickableSpan.class);
        assertEquals(3, links.length);
        links[1].onClick(reminder);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("WEB_URL").contains("/privacy"));

        // The view with id eye_care_later is the agree button here.
        dialog.findViewById(R.id.eye_care_later).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(TbcSharedPreferences.get("IS_AGREE", false));
        assertEquals("teacher1", ((EditText) activity.findViewById(R.id.uc_login_username_edittext)).getText().toString());
    }

    @Test
    public void refuseExitsTheApp() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_reenter).performClick();
        // The false default also comes back when the key was never written, so this shows only
        // that true was not saved.
        assertFalse(TbcSharedPreferences.get("IS_AGREE", false));
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill of the test's own pid instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
