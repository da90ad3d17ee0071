/*
 * Robolectric tests of the push path. JPush broadcasts are sent to the app, and the tests check
 * the notifications, the screens that a tap opens, and how the alias and tags are set. push posts
 * a custom message and runs the services it starts. tap and opens follow a notification through
 * the welcome screen and MainActivity to the screen named by the message. The app and
 * JPushInterface keep statics, and setUp resets them so each test starts as a new process would.
 */
package com.fentetix.coffee.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.activity.Coffee_LiveIndexActivity;
import com.fentetix.coffee.activity.Coffee_MailContentActivity;
import com.fentetix.coffee.activity.Coffee_WelcomeActivity;
import com.fentetix.coffee.activity.MainActivity;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.service.DaemonService;
import com.fentetix.coffee.system.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private StandInServer server;
    /**
     * The Robolectric application that receives the broadcasts and owns the notification and alarm
     * managers.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
        app = RuntimeEnvironment.getApplication();
        // A new process: the statics a test before left behind go.
        AppContext.appContext = app;
        AppContext.loginAccount = null;
        DaemonService.notifyCount = 0;
        JPushInterface.alias = null;
        JPushInterface.timeouts = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A custom message as the JPush client broadcasts it. */
    private void push(String extras) {
        // The category is the app's package.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.fentetix.coffee");
        app.sendBroadcast(push.putExtra(JPushInterface.EXTRA_EXTRA, extras));
        Host.runUntil(() -> false, 100);
        // Stand.runServices is run after a short wait, so notifications are posted before the
        // caller checks them.
        Stand.runServices();
    }

    private Notification shown(int id) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads what the app posted under this id; the tests use 1 for mail and 2 for a live
        // start.
        return shadowOf(manager).getNotification(id);
    }

    /** Taps the notification: the screen it opens, and the one that screen goes on to. */
    private Intent tap(Notification notification) throws Exception {
        // Sending the content intent starts the welcome screen, which is built from the app's next
        // started Intent.
        notification.contentIntent.send();
        Activity welcome = Robolectric.buildActivity(Coffee_WelcomeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The wait lasts up to 8000 ms.
        Host.runUntil(welcome::isFinishing, 8000);
        return shadowOf(welcome).getNextStartedActivity();
    }

    /** Starts MainActivity with the Intent the welcome screen sent, and the screen it goes on to: that screen's Intent. */
    private Intent opens(Intent main) throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Host.runUntil(() -> false, 100);
        // Peeked before startNext consumes it, so the Intent can be returned after that screen is
        // started.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        Host.startNext(activity);
        Host.runUntil(() -> false, 100);
        return next;
    }

    @Test
    public void pushShowsNotificationAndTapOpensTheScreenItNames() throws Exception {
        // 小明 is the logged-in user receiving pushes; 小红 is only the sender.
        Stand.logIn(Stand.register(server, "13800000001", "小明", 1));
        String her = Stand.register(server, "13800000002", "小红", 2).getData().getUserId();

        push("{\"msgType\":1,\"sendUserId\":\"" + her + "\",\"msgTitle\":\"新消息\",\"msgContent\":\"小红: 你好\"}");
        Notification mail = shown(1);
        assertEquals("新消息", shadowOf(mail).getContentTitle());
        assertEquals("小红: 你好", shadowOf(mail).getContentText());
        Intent main = tap(mail);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The tapped push travels to MainActivity as a PushItemBean under extra_activity_from.
        PushItemBean item = (PushItemBean) main.getSerializableExtra("extra_activity_from");
        assertEquals(1, item.getMsgType());
        assertEquals(her, item.getSendUserId());
        Intent opened = opens(main);
        assertEquals(Coffee_MailContentActivity.class.getName(), opened.getComponent().getClassName());
        // A mail push opens the mail screen for the sender's id.
        assertEquals(her, opened.getStringExtra("extra_user_id"));

        push("{\"msgType\":57,\"rId\":\"7\",\"msgTitle\":\"直播\",\"msgContent\":\"小红开播了\"}");
        // The app's process was closed meanwhile: the tap logs in again with the saved cookies first.
        AppContext.loginAccount = null;
        main = tap(shown(2));
        item = (PushItemBean) main.getSerializableExtra("extra_activity_from");
        assertEquals(57, item.getMsgType());
        assertEquals("7", item.getrId());
        opened = opens(main);
        // A live push opens the live index with the room id.
        assertEquals(Coffee_LiveIndexActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("rId"));

        // A type the app does not know is dropped: nothing is shown.
        push("{\"msgType\":3,\"msgTitle\":\"旧版消息\",\"msgContent\":\"?\"}");
        // The unknown type leaves notification 2 as it was.
        assertEquals("小红开播了", shadowOf(shown(2)).getContentText());

        // A notification the JPush client shows itself opens the app's start, as a launch does.
        shadowOf(app).checkActivities(true);
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.fentetix.coffee")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        Host.runUntil(() -> false, 100);
        assertEquals(Coffee_WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mailNotificationsCountUntilDismissed() throws Exception {
        Stand.logIn(Stand.register(server, "13800000001", "小明", 1));
        String mail = "{\"msgType\":1,\"sendUserId\":\"1\",\"msgTitle\":\"新消息\",\"msgContent\":\"你好\"}";
        push(mail);
        push(mail);
        // Two mails before dismissal are folded into one notification whose title shows the count.
        assertEquals("新消息(2)", shadowOf(shown(1)).getContentTitle());
        // Dismissing sends the delete intent, which resets the count.
        shown(1).deleteIntent.send();
        Host.runUntil(() -> false, 100);
        push(mail);
        // The next mail after dismissal starts again from a plain title.
        assertEquals("新消息", shadowOf(shown(1)).getContentTitle());
    }

    @Test
    public void aliasAndTagsSetAfterLogInAndRetriedOnTimeout() throws Exception {
        // No one has logged in yet: a boot sets nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.runUntil(() -> false, 100);
        // runServices returns the names of the services it ran; with no login, the JPush service
        // is not among them.
        assertFalse(Stand.runServices().contains("JpushService"));

        String me = Stand.logIn(Stand.register(server, "13800000002", "小红", 2)).getUserId();
        // One queued timeout makes the first alias call fail, so a retry alarm is set.
        JPushInterface.timeouts = 1;
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.runUntil(() -> false, 100);
        assertTrue(Stand.runServices().contains("JpushService"));
        assertNull(JPushInterface.alias);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Firing the retry alarm runs only the JPush service again, and this time the alias is
        // set.
        alarms.getNextScheduledAlarm().operation.send();
        assertEquals(Arrays.asList("JpushService"), Stand.runServices());
        assertEquals(me, JPushInterface.alias);
        String month = new SimpleDateFormat("yyyy_MM").format(new Date());
        // Tags hold the gender of the account registered with 2 and the current month, formatted
        // as yyyy_MM.
        assertTrue(JPushInterface.tags.containsAll(new HashSet<>(Arrays.asList("female", month))));
        // A successful retry leaves no further alarm.
        assertNull(alarms.getNextScheduledAlarm());

        // The alias is set: the next boot does not set it again.
        JPushInterface.alias = null;
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.runUntil(() -> false, 100);
        assertTrue(Stand.runServices().contains("JpushService"));
        // With the alias already set, the service runs but does not set it again.
        assertNull(JPushInterface.alias);
    }

    @Test
    public void aliasRetriesStopAfterFourTimeouts() throws Exception {
        Stand.logIn(Stand.register(server, "13800000001", "小明", 1));
        // More timeouts are queued than the retries can use up.
        JPushInterface.timeouts = 10;
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.runUntil(() -> false, 100);
        Stand.runServices();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        int retries = 0;
        // Fires each retry alarm in turn, running services after each, until no alarm is left.
        for (ShadowAlarmManager.ScheduledAlarm alarm; (alarm = alarms.getNextScheduledAlarm()) != null; retries++) {
            alarm.operation.send();
            Stand.runServices();
        }
        assertEquals(4, retries);
        // Of the 10 queued timeouts, the first attempt and four retries used 5, leaving 5.
        assertEquals(5, JPushInterface.timeouts);
        assertNull(JPushInterface.alias);
    }
}
