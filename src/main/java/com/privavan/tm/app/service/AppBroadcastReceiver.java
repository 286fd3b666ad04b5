/*
 * Listens for the forced-logout broadcast and, unless the login screen is already in front, logs
 * the user out and shows the kick_by_pc_tip message as a long centered toast.
 */
package com.privavan.tm.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privavan.tm.MainApplication;
import com.privavan.tm.R;
import com.privavan.tm.app.util.ActivityUtils;
import com.privavan.tm.app.util.ApplicationUtil;
import com.privavan.tm.login.ui.LoginActivity;
import com.tbc.android.mc.character.StringUtils;

public class AppBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive (Context context, Intent intent) {
        String action = intent.getAction();
        if(StringUtils.isNotEmpty(action)) {
            // 接收强制下线的广播
            if (action.equalsIgnoreCase("jyot_teacher_broadcast_logout")) {
                String currentActivityName = ActivityUtils.getCurrentActivityName(context);
                // Skipping when LoginActivity is current keeps a user who is already on the login
                // screen from being logged out and toasted again.
                if(!currentActivityName.equals(LoginActivity.class.getName())) {
                    ApplicationUtil.logoutApp(context);
                    ActivityUtils.showCenterLongToast(MainApplication.getInstance(), R.string.kick_by_pc_tip);
                }
            }
        }
    }
}
