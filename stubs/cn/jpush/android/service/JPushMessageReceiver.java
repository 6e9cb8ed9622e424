// Stand-in for the JPush SDK's cn.jpush.android.service.JPushMessageReceiver, which is not served (a push
// service): a BroadcastReceiver whose callbacks do nothing until overridden. onReceive takes the
// "cn.jpush.android.intent.RECEIVE_MESSAGE" broadcast the push service would send and hands each part the
// intent carries to its callback, in this order:
//   "cn.jpush.android.REGISTRATION_ID" (String)              -> onRegister(context, registrationId)
//   "cn.jpush.android.SEQUENCE" (int), with "cn.jpush.android.ALIAS" (String) and
//   "cn.jpush.android.ERROR_CODE" (int, 0 = success)         -> onAliasOperatorResult(context, JPushMessage)
//   "cn.jpush.android.NOTIFICATION_ID" (int), with "cn.jpush.android.NOTIFICATION_CONTENT_TITLE",
//   "cn.jpush.android.ALERT" (the text) and "cn.jpush.android.EXTRA" (JSON text), all Strings
//                                                            -> onNotifyMessageArrived(context, NotificationMessage)
// Other broadcasts are ignored.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Turns one receive broadcast into callback calls, checking each extra on its own, so one intent
 * can fire several callbacks, and a missing error code reads as 0. In this stub onReceive never
 * reaches onMessage, onNotifyMessageOpened, onConnected, onCommandResult or the remaining
 * callbacks. The JPush SDK does deliver custom messages and notification opens to them; here a
 * subclass sees them only when called directly.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    private static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    private static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    private static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    private static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    private static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    private static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    private static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    private static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        if (intent.hasExtra(EXTRA_REGISTRATION_ID)) {
            onRegister(context, intent.getStringExtra(EXTRA_REGISTRATION_ID));
        }
        if (intent.hasExtra(EXTRA_SEQUENCE)) {
            JPushMessage message = new JPushMessage();
            message.setSequence(intent.getIntExtra(EXTRA_SEQUENCE, 0));
            message.setAlias(intent.getStringExtra(EXTRA_ALIAS));
            message.setErrorCode(intent.getIntExtra(EXTRA_ERROR_CODE, 0));
            onAliasOperatorResult(context, message);
        }
        if (intent.hasExtra(EXTRA_NOTIFICATION_ID)) {
            NotificationMessage message = new NotificationMessage();
            message.notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
            message.notificationTitle = intent.getStringExtra(EXTRA_NOTIFICATION_TITLE);
            message.notificationContent = intent.getStringExtra(EXTRA_ALERT);
            message.notificationExtras = intent.getStringExtra(EXTRA_EXTRA);
            onNotifyMessageArrived(context, message);
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
