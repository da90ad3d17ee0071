/*
 * Tests sending and answering flowers between users under Robolectric, against a StandInServer
 * started fresh for each test. Users are made and logged in through MailUsers. sendFlower drives
 * the profile screen's flower dialog as whoever is logged in. The test then logs in as the
 * receiver and as a sender in turn, checking both tabs of the flowers screen and the server's
 * records. The app acts as the most recent login, so each login must come right before the screens
 * it opens.
 */
package com.fentetix.coffee.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_MailContentActivity;
import com.fentetix.coffee.activity.Coffee_MyFlowersActivity;
import com.fentetix.coffee.activity.Coffee_ThirdProfileActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class FlowersTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The sender, on the receiver's profile, sends a flower with the given words through the flower button. */
    private void sendFlower(JsonObject to, String shortWords, String words) {
        // The receiver is named by userId in extra_user_id. The profile loads asynchronously, so
        // the test polls until the flower button exists and is shown.
        Activity profile = Robolectric.buildActivity(Coffee_ThirdProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                Coffee_ThirdProfileActivity.class).putExtra("extra_user_id", MailUsers.id(to))).setup().get();
        View root = profile.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> root.findViewById(R.id.btnRight) != null && root.findViewById(R.id.btnRight).isShown(), 15000));
        root.findViewById(R.id.btnRight).performClick();
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Before any words are entered, the dialog shows the cost as -5.
        assertEquals("-5", ((TextView) dialog.findViewById(R.id.send_bean_count)).getText().toString());
        ((EditText) dialog.findViewById(R.id.input_edit)).setText(shortWords);
        // The short words (fewer than ten characters in both calls) are refused with a notice. The
        // second try with the full words must succeed.
        Host.tap(dialog.findViewById(R.id.send_flowers_up_btn));
        assertTrue(Host.runUntil(() -> MailUsers.find(profile.getWindow().getDecorView(), "字数要大于等于10个哦") != null, 10000));
        ((EditText) dialog.findViewById(R.id.input_edit)).setText(words);
        Host.tap(dialog.findViewById(R.id.send_flowers_up_btn));
        assertTrue(Host.runUntil(() -> MailUsers.find(profile.getWindow().getDecorView(), "已送出鲜花") != null, 15000));
    }

    /**
     * Wraps checked exceptions so the request can sit inside runUntil's condition lambdas.
     */
    private String ask(JsonObject user, String path, String... kv) {
        try {
            return MailUsers.post(server, path, MailUsers.token(user), kv).toString();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Test
    public void sendReadLikeOrDislikeAndBothTabs() throws Exception {
        JsonObject a = MailUsers.user(server, "13800000001", "小安");
        JsonObject d = MailUsers.user(server, "13800000004", "小丁");
        JsonObject e = MailUsers.user(server, "13800000005", "小鹅");
        MailUsers.post(server, "like/like.do", MailUsers.token(a), "objUserId", MailUsers.id(d), "like", "1");
        MailUsers.post(server, "like/like.do", MailUsers.token(e), "objUserId", MailUsers.id(d), "like", "1");
        // Each login answers that sender's data, kept as a2 and e2 for their tokens in later
        // server checks.
        JsonObject a2 = MailUsers.login(server, "13800000001");
        sendFlower(d, "太短了", "你好，周末一起喝杯咖啡吧？");
        JsonObject e2 = MailUsers.login(server, "13800000005");
        sendFlower(d, "短", "看了你的资料，很想认识你一下");

        // 小丁 now uses the app. The flowers screen opens on its first tab, the received flowers.
        MailUsers.login(server, "13800000004");
        Activity flowers = Robolectric.buildActivity(Coffee_MyFlowersActivity.class).setup().get();
        View root = flowers.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> MailUsers.find(root, "很想认识你") != null, 15000));
        assertEquals(View.VISIBLE, root.findViewById(R.id.receive_flowers_small_dot).getVisibility());
        MailUsers.row(root, "一起喝杯咖啡").performClick();
        Activity mail = Host.startNext(flowers);
        assertTrue(Host.runUntil(() -> MailUsers.find(mail.getWindow().getDecorView(), "小安") != null, 15000));
        // Liking 小安's flower must make 小丁 a contact of 小安 on the server and bring up a dialog
        // whose 开始聊天 opens the mail chat.
        mail.findViewById(R.id.receiveFlowersLikeBtn).performClick();
        assertTrue(Host.runUntil(() -> ask(a2, "contacts/getContacts.do").contains("小丁"), 15000));
        assertTrue(Host.runUntil(() -> MailUsers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好眼光") != null, 10000));
        // The like dialog is kept to show later that disliking brings up no new dialog.
        Dialog liked = ShadowDialog.getLatestDialog();
        MailUsers.clickInDialog("开始聊天");
        assertEquals(Coffee_MailContentActivity.class.getName(), shadowOf(mail).getNextStartedActivity().getComponent().getClassName());
        MailUsers.row(root, "很想认识你").performClick();
        Activity other = Host.startNext(flowers);
        assertTrue(Host.runUntil(() -> MailUsers.find(other.getWindow().getDecorView(), "小鹅") != null, 15000));
        // Disliking 小鹅's flower must set isLike 2 on her gift record, and the mail screen must
        // show 已不喜欢.
        other.findViewById(R.id.receiveFlowersDislikeBtn).performClick();
        assertTrue(Host.runUntil(() -> ask(e2, "gift/myGift.do", "senderId", MailUsers.id(e), "receiverId", MailUsers.id(d)).contains("\"isLike\":2"), 15000));
        assertTrue(Host.runUntil(() -> MailUsers.find(other.getWindow().getDecorView(), "已不喜欢") != null, 10000));
        // After 1.5 s the latest dialog must still be the like dialog, and the dislike button must
        // be hidden once the flower is answered.
        Host.runUntil(() -> false, 1500);
        assertSame(liked, ShadowDialog.getLatestDialog());
        assertFalse("an answered flower offers no second answer", other.findViewById(R.id.receiveFlowersDislikeBtn).isShown());

        // Back as 小安: tab 1 holds the sent flowers. Its dot must show, and the opened mail must
        // say that 小丁 liked the flower.
        MailUsers.login(server, "13800000001");
        Activity sent = Robolectric.buildActivity(Coffee_MyFlowersActivity.class).setup().get();
        View sentRoot = sent.getWindow().getDecorView();
        ((ViewPager) sent.findViewById(R.id.my_flowers_viewpager)).setCurrentItem(1);
        assertTrue(Host.runUntil(() -> MailUsers.find(sentRoot, "一起喝杯咖啡") != null, 15000));
        assertEquals(View.VISIBLE, sentRoot.findViewById(R.id.send_flowers_small_dot).getVisibility());
        MailUsers.row(sentRoot, "一起喝杯咖啡").performClick();
        Activity sentMail = Host.startNext(sent);
        assertTrue(Host.runUntil(() -> MailUsers.find(sentMail.getWindow().getDecorView(), "\"小丁\"喜欢你了") != null, 15000));
    }
}
