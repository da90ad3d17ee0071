/*
 * Robolectric tests of the system notice and date screens that the mail tab leads to. setUp
 * registers a man and a woman (gender 2) and matches them, which gives the mutual-like system
 * notice the first test reads. The second test books a date through the admin path, checks that
 * the woman's QR code image loads, then walks the man from the mail tab to the date list and
 * detail. There the test checks the scan request and answers it itself through Robolectric's
 * result shadow, first with a wrong code and then with the server's code.
 */
package com.fentetix.coffee.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_DateMsgDetailActivity;
import com.fentetix.coffee.activity.Coffee_DateNotificationListActivity;
import com.fentetix.coffee.activity.Coffee_SystemNotificationDetailActivity;
import com.fentetix.coffee.activity.Coffee_SystemNotificationListActivity;
import com.fentetix.coffee.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class NoticeTest {
    private StandInServer server;
    private JsonObject a, f;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
        a = MailUsers.user(server, "13800000001", "小安");
        f = MailUsers.user(server, "13800000006", "小芳", "2");
        MailUsers.match(server, a, f);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void systemNoticesListAndDetail() throws Exception {
        a = MailUsers.login(server, "13800000001");
        // A push of type 15 sends the main screen straight on to the system notice list, which
        // Host.startNext answers.
        MainActivity main = MailUsers.openMain(15, "");
        Activity list = Host.startNext(main);
        assertTrue(list instanceof Coffee_SystemNotificationListActivity);
        View root = list.getWindow().getDecorView();
        // Both notices must be listed: the one from the match in setUp and the one for the company
        // email settled at registration.
        assertTrue(Host.runUntil(() -> MailUsers.find(root, "互相喜欢了") != null && MailUsers.find(root, "公司邮箱") != null, 15000));
        MailUsers.row(root, "互相喜欢了").performClick();
        Activity detail = Host.startNext(list);
        assertTrue(detail instanceof Coffee_SystemNotificationDetailActivity);
        // The detail names the matched user by nickname, set in setUp.
        assertTrue(Host.runUntil(() -> MailUsers.find(detail.getWindow().getDecorView(), "你和小芳互相喜欢了") != null, 10000));
        // Polled on the server rather than read from the screen, since the notice list's notRead
        // value is only available there.
        assertTrue(Host.runUntil(() -> notices().contains("\"notRead\":1"), 15000));
    }

    /**
     * Wraps checked exceptions so it can run inside the runUntil lambda, which cannot throw them.
     */
    private String notices() {
        try {
            return MailUsers.post(server, "message/sysMessageList.do", MailUsers.token(a)).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void dateListDetailAndQrCode() throws Exception {
        // Books a date between the two users at a named place and time; the admin path needs no
        // token.
        MailUsers.post(server, "admin/appointment.do", null, "userId", MailUsers.id(a), "objUserId", MailUsers.id(f),
                "businessName", "星光咖啡", "meetPlace", "人民路1号", "meetTime", "2026-12-20 15:00");
        f = MailUsers.login(server, "13800000006");
        // Logged in as the woman, her date detail for the man must show a QR code, so the test
        // waits for the image to get a drawable.
        Activity her = Robolectric.buildActivity(Coffee_DateMsgDetailActivity.class, new Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), Coffee_DateMsgDetailActivity.class).putExtra("extra_user_id", MailUsers.id(a))).setup().get();
        ImageView barcode = her.findViewById(R.id.imgDimenBarcode);
        assertTrue(Host.runUntil(() -> barcode.getDrawable() != null, 15000));

        a = MailUsers.login(server, "13800000001");
        MainActivity main = MailUsers.openMain(2, "");
        View mainRoot = main.getWindow().getDecorView();
        // After the man logs in, the mail tab lists the date assistant row once the conversations
        // load.
        assertTrue(Host.runUntil(() -> MailUsers.find(mainRoot, "约会小助手") != null, 15000));
        MailUsers.row(mainRoot, "约会小助手").performClick();
        Activity list = Host.startNext(main);
        assertTrue(list instanceof Coffee_DateNotificationListActivity);
        View root = list.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> MailUsers.find(root, "小芳") != null, 15000));
        MailUsers.row(root, "小芳").performClick();
        Activity detail = Host.startNext(list);
        View detailRoot = detail.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> MailUsers.find(detailRoot, "星光咖啡") != null, 15000));
        detail.findViewById(R.id.btnScan).performClick();
        // The scan button starts an activity for a result with the barcode scanner's SCAN action;
        // only the request is checked, and the test supplies the results itself.
        Intent scan = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // The right code is read from the server's appointment dialog for this pair, as the
        // scanner would find it in her QR code.
        String code = MailUsers.post(server, "helper/appointmentDialog.do", MailUsers.token(a), "objUserId", MailUsers.id(f))
                .getAsJsonObject("data").get("code").getAsString();
        // The result carries a JSON object with a QRCode member. A code that is not the server's
        // only brings up the wrong-QR-code message, and the screen stays on the scan step.
        shadowOf(detail).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "{\"QRCode\":\"000000x\"}"));
        assertTrue(Host.runUntil(() -> MailUsers.find(detailRoot, "二维码不正确") != null, 10000));
        // The same request is answered again, now with the server's code. The after-meeting layout
        // then shows with the redeem-at-the-shop note, and the scan button is hidden.
        shadowOf(detail).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "{\"QRCode\":\"" + code + "\"}"));
        assertTrue(Host.runUntil(() -> detail.findViewById(R.id.layoutAfterMeeting).isShown(), 15000));
        assertNotNull(MailUsers.find(detailRoot, "凭验证码到店享用咖啡"));
        assertTrue(!detail.findViewById(R.id.btnScan).isShown());
    }
}
