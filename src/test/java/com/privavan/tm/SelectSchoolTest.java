/*
 * Checks SelectSchoolActivity's school list for a head master, and for a teacher who has no
 * schools. The head master's list holds one paid school and one expired school. Clicking the
 * expired row only shows a toast. The paid row opens MainWebViewActivity with the given URL plus
 * schoolName and schoolId, because NEED_SCHOOL_NAME is set.
 */
package com.privavan.tm;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privavan.tm.index.ui.SelectSchoolActivity;
import com.privavan.tm.web.ui.MainWebViewActivity;
import com.privavan.tm.web.util.LinkUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SelectSchoolTest extends LoggedInTestBase {

    @Test
    public void paidSchoolOpensPageWithSchoolNameAndIdExpiredOneIsRefused() throws Exception {
        // Only the login's side effects matter here; the returned intent is dropped.
        logIn("master1", "master123", true);
        String url = LinkUtil.getModuleLink("/mgtClassList");
        Intent intent = new Intent().putExtra("WEB_URL", url).putExtra(SelectSchoolActivity.NEED_SCHOOL_NAME, true);
        SelectSchoolActivity select = Robolectric.buildActivity(SelectSchoolActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) select.findViewById(R.id.recyclerview);
        // Waits until both rows are laid out so getChildAt can read them by position.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("阳光实验小学 已付费 到期时间：2099-08-31", row(list, 0));
        assertEquals("星光中学 已过期 到期时间：2023-08-31", row(list, 1));

        list.getChildAt(1).performClick();
        assertEquals("学校已过期", ShadowToast.getTextOfLatestToast());
        // Null means the expired row started no activity.
        assertNull(shadowOf(select).getNextStartedActivity());

        list.getChildAt(0).performClick();
        Intent page = shadowOf(select).getNextStartedActivity();
        assertEquals(MainWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The chosen school's name and id are appended to the original URL as
        // &schoolName=...&schoolId=....
        assertEquals(url + "&schoolName=阳光实验小学&schoolId=S3001", page.getStringExtra("WEB_URL"));
    }

    @Test
    public void noSchoolsShowsEmptyView() throws Exception {
        logIn("teacher1", "teach123", false);
        // Built with no intent extras. A teacher's list is empty, so the test only waits for the
        // empty view.
        SelectSchoolActivity select = Robolectric.buildActivity(SelectSchoolActivity.class).setup().get();
        waitUntil(() -> select.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    /**
     * Joins a row's name, state and expiry texts with spaces so a row compares as one string.
     */
    private static String row(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        return text(row, R.id.school_name) + " " + text(row, R.id.school_state) + " " + text(row, R.id.school_time);
    }
}
