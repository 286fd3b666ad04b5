/*
 * Checks the home tab that IndexActivity shows after login, for a teacher and a head master.
 * Helpers of LoggedInTestBase log in and open the index (openIndex), read texts (text, home) and
 * fetch the module list (modules). The accounts differ in role and state: teacher1 is an ordinary
 * teacher, teacher2 has unread privacy and an expired school, and master1 logs in with the flag
 * set to true. Tests that open a module click an item in the list and read the intent the index
 * records, without starting the target.
 */
package com.privavan.tm;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.privavan.tm.app.comp.TbcDialog;
import com.privavan.tm.index.IndexActivity;
import com.privavan.tm.index.ui.SelectSchoolActivity;
import com.privavan.tm.web.ui.MainWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends LoggedInTestBase {

    @Test
    public void teacherHomeShowsFourModulesAndServerBanner() throws Exception {
        IndexActivity index = openIndex("teacher1", "teach123", false);
        assertEquals("教学", text(home(index), R.id.home_title));
        // modules is given the number of modules the role should show: 4 for a teacher and 6 for a
        // head master.
        modules(index, 4);
        ImageView banner = (ImageView) home(index).findViewById(R.id.banner_image);
        // The placeholder gives way to the picture the server's banner URL points at.
        waitUntil(() -> banner.getDrawable() instanceof GlideBitmapDrawable);
    }

    @Test
    public void headMasterHomeShowsSixModulesAndBalance() throws Exception {
        IndexActivity index = openIndex("master1", "master123", true);
        TabLayout tabs = (TabLayout) index.findViewById(R.id.tl_index_tabs_tab);
        // For a head master the first tab is labelled 管理, as is the home title.
        assertEquals("管理", text(tabs.getTabAt(0).getCustomView(), R.id.index_tab_custom_view_text));
        assertEquals("管理", text(home(index), R.id.home_title));
        modules(index, 6);
        // The balance arrives by request, so the test waits. It is shown split in two: for
        // 1234.50, "￥1234" in master_balance and ".50" in master_balance_decimals.
        waitUntil(() -> "￥1234".equals(text(home(index), R.id.master_balance)));
        assertEquals(".50", text(home(index), R.id.master_balance_decimals));
    }

    @Test
    public void unreadPrivacyUpdateNoticeOpensPrivacyPage() throws Exception {
        IndexActivity index = openIndex("teacher2", "teach456", false);
        TbcDialog notice = shown(TbcDialog.class);
        // The notice cannot be dismissed with Back or by tapping outside, so 去查看 is the way past
        // it here.
        assertFalse(shadowOf(notice).isCancelable());
        click(notice, "去查看");
        Intent page = shadowOf(index).getNextStartedActivity();
        assertEquals(MainWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The privacy page opens as a web page, its route followed by query parameters.
        assertTrue(page.getStringExtra("WEB_URL").contains("#/privacy?"));
    }

    @Test
    public void headMasterModuleOpensSchoolSelectionWithItsUrl() throws Exception {
        IndexActivity index = openIndex("master1", "master123", true);
        // The third module (position 2) of the head master leads to school selection instead of a
        // web page.
        modules(index, 6).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent select = shadowOf(index).getNextStartedActivity();
        assertEquals(SelectSchoolActivity.class.getName(), select.getComponent().getClassName());
        assertTrue(select.getStringExtra("WEB_URL").contains("#/mgtClassList?"));
        // NEED_SCHOOL_NAME is set, along with the route the selection leads to.
        assertTrue(select.getBooleanExtra(SelectSchoolActivity.NEED_SCHOOL_NAME, false));
    }

    @Test
    public void teacherModuleOpensWebPage() throws Exception {
        IndexActivity index = openIndex("teacher1", "teach123", false);
        modules(index, 4).findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent page = shadowOf(index).getNextStartedActivity();
        assertEquals(MainWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL carries app_version=1.0 as its first parameter, with more parameters after
        // it.
        assertTrue(page.getStringExtra("WEB_URL").contains("#/class?app_version=1.0&"));
    }

    @Test
    public void teacherOfExpiredSchoolIsToldAndNothingOpens() throws Exception {
        IndexActivity index = openIndex("teacher2", "teach456", false);
        // teacher2's school is expired, so the first module is refused.
        modules(index, 4).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("学校已过期", ShadowToast.getTextOfLatestToast());
        // Nothing started: the refusal is the toast alone.
        assertNull(shadowOf(index).getNextStartedActivity());
    }
}
