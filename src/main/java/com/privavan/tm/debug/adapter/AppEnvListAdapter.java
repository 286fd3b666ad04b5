/*
 * The list of environments is fixed when the adapter is built, test first and exam second, and
 * never changes. Each row is a single system TextView with the name and host on two lines. Every
 * bind sets a new click listener holding that row's AppEnv, so a recycled view always reports the
 * environment it currently shows. Taps are ignored until a listener is set.
 */
package com.privavan.tm.debug.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privavan.tm.app.core.constant.AppEnvConstants;
import com.privavan.tm.app.core.domain.AppEnv;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用环境列表: one row per environment of AppEnvConstants, showing its name and host. A tap hands
 * the environment to the listener.
 */
public class AppEnvListAdapter extends android.widget.BaseAdapter {

    private Context mContext;

    /**
     * Positions follow insertion order: 0 is test, 1 is exam.
     */
    private List<AppEnv> mAppEnvList = new ArrayList<>();

    private OnAppEnvSelectListener mListener;

    public AppEnvListAdapter(Context context) {
        this.mContext = context;
        mAppEnvList.add(new AppEnv(AppEnvConstants.test, AppEnvConstants.test_host));
        mAppEnvList.add(new AppEnv(AppEnvConstants.exam, AppEnvConstants.exam_host));
    }

    public void setEnvSelectListener(OnAppEnvSelectListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mAppEnvList.size();
    }

    @Override
    public AppEnv getItem(int position) {
        return mAppEnvList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position works as an id because the list never changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, which the cast below relies on.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        final AppEnv appEnv = getItem(position);
        ((TextView) convertView).setText(appEnv.getName() + "\n" + appEnv.getHost());
        // Set again on every bind, so a reused row cannot keep the previous row's environment.
        convertView.setOnClickListener(v -> {
            // No listener set means a tap does nothing.
            if (mListener != null) {
                mListener.onAppEnvSelected(appEnv);
            }
        });
        return convertView;
    }

    public interface OnAppEnvSelectListener {
        void onAppEnvSelected(AppEnv env);
    }
}
