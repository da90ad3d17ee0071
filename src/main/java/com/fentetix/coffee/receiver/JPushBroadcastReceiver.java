/*
 * Receives JPush broadcasts and routes them by action. For custom messages, the JSON extras are
 * parsed into a PushItemBean and checked against a whitelist of message types. A listed message is
 * posted on the default EventBus and, unless the user switched that type off, passed to
 * DaemonService to be shown as a notification. An opened notification relaunches the welcome
 * activity with the push extras, and every other action is only logged, with dumpBundle feeding
 * the debug line.
 */
package com.fentetix.coffee.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.fentetix.coffee.activity.Coffee_WelcomeActivity;
import com.fentetix.coffee.service.DaemonService;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.util.StringUtils;

import de.greenrobot.event.EventBus;

/**
 * 自定义接收器
 */

public class JPushBroadcastReceiver extends BroadcastReceiver {

    /**
     * Builds one log line per extra. The notification id is read as an int and the connection flag
     * as a boolean, because Bundle.getString returns null for a value of another type; every other
     * key is read as a string.
     */
    private static String dumpBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void handleCustomMessage(Context context, Bundle bundle) {
        /** 通知消息体内容 */
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);

        // Only the extras JSON drives handling; an empty or absent value means nothing is posted
        // or shown.
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (!StringUtils.isEmpty(extras)) {
            try {
                Gson gson = new Gson();
                PushItemBean pushItemBean = gson.fromJson(extras, PushItemBean.class);

                // Unknown types are dropped here, before the EventBus post, so subscribers never
                // see them.
                if (!isKnownMsgType(pushItemBean.getMsgType())) {
                    return;
                }

                // The EventBus post happens even for muted types; muting only suppresses the
                // notification below.
                EventBus.getDefault().post(pushItemBean);

                if (!isMsgTypeMuted(pushItemBean.getMsgType())) {
                    // The bean travels to DaemonService as a Serializable extra, under the action
                    // string its onHandleIntent checks for.
                    Intent intent = new Intent(context, DaemonService.class);
                    intent.putExtra("extra_action", "action_show_notification");
                    intent.putExtra("extra_push_data", pushItemBean);
                    context.startService(intent);
                }
            } catch (Exception e) {
                // Any exception from parsing or handling, such as malformed JSON, is printed and
                // the message is dropped.
                e.printStackTrace();
            }
        }
    }

    /**
     * Only types 1 and 2 can be muted, each by its own preference defaulting to true. For example,
     * key_new_msg set to false makes type 1 muted, while any other type always returns false.
     */
    private boolean isMsgTypeMuted(int msgType) {
        boolean muted = false;
        switch (msgType) {
            case 1: {
                muted = !PreferenceUtils.getBoolean2("key_new_msg", true);
                break;
            }
            case 2: { // 两情相悦
                muted = !PreferenceUtils.getBoolean2("key_both_like", true);
                break;
            }
            default: {
                break;
            }
        }
        return muted;
    }

    /**
     * Whitelist of handled message types; a value not listed, such as 3, returns false.
     */
    private boolean isKnownMsgType(int msgType) {
        boolean known = false;
        switch (msgType) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 13:
            case 14:
            case 15:
            case 16:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 55:
            case 56:
            case 57:
            case 100:
                known = true;
                break;

            default:
                break;
        }
        return known;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + dumpBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收Registration Id : "
                    + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE) + "  "
                    + bundle.getString(JPushInterface.EXTRA_EXTRA));

            handleCustomMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

            // Tapping a notification reopens the welcome activity with all push extras.
            // FLAG_ACTIVITY_NEW_TASK is required because a receiver context is not an activity,
            // and CLEAR_TOP clears activities above an existing instance.
            Intent i = new Intent(context, Coffee_WelcomeActivity.class);
            i.putExtras(bundle);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);


        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // The state is read from the intent rather than the bundle, with false when the extra
            // is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

}
