/*
 * Turns push messages into system notifications on the IntentService worker thread. onHandleIntent
 * takes a PushItemBean sent by JPushBroadcastReceiver and builds a notification whose title, id,
 * tap intent and delete intent depend on the message type. It then records a statistic for some
 * types and posts any carried count on EventBus. onCreate must run before a notification is shown,
 * because it supplies the static NotificationManager.
 */
package com.fentetix.coffee.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat.Builder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_WelcomeActivity;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.AppLog;
import com.fentetix.coffee.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

/**
 * 主服务, 处理推送的消息并发通知
 */
public class DaemonService extends IntentService {

    /**
     * Counts notifications of types 1 and 2 so that their shared title can show how many have
     * arrived.
     */
    public static int notifyCount = 0;

    /**
     * 是否接受通知消息
     */
    public static boolean notificationEnabled = true;
    private static NotificationManager notificationManager = null;
    /**
     * Incremented for each content PendingIntent so each gets its own request code, and
     * FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification.
     */
    private static int requestCode = 0;

    private ImageLoader imageLoader;

    public DaemonService() {
        super("DaemonService");
    }

    /**
     * Return the notification sound URI
     */
    private Uri getSoundUri() {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + getPackageName() + "/" + R.raw.new_eek);
    }

    /**
     * Only types 13 and 16 upload a statistic event; other types record nothing.
     */
    private void recordStat(int msgType) {
        switch (msgType) {
            case 13: // 12点推送
                StatisticHelper.enqueueUpload(
                        getApplicationContext(), "coffee_push_noti_at12_show");
                break;

            case 16: // 19点推送
                StatisticHelper.enqueueUpload(
                        getApplicationContext(), "coffee_push_noti_at19_show");
                break;

            default:
                break;
        }
    }

    /**
     * 处理推送类消息
     */
    private void handlePushItem(PushItemBean pushItemBean) {
        if (pushItemBean != null) {
            showNotification(pushItemBean);

            // Because -1 is the bean's default, a count is posted only when the message carried
            // one; 0 is still posted.
            if (pushItemBean.getaCoffeeCount() > -1) {
                postBeanCount(pushItemBean.getaCoffeeCount());
            }
        }
    }

    /**
     * Post the beans count through EventBus
     */
    private void postBeanCount(int acoffeeCount) {
        EventBus.getDefault().post(new Events.BeanCount(acoffeeCount));
    }

    /**
     * Show notification
     */
    private void showNotification(PushItemBean pushItemBean) {
        Builder builder = new Builder(getApplicationContext());
        builder.setContentTitle(buildTitle(pushItemBean));
        builder.setContentText(pushItemBean.getMsgContent());
        builder.setSmallIcon(R.drawable.ic_launcher);
        boolean is_sound = PreferenceUtils.getBoolean2(
                "key_is_notificaiton_sound", true);
        // With sound on, the custom sound is paired with default vibration and lights; with it
        // off, none of the three is set.
        if (is_sound) {
            builder.setSound(getSoundUri());
            builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        }
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        PendingIntent pendingIntent = buildContentIntent(pushItemBean);
        builder.setContentIntent(pendingIntent);
        // Types 1 and 2 get a delete intent that broadcasts NOFITICATION_CANCEL when the user
        // dismisses the notification.
        if (!isDismissable(pushItemBean)) {
            Intent intent = new Intent("NOFITICATION_CANCEL");
            PendingIntent dismissPI = PendingIntent.getBroadcast(this, 1, intent, 0);
            builder.setDeleteIntent(dismissPI);
        }
        notificationManager.notify(buildNotificationId(pushItemBean), builder.build());

        if (pushItemBean != null) {
            recordStat(pushItemBean.getMsgType());
        }
    }

    private boolean isDismissable(PushItemBean pushItemBean) {
        boolean dismissable = true;
        switch (pushItemBean.getMsgType()) {
            case 1:
            case 2: {
                dismissable = false;
            }
            break;

            default:
                break;
        }
        return dismissable;
    }

    /**
     * Types 1 and 2 share id 1 and all other types share id 2, so a new notification replaces the
     * previous one of its group instead of stacking.
     */
    private int buildNotificationId(PushItemBean pushItemBean) {
        int notificationId = 1;
        if (isDismissable(pushItemBean)) {
            notificationId = 2;
        }
        return notificationId;
    }

    private String buildTitle(PushItemBean pushItemBean) {
        String title = null;
        if (isDismissable(pushItemBean)) {
            title = pushItemBean.getMsgTitle();
        } else {
            // Trace: the first type-1 or type-2 message sets notifyCount to 1 and keeps the plain
            // title. The second sets it to 2 and gives a title like Title(2), which replaces the
            // first under the same id.
            notifyCount++;
            if (notifyCount < 2) {
                title = pushItemBean.getMsgTitle();
            } else {
                title = pushItemBean.getMsgTitle() + "(" + notifyCount + ")";
            }
        }

        return title;
    }

    private PendingIntent buildContentIntent(PushItemBean pushItemBean) {
        PendingIntent pendingIntent = null;

        // A type-57 message while AppContext.loginPromptShown is true gets an Intent with no
        // target. Every other message opens the welcome activity with isMiss set and the bean
        // attached.
        if (pushItemBean.getMsgType() == 57
                && AppContext.loginPromptShown) {
            Intent intent = new Intent();
            pendingIntent = PendingIntent.getActivity(DaemonService.this,
                    requestCode++,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

        } else {
            Intent intent = new Intent(DaemonService.this,
                    Coffee_WelcomeActivity.class);
            intent.putExtra("isMiss", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("extra_activity_from", pushItemBean);
            pendingIntent = PendingIntent.getActivity(DaemonService.this,
                    requestCode++,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        imageLoader = ImageLoader.getInstance();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImageLoader memory cache when the service stops, which for an IntentService
        // follows its last queued intent.
        imageLoader.clearMemoryCache();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getStringExtra("extra_action");
            AppLog.debug("DaemonService", "onHandleIntent action=" + action);
            if ("action_show_notification".equals(action)) {
                PushItemBean pushItemBean = (PushItemBean) intent.getSerializableExtra("extra_push_data");
                if (pushItemBean != null) {
                    // The notification preference is refreshed on each message, before the item is
                    // handled.
                    notificationEnabled = PreferenceUtils.getBoolean2(
                            "key_is_notificaiton", true);

                    handlePushItem(pushItemBean);
                }
            }
        }
    }

}
