/*
 * Robolectric tests of live rooms. The app is driven as host or viewer against a StandInServer
 * that holds users, rooms and accounts. Server-side helpers in LiveUsers create users, open rooms
 * and join them as Viewer clients whose frames list records what the room socket sent, so a test
 * can check both the app's screens and what other people in the room receive. startLive,
 * watchFirstRoom and openHostsCard share the setup steps and return activities or controllers so
 * tests can drive lifecycle. Every wait polls through Host.runUntil with a timeout.
 */
package com.fentetix.coffee.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_LiveActivity;
import com.fentetix.coffee.activity.Coffee_LiveCreatedActivity;
import com.fentetix.coffee.activity.Coffee_LiveIndexActivity;
import com.fentetix.coffee.activity.Coffee_LivePlayerActivity;
import com.fentetix.coffee.activity.Coffee_LiveTerminateActivity;
import com.fentetix.coffee.activity.Coffee_LiveThirdProfileActivity;
import com.fentetix.coffee.task.bean.AudienceItem;
import com.fentetix.coffee.widget.dialog.InfoDialog;
import com.fentetix.coffee.widget.dialog.ReportDialog;
import com.fentetix.coffee.widget.dialog.ShareDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
    }

    @After
    public void tearDown() throws Exception {
        // The room socket closes before the server stops, as leaving the room does.
        LiveUsers.leaveRooms();
        server.stop();
    }

    /** The logged-in user starts a live from the create screen, as the live index opens it. */
    private Coffee_LiveActivity startLive(String title) {
        Coffee_LiveCreatedActivity created = Robolectric.buildActivity(Coffee_LiveCreatedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Coffee_LiveCreatedActivity.class)).setup().get();
        ((EditText) created.findViewById(R.id.room_title_edittext_view)).setText(title);
        // A predicate that never holds makes this a fixed 1100 ms pause before the start tap.
        Host.runUntil(() -> false, 1100);
        created.findViewById(R.id.start_video_btn).performClick();
        // Starting the live is asynchronous; the live screen is taken once the create screen has
        // started it.
        assertTrue(Host.runUntil(() -> shadowOf(created).peekNextStartedActivity() != null, 15000));
        return (Coffee_LiveActivity) Host.startNext(created);
    }

    @Test
    public void hostSeesViewersEnterChatAndLeaveThenEnds() throws Exception {
        // Both users exist on the server, but only the host logs in to the app; her token is kept
        // for server calls.
        LiveUsers.user(server, "13800000001", "安娜");
        JsonObject bo = LiveUsers.user(server, "13800000002", "博");
        String anna = LiveUsers.login(server, "13800000001");
        LiveUsers.wifi();
        // An empty title is given to the live.
        Coffee_LiveActivity live = startLive("");
        Host.runUntil(() -> false, 2000);
        RecyclerView audience = live.findViewById(R.id.audience_recyclerview);
        RecyclerView chat = live.findViewById(R.id.chat_msg_recyclerview);

        // The viewer joins from the server side, so the host screen must learn of it through the
        // room.
        LiveUsers.Viewer viewer = LiveUsers.Viewer.enter(server, live.getRoomId(), bo);
        // The wait's result is not asserted; the next line fails with the real count if it never
        // reaches 1.
        Host.runUntil(() -> audience.getAdapter().getItemCount() == 1, 5000);
        assertEquals(1, audience.getAdapter().getItemCount());
        viewer.chat("主播好");
        assertTrue(Host.runUntil(() -> chat.getAdapter().getItemCount() > 0, 15000));
        viewer.leave();
        // Leaving must take the viewer back out of the audience list.
        assertTrue(Host.runUntil(() -> audience.getAdapter().getItemCount() == 0, 15000));

        live.findViewById(R.id.next_topic).performClick();
        TextView topic = live.findViewById(R.id.topic_content);
        assertTrue(Host.runUntil(() -> topic.getText().length() > 0, 15000));
        // The topic the app shows must match the latest one in the server's topic history for this
        // room.
        assertEquals(topic.getText().toString(), LiveUsers.post(server, "live/getLiveTopicHistory.do", anna, "rId", live.getRoomId())
                .getAsJsonObject("data").getAsJsonObject("topic").get("topic").getAsString());

        live.findViewById(R.id.close_img).performClick();
        // Closing asks for confirmation; the down button of that dialog ends the live.
        ShadowDialog.getLatestDialog().findViewById(R.id.coffee_dlg_down_btn).performClick();
        Activity summary = Host.startNext(live);
        assertEquals(Coffee_LiveTerminateActivity.class, summary.getClass());
        TextView viewers = summary.findViewById(R.id.liveAudienceCount);
        // The summary counts the viewer who came and left, so it shows 1 even though the room is
        // empty.
        assertTrue(Host.runUntil(() -> "1".equals(viewers.getText().toString()), 15000));
    }

    /** The logged-in viewer taps the first room of the live index. */
    private ActivityController<Coffee_LivePlayerActivity> watchFirstRoom() {
        Coffee_LiveIndexActivity index = Robolectric.buildActivity(Coffee_LiveIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Coffee_LiveIndexActivity.class)).setup().get();
        RecyclerView list = index.findViewById(R.id.list_view);
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() > 0, 15000));
        // RecyclerView only creates view holders after measure and layout, so position 0 would
        // have none without these.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Returns the controller, not the activity, so a test can pause, stop or destroy the
        // player later.
        return Robolectric.buildActivity(Coffee_LivePlayerActivity.class, shadowOf(index).getNextStartedActivity()).setup();
    }

    @Test
    public void viewerChatsAndSendsPetalsThenLeaves() throws Exception {
        JsonObject anna = LiveUsers.user(server, "13800000001", "安娜");
        LiveUsers.user(server, "13800000002", "博");
        // The room is opened on the server by the host's token, and the host joins as a Viewer to
        // record every frame sent to the room.
        String rId = LiveUsers.openRoom(server, LiveUsers.token(anna), "聊聊产品设计");
        LiveUsers.Viewer host = LiveUsers.Viewer.enter(server, rId, anna);
        String bo = LiveUsers.login(server, "13800000002");
        LiveUsers.wifi();

        ActivityController<Coffee_LivePlayerActivity> room = watchFirstRoom();
        Coffee_LivePlayerActivity player = room.get();
        // The viewer's entry must reach the host as a cmd 201 frame carrying the percent-encoded
        // text checked here.
        assertTrue(Host.runUntil(() -> host.frames.stream().anyMatch(f -> f.contains("\"cmd\":201") && f.contains("%E5%8D%9A")), 15000));
        assertEquals("安娜", ((TextView) player.findViewById(R.id.owner_name)).getText().toString());

        player.findViewById(R.id.bottom1).performClick();
        player.findViewById(R.id.send_btn).performClick();
        // Sending with an empty box shows an error and sends nothing.
        assertTrue(Host.runUntil(() -> Host.screen(player).contains("发送内容不能为空..."), 10000));
        ((EditText) player.findViewById(R.id.msg_edit_view)).setText("主播好");
        player.findViewById(R.id.send_btn).performClick();
        assertTrue(Host.runUntil(() -> host.frames.stream().anyMatch(f -> f.contains("主播好")), 15000));
        RecyclerView chat = player.findViewById(R.id.chat_msg_recyclerview);
        assertTrue(Host.runUntil(() -> chat.getAdapter().getItemCount() > 0, 15000));

        player.findViewById(R.id.bottom4).performClick();
        // The first tap on bottom4 shows a confirm dialog; its up button accepts, and the next two
        // taps send without it.
        ShadowDialog.getLatestDialog().findViewById(R.id.coffee_dlg_up_btn).performClick();
        player.findViewById(R.id.bottom4).performClick();
        player.findViewById(R.id.bottom4).performClick();
        // The sends reach the host as a cmd 701 frame.
        assertTrue(Host.runUntil(() -> host.frames.stream().anyMatch(f -> f.contains("\"cmd\":701")), 15000));
        assertTrue(Host.runUntil(() -> "7".equals(((TextView) player.findViewById(R.id.audience_beancount)).getText().toString()), 15000));
        // Both users' bean histories must add up on the server, and the host's count must come out
        // at 13.
        assertTrue(Host.historyAddsUp(server, bo) && Host.historyAddsUp(server, LiveUsers.token(anna)));
        assertEquals(13, LiveUsers.post(server, "account/cookieLogin.do", LiveUsers.token(anna)).getAsJsonObject("data").get("coffeeCount").getAsInt());

        player.findViewById(R.id.close_img).performClick();
        // Closing finishes the player at once, before any lifecycle step.
        assertTrue(player.isFinishing());
        room.pause().stop().destroy();
        // Destroying the player must send the leave frame, cmd 202, to the room.
        assertTrue(Host.runUntil(() -> host.frames.stream().anyMatch(f -> f.contains("\"cmd\":202")), 15000));
        // The release is seen only in the player's log under this tag.
        assertTrue("the player is released", Host.runUntil(() -> ShadowLog.getLogsForTag("yyyyyyyyyyyyyyy").stream().anyMatch(l -> l.msg.contains("NELP_RELEASE_SUCCESS")), 5000));
        // After leaving, the server lists no viewers for the room.
        assertEquals(0, LiveUsers.post(server, "live/getviews.do", bo, "rId", rId).getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void viewerSeesTheSummaryWhenTheHostEnds() throws Exception {
        JsonObject anna = LiveUsers.user(server, "13800000001", "安娜");
        LiveUsers.user(server, "13800000002", "博");
        JsonObject cai = LiveUsers.user(server, "13800000003", "蔡");
        String rId = LiveUsers.openRoom(server, LiveUsers.token(anna), "聊聊产品设计");
        // The third user joins before the app's viewer, so she is already in the room on entry.
        LiveUsers.Viewer.enter(server, rId, cai);
        String bo = LiveUsers.login(server, "13800000002");
        LiveUsers.wifi();
        Coffee_LivePlayerActivity player = watchFirstRoom().get();
        TextView viewers = player.findViewById(R.id.audiencecount);
        assertTrue(Host.runUntil(() -> "2".equals(viewers.getText().toString()), 15000));

        // The viewer already in the room is listed on entry; following her from the list leaves the host unfollowed.
        RecyclerView audience = player.findViewById(R.id.audience_recyclerview);
        assertTrue(Host.runUntil(() -> audience.getAdapter().getItemCount() == 2, 15000));
        audience.measure(0, 0);
        audience.layout(0, 0, 1080, 200);
        // List order is not fixed, so the adapter's private audiences field is read to find her
        // row.
        java.util.List<?> inRoom = (java.util.List<?>) Host.field(audience.getAdapter(), "audiences");
        // If row 0 is 蔡 she is at 0, otherwise at 1; the host is not in this list.
        int caiAt = "蔡".equals(((AudienceItem) inRoom.get(0)).getNickName()) ? 0 : 1;
        audience.findViewHolderForAdapterPosition(caiAt).itemView.findViewById(R.id.live_audience_avatar).performClick();
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog, 15000));
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.liveInfoFollowBtn));
        assertTrue(Host.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 15000));
        // The follow is checked on the server's follower list for the viewer.
        assertTrue(LiveUsers.post(server, "live/followList.do", bo, "isFollower", "1").toString().contains("蔡"));

        // The host ends the room from the server, and the player must react by finishing.
        LiveUsers.post(server, "live/stopRoom.do", LiveUsers.token(anna), "rId", rId);
        assertTrue(Host.runUntil(player::isFinishing, 15000));
        Activity summary = Host.startNext(player);
        assertEquals(Coffee_LiveTerminateActivity.class, summary.getClass());
        TextView count = summary.findViewById(R.id.liveAudienceCount);
        assertTrue(Host.runUntil(() -> "2".equals(count.getText().toString()), 15000));
        // The summary shows the follow prompt since the host was never followed.
        assertTrue(Host.screen(summary).contains("关注他，下次开播时会通知你"));
    }

    /** 安娜 hosts a room that 博, logged in, watches; 博 opens her card. */
    private ActivityController<Coffee_LivePlayerActivity> openHostsCard(JsonObject anna) throws Exception {
        // Creates the viewer, opens the host's room and logs the viewer in to the app.
        LiveUsers.user(server, "13800000002", "博");
        LiveUsers.openRoom(server, LiveUsers.token(anna), "聊聊产品设计");
        LiveUsers.login(server, "13800000002");
        LiveUsers.wifi();
        ActivityController<Coffee_LivePlayerActivity> room = watchFirstRoom();
        TextView viewers = room.get().findViewById(R.id.audiencecount);
        // Only the viewer is in the room, so the count reaching 1 means entry has finished.
        assertTrue(Host.runUntil(() -> "1".equals(viewers.getText().toString()), 15000));

        room.get().findViewById(R.id.owner_avatar).performClick();
        // The controller is returned with the host's InfoDialog showing.
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog, 15000));
        return room;
    }

    /** A viewer reports the host from her card: 举报, then a reason, as shown in the report dialog. */
    @Test
    public void viewerReportsTheHostFromHerCard() throws Exception {
        ActivityController<Coffee_LivePlayerActivity> room = openHostsCard(LiveUsers.user(server, "13800000001", "安娜"));
        Coffee_LivePlayerActivity player = room.get();
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.liveInfoReportBtn));
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ReportDialog, 15000));
        // The second reason in the report dialog is tapped.
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.liveReportLay2));
        assertTrue(Host.runUntil(() -> Host.screen(player).contains("举报成功"), 15000));
        String reports = Host.post(server, "admin/records.do", null, "kind", "report");
        // The server must have stored a report with type 9 and the remark shown for that reason.
        assertTrue(reports, reports.contains("\"reportType\":\"9\"") && reports.contains("\"remark\":\"广告骚扰\""));
        player.findViewById(R.id.close_img).performClick();
        room.pause().stop().destroy();
    }

    /** A viewer shares a room whose host has drawn no topic, once to each platform of the share dialog; each share pays as the others do. */
    @Test
    public void viewerSharesARoomWithoutATopicToEachPlatform() throws Exception {
        JsonObject anna = LiveUsers.user(server, "13800000001", "安娜");
        JsonObject bo = LiveUsers.user(server, "13800000002", "博");
        LiveUsers.openRoom(server, LiveUsers.token(anna), "聊聊产品设计");
        String token = LiveUsers.login(server, "13800000002");
        LiveUsers.wifi();
        // The server allows four shares, one for each platform button.
        Host.post(server, "admin/config.do", null, "key", "shareTimes", "value", "4");
        ActivityController<Coffee_LivePlayerActivity> room = watchFirstRoom();
        Coffee_LivePlayerActivity player = room.get();
        // Reads the viewer's record in the server's own store to see coffeeCount change live.
        Object me = ((java.util.Map<?, ?>) Host.field(Host.field(server, "store"), "users")).get(bo.get("userId").getAsString());
        int[] buttons = {R.id.share_weixin_friends__btn, R.id.share_weixin_friends_circle_btn, R.id.share_qq_btn, R.id.share_weibo_btn};
        for (int i = 0; i < buttons.length; i++) {
            // A fixed 600 ms pause before each share.
            Host.runUntil(() -> false, 600);
            Host.tap(player.findViewById(R.id.bottom2));
            assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing(), 15000));
            Host.tap(ShadowDialog.getLatestDialog().findViewById(buttons[i]));
            // Expected beans after share i: 12 for i = 0, then 14, 16, and 18 for i = 3.
            Integer beans = 12 + 2 * i;
            assertTrue(Host.runUntil(() -> beans.equals(Host.field(me, "coffeeCount")), 15000));
        }
        // The viewer's bean history must add up after all four shares.
        assertTrue(Host.historyAddsUp(server, token));
        player.findViewById(R.id.close_img).performClick();
        room.pause().stop().destroy();
    }

    @Test
    public void viewerOpensTheHostsProfileAndComesBack() throws Exception {
        JsonObject anna = LiveUsers.user(server, "13800000001", "安娜");
        ActivityController<Coffee_LivePlayerActivity> room = openHostsCard(anna);
        Coffee_LivePlayerActivity player = room.get();
        TextView viewers = player.findViewById(R.id.audiencecount);
        ShadowDialog.getLatestDialog().findViewById(R.id.liveInfoAvatar).performClick();
        // Tapping the avatar in the card starts the host's profile.
        Intent open = shadowOf(player).getNextStartedActivity();
        assertEquals(Coffee_LiveThirdProfileActivity.class.getName(), open.getComponent().getClassName());
        // The profile is opened for the host, passed as an AudienceItem in extra_data.
        assertEquals(anna.get("userId").getAsString(), ((AudienceItem) open.getSerializableExtra("extra_data")).getUserId());
        // The player is paused and stopped as the profile covers it, as the system would do.
        room.pause().stop();
        ActivityController<Coffee_LiveThirdProfileActivity> profile = Robolectric.buildActivity(Coffee_LiveThirdProfileActivity.class, open).setup();
        Host.runUntil(() -> false, 500);
        CollapsingToolbarLayout title = profile.get().findViewById(R.id.collapsing_toolbar);
        // The toolbar title begins with the host's name followed by a comma.
        assertTrue(String.valueOf(title.getTitle()), String.valueOf(title.getTitle()).startsWith("安娜,"));

        profile.get().onBackPressed();
        assertTrue(profile.get().isFinishing());
        profile.pause().stop().destroy();
        // Brings the player back through restart so its resume code runs.
        room.restart().start().resume();
        Host.runUntil(() -> false, 1000);
        assertTrue(!player.isFinishing());
        // Coming back must neither finish the player nor change its viewer count.
        assertEquals("1", viewers.getText().toString());
    }
}
