package com.privavan.tm.app.base;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.privavan.tm.app.util.HandleBackInterface;

/**
 * Base of the index tabs. Back is offered to the fragment first (FragmentHandleBackUtil); by
 * default it does not handle it.
 */
public class BaseAppFragment extends Fragment implements HandleBackInterface {

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
