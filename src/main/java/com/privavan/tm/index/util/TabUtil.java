/*
 * Supplies the tab fragments and builds each tab's icon-and-label view, picking teacher or default
 * resources from the stored user type. getFragments and the resource arrays share one index order,
 * so position 0 is the home fragment and position 1 the me fragment.
 */
package com.privavan.tm.index.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privavan.tm.R;
import com.privavan.tm.app.base.BaseAppFragment;
import com.privavan.tm.app.util.LoginLocalDataSource;
import com.privavan.tm.index.ui.HomeFragment;
import com.privavan.tm.index.ui.MeMainNativeFragment;

import java.util.ArrayList;
import java.util.List;

public class TabUtil {

    /**
     * Index order must match getFragments; each array holds two entries.
     */
    private static final int[] TAB_RES = {R.drawable.index_tab_icon_home_selector, R.drawable.index_tab_icon_me_selector};

    private static final int[] TAB_TEXT = {R.string.index_tab_manage, R.string.index_tab_me};

    private static final int[] TAB_RES_TEACHER = {R.drawable.index_tab_icon_teach_selector, R.drawable.index_tab_icon_me_selector};

    private static final int[] TAB_TEXT_TEACHER = {R.string.index_tab_teach, R.string.index_tab_me};

    public static List<BaseAppFragment> getFragments() {
        List<BaseAppFragment> list = new ArrayList<>();
        list.add(HomeFragment.newInstance());
        list.add(MeMainNativeFragment.newInstance());
        return list;
    }

    /**
     * index must be 0 or 1, since any other value runs past the arrays and throws. For example, a
     * teacher at index 0 gets the teach icon and label, anyone else the manage ones.
     */
    public static View getCustomTabView(Context context, int index) {
        View view = LayoutInflater.from(context).inflate(R.layout.index_tab_custom_view, null);

        // Comparing from the constant side sends a null stored user type to the default tabs
        // instead of failing.
        if ("TEACHER".equals(LoginLocalDataSource.getUserType())) {
            ((ImageView) view.findViewById(R.id.index_tab_custom_view_icon)).setImageResource(TAB_RES_TEACHER[index]);
            ((TextView) view.findViewById(R.id.index_tab_custom_view_text)).setText(TAB_TEXT_TEACHER[index]);
        } else {
            ((ImageView) view.findViewById(R.id.index_tab_custom_view_icon)).setImageResource(TAB_RES[index]);
            ((TextView) view.findViewById(R.id.index_tab_custom_view_text)).setText(TAB_TEXT[index]);
        }

        return view;
    }
}
