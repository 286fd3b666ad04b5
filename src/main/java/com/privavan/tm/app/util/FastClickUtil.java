/*
 * Filters repeated item clicks so onNoDoubleClick fires at most once per 800 ms for the same view,
 * while a click on a different view always goes through.
 */
package com.privavan.tm.app.util;

import android.view.View;
import android.widget.AdapterView;

/**
 * item快速点击处理类
 */
public abstract class FastClickUtil implements AdapterView.OnItemClickListener {
	public static final int MIN_CLICK_DELAY_TIME = 800;
	/**
	 * Static, so this timestamp is shared by every listener instance and by isFastDoubleClick.
	 */
	private static long mLastClickTime;

	private int mLastViewId = -1;

	protected abstract void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		long currentTime = System.currentTimeMillis();
		int viewId = view.getId();
		if(mLastViewId != viewId) {
			mLastViewId = viewId;
			mLastClickTime = currentTime;
			onNoDoubleClick(parent, view, position, id);
			return;
		}

		// For example, a view clicked at t=0 fires, again at 500 is dropped, and at 900 fires
		// since 900 > 800.
		if ((currentTime - mLastClickTime) > MIN_CLICK_DELAY_TIME) {
			mLastClickTime = currentTime;
			onNoDoubleClick(parent, view, position, id);
		}
	}

	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		if (time - mLastClickTime > MIN_CLICK_DELAY_TIME) {
			mLastClickTime = time;
			return false;
		}
		return true;
	}
}
