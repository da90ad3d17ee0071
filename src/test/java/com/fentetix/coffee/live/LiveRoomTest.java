package com.fentetix.coffee.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_LiveActivity;
import com.fentetix.coffee.activity.Coffee_LiveCreatedActivity;
import com.fentetix.coffee.activity.Coffee_LiveTerminateActivity;
import com.fentetix.coffee.websocket.ImSocketManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
    }

    @After
    public void tearDown() {
        // The room socket closes before the server stops, as leaving the room does.
        ImSocketManager.getInstance().quit();
        server.stop();
    }

    /** The logged-in user starts a live from the create screen, as the live index opens it. */
    private Coffee_LiveActivity startLive(String title) {
        Coffee_LiveCreatedActivity created = Robolectric.buildActivity(Coffee_LiveCreatedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Coffee_LiveCreatedActivity.class)).setup().get();
        ((EditText) created.findViewById(R.id.room_title_edittext_view)).setText(title);
        Host.runUntil(() -> false, 1100);
        created.findViewById(R.id.start_video_btn).performClick();
        assertTrue(Host.runUntil(() -> shadowOf(created).peekNextStartedActivity() != null, 8000));
        return (Coffee_LiveActivity) Host.startNext(created);
    }

    @Test
    public void hostSeesViewersEnterChatAndLeaveThenEnds() throws Exception {
        LiveUsers.user(server, "13800000001", "安娜");
        JsonObject bo = LiveUsers.user(server, "13800000002", "博");
        String anna = LiveUsers.login(server, "13800000001");
        LiveUsers.wifi();
        Coffee_LiveActivity live = startLive("周五下班聊聊");
        Host.runUntil(() -> false, 2000);
        RecyclerView audience = live.findViewById(R.id.audience_recyclerview);
        RecyclerView chat = live.findViewById(R.id.chat_msg_recyclerview);

        LiveUsers.Viewer viewer = LiveUsers.Viewer.enter(server, live.getRoomId(), bo);
        Host.runUntil(() -> audience.getAdapter().getItemCount() == 1, 5000);
        assertEquals(1, audience.getAdapter().getItemCount());
        viewer.chat("主播好");
        assertTrue(Host.runUntil(() -> chat.getAdapter().getItemCount() > 0, 8000));
        viewer.leave();
        assertTrue(Host.runUntil(() -> audience.getAdapter().getItemCount() == 0, 8000));

        live.findViewById(R.id.next_topic).performClick();
        TextView topic = live.findViewById(R.id.topic_content);
        assertTrue(Host.runUntil(() -> topic.getText().length() > 0, 8000));
        assertEquals(topic.getText().toString(), LiveUsers.post(server, "live/getLiveTopicHistory.do", anna, "rId", live.getRoomId())
                .getAsJsonObject("data").getAsJsonObject("topic").get("topic").getAsString());

        live.findViewById(R.id.close_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.coffee_dlg_down_btn).performClick();
        Activity summary = Host.startNext(live);
        assertEquals(Coffee_LiveTerminateActivity.class, summary.getClass());
        TextView viewers = summary.findViewById(R.id.liveAudienceCount);
        assertTrue(Host.runUntil(() -> "1".equals(viewers.getText().toString()), 8000));
    }
}
