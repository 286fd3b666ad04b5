/*
 * Checks IndexActivity as the frame after login: role tabs, the session service, leaving through
 * Back, privacy consent, and how a failed request is reported. Tests log in through
 * LoggedInTestBase, then build the index either through openIndex or from the intent that logIn
 * returns. Dialogs are found through ShadowDialog. tips filters its shown dialogs down to
 * CommonTipDialog, so the counts and order below are of those tip dialogs alone. Killing the
 * process is observed through ShadowProcess, so a test can assert it and go on.
 */
package com.privavan.tm;

import android.content.ContextWrapper;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.privavan.tm.app.comp.TbcDialog;
import com.privavan.tm.app.service.MaintainSessionService;
import com.privavan.tm.index.IndexActivity;
import com.privavan.tm.index.util.CommonTipDialog;
import com.privavan.tm.index.util.ReminderDialog;
import com.privavan.tm.index.ui.SelectSchoolActivity;
import com.privavan.tm.login.api.LoginService;
import com.privavan.tm.app.core.engine.engine.ServiceGenerator;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexTest extends LoggedInTestBase {

    @Test
    public void indexShowsRoleTabsStartsSessionAndBackExits() throws Exception {
        IndexActivity index = openIndex("teacher1", "teach123", false);
        // The session service is started during login or when the index opens, and is found among
        // the starts the push SDK also makes.
        assertNotNull(startedService(MaintainSessionService.class));
        TabLayout tabs = (TabLayout) index.findViewById(R.id.tl_index_tabs_tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("教学", tabText(tabs, 0));
        assertEquals("我的", tabText(tabs, 1));
        // The selected state is read from each tab's custom view, and only the first tab starts
        // selected.
        assertTrue(tabs.getTabAt(0).getCustomView().isSelected());
        tabs.getTabAt(1).select();
        // Selecting a tab also moves the pager to the matching page.
        assertEquals(1, ((ViewPager) index.findViewById(R.id.vp_index_container)).getCurrentItem());
        assertTrue(tabs.getTabAt(1).getCustomView().isSelected());
        assertFalse(tabs.getTabAt(0).getCustomView().isSelected());
        // privacyRead was true at login: no re-consent
        assertNull(ShadowDialog.getLatestDialog());

        // Both a down and an up event are sent, as a real key press delivers them.
        index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TbcDialog exit = shown(TbcDialog.class);
        click(exit, "确定");
        assertTrue(index.isFinishing());
        // Confirming exit both finishes the index and kills the process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void failedRequestShowsServerMessageOnceOnCurrentScreen() throws Exception {
        // logIn returns the intent that would start the index. It is kept so the index can be
        // built after the second login.
        Intent start = logIn("teacher1", "teach123", false);
        // The same account logs in on another device: this session ends on the server.
        ServiceGenerator.createService(LoginService.class).doLogin("TEACHER", "teacher1", "teach123", "", false).blockingFirst();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, start).setup().get();
        // The home tab's privacy status and commission requests and the me tab's user info fail:
        // one tip each.
        waitUntil(() -> tips().size() == 3);
        for (CommonTipDialog tip : tips()) {
            // Each tip is attached to the screen in front, here the index.
            assertEquals(index, ((ContextWrapper) tip.getContext()).getBaseContext());
            assertEquals("登录已失效，请重新登录", ((TextView) tip.findViewById(R.id.reminder)).getText().toString());
        }
        SelectSchoolActivity schools = Robolectric.buildActivity(SelectSchoolActivity.class).setup().get();
        // A screen opened later reports its own failed request with a fourth tip.
        waitUntil(() -> tips().size() == 4);
        assertEquals(schools, ((ContextWrapper) tips().get(3).getContext()).getBaseContext());
        // The server's message appears only in tip dialogs, never as a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadPrivacyAtLoginAsksConsentAgain() throws Exception {
        openIndex("teacher2", "teach456", false);
        // teacher2 had not read the privacy terms at login, which sets need_read_privacy. Agreeing
        // clears it.
        assertTrue(TbcSharedPreferences.get("need_read_privacy", false));
        click(shown(ReminderDialog.class), "同意并进入");
        assertFalse(TbcSharedPreferences.get("need_read_privacy", true));

        openIndex("teacher2", "teach456", false);
        // A second login as teacher2 asks again. Refusing kills the process.
        click(shown(ReminderDialog.class), "不同意并退出");
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * Each tab's label lives in its custom view, not in the tab's own text.
     */
    private static String tabText(TabLayout tabs, int index) {
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.index_tab_custom_view_text)).getText().toString();
    }

    private static List<CommonTipDialog> tips() {
        List<CommonTipDialog> tips = new ArrayList<>();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommonTipDialog) {
                tips.add((CommonTipDialog) dialog);
            }
        }
        return tips;
    }
}
