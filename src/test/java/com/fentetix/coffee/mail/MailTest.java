package com.fentetix.coffee.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_MailContentActivity;
import com.fentetix.coffee.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MailTest {
    private StandInServer server;
    private JsonObject a, b, c;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
        a = MailUsers.user(server, "13800000001", "小安");
        b = MailUsers.user(server, "13800000002", "小白");
        c = MailUsers.user(server, "13800000003", "小柯");
        MailUsers.match(server, a, b);
        MailUsers.match(server, a, c);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String dialogOf(JsonObject me, JsonObject other) {
        try {
            return MailUsers.post(server, "message/messageDialog.do", MailUsers.token(me), "objUserId", MailUsers.id(other)).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void conversationsReadSendMuteReportDelete() throws Exception {
        MailUsers.post(server, "message/sendMessage.do", MailUsers.token(b), "objUserId", MailUsers.id(a), "content", "你好呀");
        MailUsers.post(server, "message/sendMessage.do", MailUsers.token(c), "objUserId", MailUsers.id(a), "content", "在吗");
        MailUsers.post(server, "message/sendMessage.do", MailUsers.token(c), "objUserId", MailUsers.id(a), "content", "周末有空吗");
        a = MailUsers.login(server, "13800000001");
        MainActivity main = MailUsers.openMain(2, "");
        View root = main.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> MailUsers.find(root, "周末有空吗") != null, 5000));
        View rowC = MailUsers.row(root, "周末有空吗");
        assertEquals("2", ((TextView) rowC.findViewById(R.id.txtUnReadCount)).getText().toString());
        assertEquals("1", ((TextView) MailUsers.row(root, "你好呀").findViewById(R.id.txtUnReadCount)).getText().toString());

        rowC.performClick();
        Activity mail = Host.startNext(main);
        assertTrue(mail instanceof Coffee_MailContentActivity);
        View mailRoot = mail.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> MailUsers.find(mailRoot, "在吗") != null, 5000));
        assertNotNull(MailUsers.find(mailRoot, "小柯"));
        ((EditText) mail.findViewById(R.id.editMail)).setText("周六下午三点");
        mail.findViewById(R.id.btnSend).performClick();
        assertTrue(Host.runUntil(() -> MailUsers.find(mailRoot, "周六下午三点") != null, 5000));
        assertTrue(dialogOf(c, a).contains("周六下午三点"));

        mail.findViewById(R.id.layoutIconMore).performClick();
        View menu = ((PopupWindow) MailUsers.field(mail, "menuPopup")).getContentView();
        menu.findViewById(R.id.menuQuiet).performClick();
        MailUsers.clickInDialog("确定");
        assertTrue(Host.runUntil(() -> dialogOf(a, c).contains("\"isQuiet\":2"), 5000));
        assertEquals("取消免打扰", ((TextView) menu.findViewById(R.id.menuQuiet)).getText().toString());

        menu.findViewById(R.id.menuReport).performClick();
        MailUsers.clickInDialog(R.id.ok_btn);
        assertTrue(Host.runUntil(() -> MailUsers.find(mailRoot, "举报成功") != null, 5000));

        MailUsers.row(root, "你好呀").performLongClick();
        MailUsers.clickInDialog("确定");
        assertTrue(Host.runUntil(() -> MailUsers.find(root, "你好呀") == null, 5000));
        assertNotNull(MailUsers.find(root, "周六下午三点"));
    }
}
