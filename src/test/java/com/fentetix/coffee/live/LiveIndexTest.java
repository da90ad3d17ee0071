/*
 * Robolectric tests of the live room list. They cover browsing rooms and following a host, a
 * follow blocked for a user whose avatar review failed, and creating a live room with cover, title
 * and topic. Users, logins and rooms are set up on a fresh StandInServer through LiveUsers.
 * Results are checked both on screen and by posting to the server as the viewer. text() forces a
 * layout before reading a row, because a RecyclerView only creates view holders for rows it has
 * laid out.
 */
package com.fentetix.coffee.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_GuestModeDialogActivity;
import com.fentetix.coffee.activity.Coffee_LiveActivity;
import com.fentetix.coffee.activity.Coffee_LiveCreatedActivity;
import com.fentetix.coffee.activity.Coffee_LiveIndexActivity;
import com.fentetix.coffee.widget.LabeTextView;
import com.google.gson.JsonArray;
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

import java.nio.file.Files;
import java.nio.file.Paths;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LiveIndexTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Coffee_LiveIndexActivity openIndex() {
        // As MainActivity opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Coffee_LiveIndexActivity.class);
        return Robolectric.buildActivity(Coffee_LiveIndexActivity.class, intent).setup().get();
    }

    /**
     * measure(0, 0) passes unspecified specs, and the 1080x4000 layout gives room to bind the
     * rows. A row that was not laid out has no holder, so findViewHolderForAdapterPosition returns
     * null and the next call throws.
     */
    private static String text(RecyclerView list, int row, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void browseRoomsAndFollowAHost() throws Exception {
        JsonObject anna = LiveUsers.user(server, "13800000001", "安娜");
        JsonObject bo = LiveUsers.user(server, "13800000002", "博");
        LiveUsers.user(server, "13800000003", "看客");
        LiveUsers.openRoom(server, LiveUsers.token(anna), "聊聊产品设计");
        LiveUsers.openRoom(server, LiveUsers.token(bo), "程序员的周末");
        String viewer = LiveUsers.login(server, "13800000003");

        Coffee_LiveIndexActivity index = openIndex();
        RecyclerView list = index.findViewById(R.id.list_view);
        // Two rooms from two hosts. The room opened later is expected in row 0.
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 2, 15000));
        assertEquals("程序员的周末", text(list, 0, R.id.room_name_tv));
        assertEquals("聊聊产品设计", text(list, 1, R.id.room_name_tv));
        assertEquals("安娜", text(list, 1, R.id.user_name_tv));

        // Follows on row 1, the first host's room. Only that row turns to 已关注, while row 0 keeps
        // 关注.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.attention_view).performClick();
        assertTrue(Host.runUntil(() -> "已关注".equals(text(list, 1, R.id.attention_textview)), 15000));
        assertEquals("关注", text(list, 0, R.id.attention_textview));
        // The server's follow list for the viewer then holds exactly that host's userId.
        JsonArray follows = LiveUsers.post(server, "live/followList.do", viewer).getAsJsonObject("data").getAsJsonArray("resultList");
        assertEquals(1, follows.size());
        assertEquals(anna.get("userId"), follows.get(0).getAsJsonObject().get("userId"));
    }

    @Test
    public void followByUserWithAvatarInReviewOpensGuestGate() throws Exception {
        JsonObject anna = LiveUsers.user(server, "13800000001", "安娜");
        LiveUsers.openRoom(server, LiveUsers.token(anna), "聊聊产品设计");
        LiveUsers.user(server, "13800000003", "看客");
        // The viewer's userId comes from a plain HTTP login with pass1234, the password this test
        // expects LiveUsers.user to have set.
        String viewerId = LiveUsers.post(server, "account/login.do", null, "mobile", "13800000003", "password", "pass1234")
                .getAsJsonObject("data").get("userId").getAsString();
        // Settles the viewer's avatar review with pass 0, so the follow below should not go
        // through.
        LiveUsers.post(server, "admin/settle.do", null, "userId", viewerId, "item", "avatar", "pass", "0");
        String viewer = LiveUsers.login(server, "13800000003");

        Coffee_LiveIndexActivity index = openIndex();
        RecyclerView list = index.findViewById(R.id.list_view);
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 1, 15000));
        // The text is discarded; the call is made only to lay out the list so row 0 has a view
        // holder.
        text(list, 0, R.id.room_name_tv);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.attention_view).performClick();
        // The follow tap starts the guest gate screen instead of following.
        assertEquals(Coffee_GuestModeDialogActivity.class.getName(),
                shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        // A never-true condition, so this waits the full 500 ms and lets any late follow land
        // before the negative checks.
        Host.runUntil(() -> false, 500);
        assertEquals("关注", text(list, 0, R.id.attention_textview));
        assertEquals(0, LiveUsers.post(server, "live/followList.do", viewer).getAsJsonObject("data").getAsJsonArray("resultList").size());
    }

    @Test
    public void startALiveWithCoverTitleAndTopicThenItShowsInTheList() throws Exception {
        LiveUsers.user(server, "13800000001", "安娜");
        String anna = LiveUsers.login(server, "13800000001");
        // The controller is kept so the index screen can later be taken through stop and restart.
        ActivityController<Coffee_LiveIndexActivity> controller = Robolectric.buildActivity(Coffee_LiveIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Coffee_LiveIndexActivity.class)).setup();
        Coffee_LiveIndexActivity index = controller.get();
        // With no rooms, the publish button becomes visible once loading ends, and the empty-list
        // tip shows.
        assertTrue(Host.runUntil(() -> index.findViewById(R.id.publish_video_btn).getVisibility() == View.VISIBLE, 15000));
        assertEquals("暂时没有直播，稍后再来看看吧", ((TextView) index.findViewById(R.id.close_tips_view)).getText().toString());
        index.findViewById(R.id.publish_video_btn).performClick();
        Coffee_LiveCreatedActivity created = (Coffee_LiveCreatedActivity) Host.startNext(index);
        LabeTextView topics = created.findViewById(R.id.hot_topic_view);
        // Waits for the three hot topic labels to load.
        assertTrue(Host.runUntil(() -> topics.getLabelsSize() == 3, 15000));

        // Cover: take a photo, then the crop screen hands back the cropped file.
        Host.runUntil(() -> false, 1100);
        // Opens the cover dialog and its camera button. The camera intent is captured, not
        // launched.
        created.findViewById(R.id.add_img_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_album_up_btn).performClick();
        Intent camera = shadowOf(created).getNextStartedActivityForResult().intent;
        // A few bytes are written to the app's photo path before the camera result returns, so the
        // file exists when the app reads it.
        Files.write(Paths.get(created.getPhotoPath()), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(created).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(created).getNextStartedActivityForResult().intent;
        // The crop result hands back the same path under the path extra. Started activities are
        // then cleared so the next check sees only the live screen.
        shadowOf(created).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("path", created.getPhotoPath()));
        shadowOf(created).clearNextStartedActivities();

        EditText title = created.findViewById(R.id.room_title_edittext_view);
        // A title ending in a surrogate pair is rejected whole by the field, leaving it empty.
        title.setText("周五下班聊聊\uD83D\uDE00");
        assertEquals("", title.getText().toString());
        title.setText("周五下班聊聊");
        // Tapping the second topic label puts its text, marks included, in front of the current
        // title.
        TextView topic = (TextView) topics.getChildAt(1);
        String topicText = topic.getText().toString();
        topic.performClick();
        assertEquals(topicText + "周五下班聊聊", title.getText().toString());
        Host.runUntil(() -> false, 1100);
        created.findViewById(R.id.start_video_btn).performClick();
        assertTrue(Host.runUntil(() -> shadowOf(created).peekNextStartedActivity() != null, 15000));
        assertEquals(Coffee_LiveActivity.class.getName(), shadowOf(created).getNextStartedActivity().getComponent().getClassName());

        // Finishing the create screen and cycling the index through pause, stop, restart, start
        // and resume is how the test makes the list show the new room, as when returning to the
        // screen.
        created.finish();
        controller.pause().stop().restart().start().resume();
        RecyclerView list = index.findViewById(R.id.list_view);
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 1, 15000));
        assertEquals("周五下班聊聊", text(list, 0, R.id.room_name_tv));
        assertEquals("安娜", text(list, 0, R.id.user_name_tv));
        JsonObject room = LiveUsers.post(server, "live/roomList.do", anna).getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject();
        // The uploaded cover is referenced on the server by a /files/ path.
        assertTrue(room.get("photo").getAsString().contains("/files/"));
        // The server returns the topic without the # marks the label shows, so they are added back
        // before comparing.
        assertEquals(topicText, "#" + LiveUsers.post(server, "live/getLiveTopicHistory.do", anna, "rId", room.get("rId").getAsString())
                .getAsJsonObject("data").getAsJsonObject("topic").get("topic").getAsString() + "#");
    }
}
