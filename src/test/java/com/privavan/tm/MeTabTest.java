/*
 * Drives the Me tab of IndexActivity after logging in through LoginActivity. It checks what the
 * tab shows and what each row opens. LoggedInTestBase.click returns the intent that IndexActivity
 * started, so assertions read its component or its WEB_URL, TITLE and SHOW_TITLE extras. Teacher
 * and head-master logins show different rows. The signature test walks from the Me tab to
 * MeInfoActivity to MeSignatureActivity, then resumes the earlier screens to see the new value.
 */
package com.privavan.tm;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.Gson;
import com.privavan.tm.index.IndexActivity;
import com.privavan.tm.index.ui.MeMainNativeFragment;
import com.privavan.tm.index.ui.SelectSchoolActivity;
import com.privavan.tm.login.domain.User;
import com.privavan.tm.me.ui.MeAccountManageActivity;
import com.privavan.tm.me.ui.MeInfoActivity;
import com.privavan.tm.me.ui.MeSettingActivity;
import com.privavan.tm.me.ui.MeSignatureActivity;
import com.privavan.tm.web.ui.MainWebViewActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MeTabTest extends LoggedInTestBase {

    /**
     * Finds the Me tab's view among IndexActivity's fragments. The test fails, rather than getting
     * null, when no fragment is a MeMainNativeFragment.
     */
    private static View meTab(IndexActivity index) {
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeMainNativeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** A stale stored profile is refreshed from the server; each teacher row opens its screen. */
    @Test
    public void meTabShowsServerProfileAndOpensRows() throws Exception {
        Intent start = logIn("teacher1", "teach123", false);
        // Replaces the user stored at login with one holding only userId and loginName. The name
        // and signature asserted below must therefore come from the server profile.
        MainApplication.setUserInfo(new Gson().fromJson("{\"userId\":\"T1001\",\"loginName\":\"teacher1\"}", User.class));
        // Opened only after the user is replaced, so the tab starts from the stale profile.
        IndexActivity index = (IndexActivity) open(start).get();
        View me = meTab(index);
        // The server name arrives later, so the test waits for it before reading the signature.
        waitUntil(() -> "王老师".equals(text(me, R.id.name)));
        assertEquals("学而不厌，诲人不倦", text(me, R.id.signature));
        // A teacher gets no school row; the head-master test expects it to be visible.
        assertEquals(View.GONE, me.findViewById(R.id.me_school_layout).getVisibility());

        assertEquals(MeInfoActivity.class.getName(), click(index, me.findViewById(R.id.me_info_layout)).getComponent().getClassName());
        assertEquals(MeAccountManageActivity.class.getName(), click(index, me.findViewById(R.id.me_save_layout)).getComponent().getClassName());
        assertEquals(MeSettingActivity.class.getName(), click(index, me.findViewById(R.id.me_setting_layout)).getComponent().getClassName());
        // Only the path is matched with contains, which leaves the rest of the page URL unchecked.
        assertTrue(click(index, me.findViewById(R.id.me_balance_layout)).getStringExtra("WEB_URL").contains("/myQuestion"));
        assertTrue(click(index, me.findViewById(R.id.me_help_layout)).getStringExtra("WEB_URL").contains("/feedbackAndHelp"));
        Intent messages = click(index, me.findViewById(R.id.me_message_layout));
        assertEquals(MainWebViewActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals("我的消息", messages.getStringExtra("TITLE"));
        assertTrue(messages.getBooleanExtra("SHOW_TITLE", false));
    }

    /** The head master's rows differ: the school row shows, balance goes through school selection. */
    @Test
    public void headMasterRowsGoToSchoolsAndBalance() throws Exception {
        IndexActivity index = (IndexActivity) open(logIn("master1", "master123", true)).get();
        View me = meTab(index);
        assertEquals(View.VISIBLE, me.findViewById(R.id.me_school_layout).getVisibility());
        assertTrue(click(index, me.findViewById(R.id.me_school_layout)).getStringExtra("WEB_URL").contains("/mgtChooseSchool"));
        Intent balance = click(index, me.findViewById(R.id.me_balance_layout));
        // For a head master, balance first goes to SelectSchoolActivity, which carries the balance
        // page URL in WEB_URL for the school chosen there.
        assertEquals(SelectSchoolActivity.class.getName(), balance.getComponent().getClassName());
        assertTrue(balance.getStringExtra("WEB_URL").contains("/myBalance"));
    }

    /** The signature is saved on the server and shows on the profile and the Me tab on return. */
    @Test
    public void signatureIsSavedAndShownOnReturn() throws Exception {
        ActivityController<IndexActivity> indexController = open(logIn("teacher1", "teach123", false));
        IndexActivity index = indexController.get();
        // Each screen is built from the intent the previous screen started.
        ActivityController<MeInfoActivity> info = open(click(index, meTab(index).findViewById(R.id.me_info_layout)));
        Intent edit = click(info.get(), info.get().findViewById(R.id.me_info_signature_layout));
        assertEquals(MeSignatureActivity.class.getName(), edit.getComponent().getClassName());
        MeSignatureActivity signature = (MeSignatureActivity) open(edit).get();
        assertEquals("学而不厌，诲人不倦", text(signature.getWindow().getDecorView(), R.id.me_signature));
        type(signature, R.id.me_signature, "教书育人");
        click(signature.findViewById(R.id.complete));
        waitUntil(signature::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The new signature must reach the backend record for teacher1, not only the local screen.
        assertEquals("教书育人", backend.signature("teacher1"));

        // A pause and resume mimics returning to the profile screen, which must then show the
        // saved signature.
        info.pause().resume();
        assertEquals("教书育人", text(info.get().getWindow().getDecorView(), R.id.me_info_signature));
        // The profile screen is torn down before the index resumes, as when leaving it with back.
        info.pause().stop().destroy();
        indexController.pause().resume();
        assertEquals("教书育人", text(meTab(index), R.id.signature));
    }
}
