/*
 * Handles taps on push notifications that carry a custom action: payloads of type message bring
 * the user to IndexActivity, and the app is launched first if it is not running.
 */
package com.privavan.tm.app.push;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.privavan.tm.app.util.ApplicationUtil;
import com.privavan.tm.index.IndexActivity;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import timber.log.Timber;

public class CustomNotificationClickHandler extends UmengNotificationClickHandler {

    /**
     * 自定义行为的回调处理
     */
    @Override
    public void dealWithCustomAction(final Context context, UMessage msg) {
        Timber.i("UmengNotificationClickHandler---->dealWithCustomAction----> msg.custom: %s", msg.custom);
        //处理自定义的推送自定义消息
        PushCustomEntity pushCustomEntity = new Gson().fromJson(msg.custom, PushCustomEntity.class);
        // Any other type, or a missing payload, falls through and the tap does nothing here.
        if (pushCustomEntity != null && "message".equals(pushCustomEntity.getType())){
            // When the app is not running, the inherited launchApp starts it and the method
            // returns without opening IndexActivity directly.
            if (!ApplicationUtil.isCurrentAppRunning(context)) {
                //应用未启动
                launchApp(context, msg);
                Timber.d("dealWithCustomAction: launchApp");
                return;
            }
            Intent intent = new Intent(context, IndexActivity.class);
            // NEW_TASK is set because the context passed in need not be an Activity, and starting
            // an activity from such a context requires it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Timber.d("dealWithCustomAction: startActivity");
        }

    }
}
