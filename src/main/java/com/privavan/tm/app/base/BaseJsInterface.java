/*
 * Base for JavaScript bridge objects, holding the activity they act on and an optional Handler,
 * which the one-argument constructor leaves null.
 */
package com.privavan.tm.app.base;

import android.app.Activity;
import android.os.Handler;

public class BaseJsInterface {

    protected Activity mActivity;

    private Handler mHandler;

    public BaseJsInterface(Activity activity) {
        this.mActivity = activity;
    }

    public BaseJsInterface(Activity activity, Handler handler) {
        this.mActivity = activity;
        this.mHandler = handler;
    }

}
