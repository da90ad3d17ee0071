/*
 * Robolectric tests of the mail tab, run against a fresh StandInServer that Host.startServer gives
 * each test. setUp registers three users through MailUsers and matches the first user with the
 * other two, so every test starts with that user holding two mutual contacts. Each test logs the
 * first user into the app through MailUsers.login before building any screen. It then drives the
 * screens by clicking views and checks both what they show and what the server answers through
 * MailUsers.post. Every wait goes through Host.runUntil inside assertTrue, so a condition that
 * never holds fails the test.
 */
package com.fentetix.coffee.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_LimitedChatMailContentActivity;
import com.fentetix.coffee.activity.Coffee_MailContentActivity;
import com.fentetix.coffee.helper.CountdownTimer;
import com.fentetix.coffee.activity.Coffee_ThirdProfileActivity;
import com.fentetix.coffee.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The very tall screen qualifier gives lists room to lay out all their rows as child views, so the
 * tree walks in MailUsers.find and MailUsers.row can reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MailTest {
    private StandInServer server;
    /**
     * Each field holds a user's login reply data, from which MailUsers.id and MailUsers.token read
     * the userId and the cookie token. The field a is replaced whenever the app logs in again, so
     * later calls use that login's data.
     */
    private JsonObject a, b, c;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, stopped in tearDown, so no users or messages carry over from
        // one test to the next.
        server = Host.startServer(0);
        a = MailUsers.user(server, "13800000001", "小安");
        b = MailUsers.user(server, "13800000002", "小白");
        c = MailUsers.user(server, "13800000003", "小柯");
        // The first user is matched with each of the others; the second and third users are not
        // matched with each other.
        MailUsers.match(server, a, b);
        MailUsers.match(server, a, c);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Answers the message dialog between the two users as seen by me, as JSON text; checked
     * exceptions are wrapped so assertions can call it directly.
     */
    private String dialogOf(JsonObject me, JsonObject other) {
        try {
            return MailUsers.post(server, "message/messageDialog.do", MailUsers.token(me), "objUserId", MailUsers.id(other)).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void conversationsReadSendMuteReportDelete() throws Exception {
        // One message from the second user and two from the third, all sent before the app logs
        // in; they give the unread counts 1 and 2 checked below.
        MailUsers.post(server, "message/sendMessage.do", MailUsers.token(b), "objUserId", MailUsers.id(a), "content", "你好呀");
        MailUsers.post(server, "message/sendMessage.do", MailUsers.token(c), "objUserId", MailUsers.id(a), "content", "在吗");
        MailUsers.post(server, "message/sendMessage.do", MailUsers.token(c), "objUserId", MailUsers.id(a), "content", "周末有空吗");
        a = MailUsers.login(server, "13800000001");
        MainActivity main = MailUsers.openMain(2, "");
        View root = main.getWindow().getDecorView();
        // The conversation list shows each conversation's latest text, so the third user's row is
        // found by that user's second message.
        assertTrue(Host.runUntil(() -> MailUsers.find(root, "周末有空吗") != null, 15000));
        View rowC = MailUsers.row(root, "周末有空吗");
        // Two unread for the third user's two messages, one for the second user's single message.
        assertEquals("2", ((TextView) rowC.findViewById(R.id.txtUnReadCount)).getText().toString());
        assertEquals("1", ((TextView) MailUsers.row(root, "你好呀").findViewById(R.id.txtUnReadCount)).getText().toString());

        rowC.performClick();
        // Clicking the row asks the main screen to start the chat, and Host.startNext answers the
        // activity that was started.
        Activity mail = Host.startNext(main);
        assertTrue(mail instanceof Coffee_MailContentActivity);
        View mailRoot = mail.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> MailUsers.find(mailRoot, "在吗") != null, 15000));
        assertNotNull(MailUsers.find(mailRoot, "小柯"));
        // Sending with the editor still empty sends nothing and only shows the enter-content
        // prompt.
        mail.findViewById(R.id.btnSend).performClick();
        assertTrue(Host.runUntil(() -> MailUsers.find(mailRoot, "请输入内容") != null, 10000));
        ((EditText) mail.findViewById(R.id.editMail)).setText("周六下午三点");
        mail.findViewById(R.id.btnSend).performClick();
        assertTrue(Host.runUntil(() -> MailUsers.find(mail.findViewById(R.id.listMail), "周六下午三点") != null, 15000));
        // The reply must also reach the server: the third user's own dialog with the first user
        // contains it.
        assertTrue(dialogOf(c, a).contains("周六下午三点"));

        mail.findViewById(R.id.imgTitleObjAvatar).performClick();
        // Only the start request is checked; the profile screen itself is not built here.
        assertEquals(Coffee_ThirdProfileActivity.class.getName(), shadowOf(mail).getNextStartedActivity().getComponent().getClassName());
        mail.findViewById(R.id.layoutIconMore).performClick();
        // The menu lives in a PopupWindow outside the activity's view tree, so it is reached
        // through the private menuPopup field by reflection.
        View menu = ((PopupWindow) MailUsers.field(mail, "menuPopup")).getContentView();
        menu.findViewById(R.id.menuQuiet).performClick();
        MailUsers.clickInDialog("确定");
        // After the confirm dialog, the same menu item switches to its unmute label, and the
        // server's dialog data then carries isQuiet 2.
        assertTrue(Host.runUntil(() -> "取消免打扰".equals(((TextView) menu.findViewById(R.id.menuQuiet)).getText().toString()), 15000));
        assertTrue(dialogOf(a, c).contains("\"isQuiet\":2"));

        menu.findViewById(R.id.menuReport).performClick();
        // The report dialog is confirmed through its ok_btn id rather than by button text.
        MailUsers.clickInDialog(R.id.ok_btn);
        assertTrue(Host.runUntil(() -> MailUsers.find(mailRoot, "举报成功") != null, 15000));

        // Back on the main screen, a long press on the second user's row and a confirm delete that
        // conversation. The third user's row stays, now showing the reply sent above as its latest
        // text.
        MailUsers.row(root, "你好呀").performLongClick();
        MailUsers.clickInDialog("确定");
        assertTrue(Host.runUntil(() -> MailUsers.find(root, "你好呀") == null, 15000));
        assertNotNull(MailUsers.find(root, "周六下午三点"));
    }

    @Test
    public void contactsOpenProfiles() throws Exception {
        a = MailUsers.login(server, "13800000001");
        MainActivity main = MailUsers.openMain(2, "");
        View root = main.getWindow().getDecorView();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Page 1 of the pager holds the contacts list, which is filled only after the server
        // answers, hence the wait for a row text.
        pager.setCurrentItem(1);
        assertTrue(Host.runUntil(() -> MailUsers.find(pager, "fentetix") != null, 15000));
        // Which pager child holds the contacts page depends on the pager's child order, so the
        // first child is used if it shows the text and the second otherwise.
        View contacts = MailUsers.find(pager.getChildAt(0), "fentetix") != null ? pager.getChildAt(0) : pager.getChildAt(1);
        for (String name : new String[]{"小白", "小柯"}) {
            MailUsers.row(contacts, name).performClick();
            Activity profile = Host.startNext(main);
            CollapsingToolbarLayout title = profile.getWindow().getDecorView().findViewById(R.id.collapsing_toolbar);
            // A profile title begins with the nickname followed by a comma; polled because it is
            // filled only once the profile data arrives.
            assertTrue(Host.runUntil(() -> String.valueOf(title.getTitle()).startsWith(name + ","), 15000));
            assertNotNull(MailUsers.find(profile.getWindow().getDecorView(), "互相喜欢"));
        }
    }

    @Test
    public void limitedChatCountdownSendKeepAndCancel() throws Exception {
        // These two users are not matched. The first one likes the logged-in user one way only,
        // and the second has no link to that user at all.
        JsonObject d = MailUsers.user(server, "13800000004", "小丁");
        JsonObject e = MailUsers.user(server, "13800000005", "小鹅");
        MailUsers.post(server, "like/like.do", MailUsers.token(d), "objUserId", MailUsers.id(a), "like", "1");
        a = MailUsers.login(server, "13800000001");
        // The countdown reads the server time from CountdownTimer, so it is set to the current
        // clock before the chat screen starts counting.
        new CountdownTimer().setServerTime(System.currentTimeMillis());

        // The limited chat screen is built straight from an intent with the other user's id and
        // like state 0, not reached by clicks.
        Activity chat = Robolectric.buildActivity(Coffee_LimitedChatMailContentActivity.class, new Intent(main(), Coffee_LimitedChatMailContentActivity.class)
                .putExtra("extra_user_id", MailUsers.id(d)).putExtra("extra_like_state", 0)).setup().get();
        View root = chat.getWindow().getDecorView();
        TextView title = chat.findViewById(R.id.txtTitle);
        // The title turns into an hh:mm:ss countdown once the chat has loaded; for example
        // 23:59:58 matches the pattern.
        assertTrue(Host.runUntil(() -> title.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"), 15000));
        chat.findViewById(R.id.btnSend).performClick();
        assertTrue(Host.runUntil(() -> MailUsers.find(root, "请输入内容") != null, 10000));
        ((EditText) chat.findViewById(R.id.editMail)).setText("限时聊聊");
        chat.findViewById(R.id.btnSend).performClick();
        assertTrue(Host.runUntil(() -> MailUsers.find(chat.findViewById(R.id.listMail), "限时聊聊") != null, 15000));
        // Limited chat messages are read back through functionMessageDialog.do, not the
        // messageDialog.do that the normal chat uses.
        assertTrue(MailUsers.post(server, "message/functionMessageDialog.do", MailUsers.token(d), "objUserId", MailUsers.id(a)).toString().contains("限时聊聊"));

        chat.findViewById(R.id.layoutKeepContact).performClick();
        // Keeping the contact ends the limited chat, and the title switches to the chat-ended
        // text; the other user then appears in the logged-in user's contacts.
        assertTrue(Host.runUntil(() -> title.getText().toString().equals("限时聊天已结束"), 15000));
        assertTrue(MailUsers.post(server, "contacts/getContacts.do", MailUsers.token(a)).toString().contains("小丁"));

        Activity other = Robolectric.buildActivity(Coffee_LimitedChatMailContentActivity.class, new Intent(main(), Coffee_LimitedChatMailContentActivity.class)
                .putExtra("extra_user_id", MailUsers.id(e)).putExtra("extra_like_state", 0)).setup().get();
        // A condition that never holds, with the result ignored; the call is made only for the
        // waiting it does within its 1000 ms budget.
        Host.runUntil(() -> false, 1000);
        other.findViewById(R.id.layoutCancelContact).performClick();
        MailUsers.clickInDialog("确定");
        // Confirming the cancel closes the second chat screen, so the test waits for it to start
        // finishing.
        assertTrue(Host.runUntil(other::isFinishing, 15000));
        System.out.println(Host.screen(chat));
    }

    /**
     * The application context, used as the package context for the intents built above.
     */
    private static android.content.Context main() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
