/*
 * Robolectric tests of the app's queued statistic events and of its reaction to network changes,
 * each against its own StandInServer. network swaps the shadow ConnectivityManager's active
 * network and broadcasts the change; pushAndTap sends a JPush message broadcast, runs the services
 * it starts, taps the posted notification and opens the welcome screen that tap starts. The first
 * test queues events while offline, checks that nothing leaves, then turns Wi-Fi on and checks the
 * batches reach the server and the local queue empties. The second checks which network types
 * start the upload service.
 */
package com.fentetix.coffee.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.jpush.android.api.JPushInterface;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.activity.Coffee_WelcomeActivity;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
        app = RuntimeEnvironment.getApplication();
        // Set in every setUp because Robolectric gives each test a fresh Application.
        AppContext.appContext = app;
    }

    @After
    public void tearDown() {
        // Stopped after each test so the next setUp starts a server of its own.
        server.stop();
    }

    /** The device's network changes (type -1: none), and Android broadcasts it. */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Type -1 clears the active network to null; any other value becomes a connected
        // NetworkInfo of that type, e.g. TYPE_WIFI.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        // The app's receivers only learn of the change through this broadcast; the 100 ms wait
        // after it lets them run.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.runUntil(() -> false, 100);
    }

    /** A push of the given type, shown and tapped. */
    private void pushAndTap(int msgType) throws Exception {
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.fentetix.coffee");
        // The extras are a JSON string carrying msgType and a title; the first test taps types 13
        // and 16.
        app.sendBroadcast(push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgType\":" + msgType + ",\"msgTitle\":\"今日推荐\"}"));
        Host.runUntil(() -> false, 100);
        // Runs the services the push receiver started, so the notification is posted before it is
        // read.
        Stand.runServices();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 2 is the one read back; sending its contentIntent is the tap.
        shadowOf(manager).getNotification(2).contentIntent.send();
        // The activity the tap started is built and set up, so whatever it logs on opening is
        // queued too.
        Robolectric.buildActivity(Coffee_WelcomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void screenEventsQueuedThenUploadedInBatchesAndRemoved() throws Exception {
        String me = Stand.logIn(Stand.register(server, "13800000001", "小明", 1)).getUserId();
        // Offline from the start, so every event logged below stays in the local queue.
        network(-1);
        Robolectric.buildActivity(Coffee_WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        pushAndTap(13);
        pushAndTap(16);
        // Seven events in all: the expected keys below show three coffee_jihuo_1, plus one show
        // and one click for each of the two pushes.
        assertTrue(Host.runUntil(() -> StatisticHelper.loadEvents(app).size() == 7, 10000));

        // With no network the upload service sends nothing and the queue stays.
        Stand.runServices();
        assertEquals(7, StatisticHelper.loadEvents(app).size());

        network(ConnectivityManager.TYPE_WIFI);
        // With Wi-Fi on, the only service started is ZAStatisticService; its printed output is
        // captured for the batch check.
        String log = Stand.logOf(() -> assertEquals(Arrays.asList("ZAStatisticService"), Stand.runServices()));
        // Seven events arrive in two uploads, logged as counts 5 and 2.
        assertTrue(log.contains("{\"count\":5}") && log.contains("{\"count\":2}"));
        List<String> keys = new ArrayList<>();
        // Each record's event field is itself a JSON string, so it is parsed a second time below.
        String reply = Stand.post(server, null, "admin/records.do", "kind", "statistic");
        for (JsonElement record : JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list")) {
            JsonObject event = JsonParser.parseString(record.getAsJsonObject().get("event").getAsString()).getAsJsonObject();
            // Every uploaded event carries the logged-in user's id.
            assertEquals(me, event.get("userId").getAsString());
            keys.add(event.get("key").getAsString());
        }
        // Saved on the thread pool: in any order.
        Collections.sort(keys);
        assertEquals(Arrays.asList("coffee_jihuo_1", "coffee_jihuo_1", "coffee_jihuo_1", "coffee_push_noti_at12_click",
                "coffee_push_noti_at12_show", "coffee_push_noti_at19_click", "coffee_push_noti_at19_show"), keys);
        // After a successful upload the local queue is emptied.
        assertTrue(StatisticHelper.loadEvents(app).isEmpty());
    }

    @Test
    public void networkChangeReachesRegisteredListeners() {
        // Drains what the app started before the test, so the later checks see only services
        // started by the network changes.
        Stand.runServices();
        network(-1);
        assertFalse(AppContext.networkAvailable);
        // networkState reads 0 with no network, 2 on mobile and 1 on Wi-Fi, as the three blocks
        // assert.
        assertEquals(0, AppContext.networkState);
        assertFalse(Stand.runServices().contains("ZAStatisticService"));

        network(ConnectivityManager.TYPE_MOBILE);
        assertTrue(AppContext.networkAvailable);
        assertEquals(2, AppContext.networkState);
        // Mobile data sets the network available but, like no network, starts no upload; only
        // Wi-Fi does, below.
        assertFalse(Stand.runServices().contains("ZAStatisticService"));

        network(ConnectivityManager.TYPE_WIFI);
        assertTrue(AppContext.networkAvailable);
        assertEquals(1, AppContext.networkState);
        assertEquals(Arrays.asList("ZAStatisticService"), Stand.runServices());
    }
}
