package com.privavan.tm.app.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.List;

public class FragmentHandleBackUtil {

    /**
     * Offers Back to the visible fragments (the pager's current page) that implement
     * HandleBackInterface; true when one of them consumed it.
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return false;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof HandleBackInterface && fragment.isVisible() && fragment.getUserVisibleHint()
                    && ((HandleBackInterface) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
