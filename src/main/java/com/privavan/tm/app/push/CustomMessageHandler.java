/*
 * Builds the status-bar notification for each incoming push message in place of the default
 * layout, using the app logo, an accent color and vibration.
 */
package com.privavan.tm.app.push;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.app.NotificationCompat;

import com.google.gson.Gson;
import com.privavan.tm.R;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class CustomMessageHandler extends UmengMessageHandler {

    /**
     * 自定义通知栏样式的回调方法
     */
    @Override
    public Notification getNotification(Context context, UMessage msg) {
        //处理自定义的推送自定义消息
        PushCustomEntity pushCustomEntity = new Gson().fromJson(msg.custom, PushCustomEntity.class);
        // Gson returns null when msg.custom is null or empty, so messages without a custom payload
        // get no notification built here.
        if(pushCustomEntity == null) {
            return null;
        }

        //可以根据实际业务定义
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Title and text come straight from the message, and the notification is stamped with the
        // current time and dismisses itself when tapped.
        builder.setContentTitle(msg.title)
                .setContentText(msg.text)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_logo))
                .setSmallIcon(R.mipmap.app_logo)
                .setColor(Color.parseColor("#199AE2"))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE);
        return builder.build();
    }
}
