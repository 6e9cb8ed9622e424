/*
 * Handles JPush callbacks for the app. Each new registration id is stored in the static
 * AppConfig.registrationId field for the rest of the app to read. An alias operation that reports
 * error code 6002 is sent again with the same sequence and alias. An arriving notification clears
 * the whole notification shade when RoleUtils.shouldClearNotifications() returns true. The
 * remaining callbacks either call through to JPushMessageReceiver or have empty bodies.
 */
package com.prinotix.buyit.broadcast;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.helper.Logger;
import cn.jpush.android.service.JPushMessageReceiver;

import app.config2.AppConfig;
import app.helper.RoleUtils;

/**
 * JPush callback receiver. Tag, tag-check and mobile-number results go to the superclass
 * unchanged. Registration ids, alias results and notification arrivals get extra handling here.
 */
public class Receiver extends JPushMessageReceiver {
    /**
     * Log tag for the alias-result lines written through the JPush Logger.
     */
    public static final String  TAG = "PushMessageReceiver";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {

        logCustomMessage(context, customMessage);
    }

    private void logCustomMessage(Context context, CustomMessage customMessage) {
        String msg = customMessage.message;
        String extra = customMessage.extra;
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        int sequence = jPushMessage.getSequence();//极光推送帐号的设置或删除操作
        Logger.e(TAG, "action - onAliasOperatorResult, sequence:" + sequence + ",alias:" + jPushMessage.getAlias());
        Logger.e(TAG, "action - onAliasOperatorResult, errorCode:" + jPushMessage.getErrorCode());
        // Only code 6002 triggers a new setAlias call, reusing the sequence and alias from this
        // result; success and every other error code are logged above and then dropped.
        if(jPushMessage.getErrorCode() == 6002) {
            JPushInterface.setAlias(context, sequence, jPushMessage.getAlias());
        }
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        // Each call replaces the previous id, so readers of AppConfig.registrationId see the most
        // recent one JPush reported.
        AppConfig.registrationId = registrationId;
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {

    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {

    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        // clearAllNotifications removes every JPush notification this app is showing, not only the
        // one that just arrived, so with the flag on a notification is cleared as it appears.
        if(RoleUtils.shouldClearNotifications()) {
            JPushInterface.clearAllNotifications(context);
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {

    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        // Clicks whose intent carries no action extra end here.
        if (nActionExtra == null) {
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
        } else if (nActionExtra.equals("my_extra2")) {} else if (nActionExtra.equals("my_extra3")) {}
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
    }
}
