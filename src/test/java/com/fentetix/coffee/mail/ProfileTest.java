/*
 * Robolectric tests of profile screens where no users are matched; setUp only starts the server,
 * and each test registers its own users. One test opens another user's profile, shares it through
 * the share dialog, and checks the reward both on screen and in the account the server reports.
 * The other saves a say-to text through the screen's menu, then checks that the user's own profile
 * preview shows it.
 */
package com.fentetix.coffee.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.EditText;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_ProfilePreviewActivity;
import com.fentetix.coffee.activity.Coffee_SayToActivity;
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
public class ProfileTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * String.valueOf turns a null title into "null", so the startsWith checks just stay false
     * until the title is set, instead of throwing.
     */
    private static String title(Activity activity) {
        return String.valueOf(((CollapsingToolbarLayout) activity.getWindow().getDecorView().findViewById(R.id.collapsing_toolbar)).getTitle());
    }

    @Test
    public void otherUsersProfileAndShareIt() throws Exception {
        MailUsers.user(server, "13800000001", "小安");
        // The profile to view belongs to a second user, a woman (gender 2); the first user is only
        // logged in, so only that login's data is kept.
        JsonObject g = MailUsers.user(server, "13800000007", "小高", "2");
        JsonObject a = MailUsers.login(server, "13800000001");
        Activity profile = Robolectric.buildActivity(Coffee_ThirdProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                Coffee_ThirdProfileActivity.class).putExtra("extra_user_id", MailUsers.id(g))).setup().get();
        View root = profile.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> title(profile).startsWith("小高,"), 15000));
        assertNotNull(MailUsers.find(root, "fentetix"));
        // The top-right button is looked up in the decor view and polled until it exists before it
        // is clicked.
        assertTrue(Host.runUntil(() -> root.findViewById(R.id.btnRight) != null, 10000));
        root.findViewById(R.id.btnRight).performClick();
        // Host.tap on a share target button in the dialog that the top-right button opened.
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_to_friend_weixin_friends__btn));
        assertTrue(Host.runUntil(() -> MailUsers.find(root, "分享成功，获得2咖啡豆") != null, 15000));
        // The reward is checked on the server as well: cookieLogin with this user's token reports
        // a coffeeCount of 12 after the share.
        assertTrue(MailUsers.post(server, "account/cookieLogin.do", MailUsers.token(a)).toString().contains("\"coffeeCount\":12"));
    }

    @Test
    public void sayToThenPreviewOfOwnProfile() throws Exception {
        MailUsers.user(server, "13800000001", "小安");
        MailUsers.login(server, "13800000001");
        // Started as from the settings, with an empty text and announceCoffeeGot 0.
        Activity sayTo = Robolectric.buildActivity(Coffee_SayToActivity.class, new Intent(RuntimeEnvironment.getApplication(), Coffee_SayToActivity.class)
                .putExtra("want_to_say_set", true).putExtra("sayto", "").putExtra("announceCoffeeGot", 0)).setup().get();
        // The next-step menu item with nothing entered only shows the content-cannot-be-empty
        // message.
        shadowOf(sayTo).clickMenuItem(R.id.menu_next_step);
        assertTrue(Host.runUntil(() -> MailUsers.find(sayTo.getWindow().getDecorView(), "内容不能为空") != null, 10000));
        ((EditText) sayTo.findViewById(R.id.input_edit)).setText("想和你聊聊咖啡和旅行");
        shadowOf(sayTo).clickMenuItem(R.id.menu_next_step);
        // A saved text ends the screen with RESULT_OK, and the result intent's get_announce_msg
        // reports the 10-bean reward.
        assertTrue(Host.runUntil(() -> shadowOf(sayTo).getResultCode() == Activity.RESULT_OK, 15000));
        assertEquals("保存成功，获得10咖啡豆", shadowOf(sayTo).getResultIntent().getStringExtra("get_announce_msg"));

        // Built with no extras, the preview loads the logged-in user's own profile, so the text
        // saved above must have reached the server.
        Activity preview = Robolectric.buildActivity(Coffee_ProfilePreviewActivity.class).setup().get();
        assertTrue(Host.runUntil(() -> title(preview).startsWith("小安,"), 15000));
        assertNotNull(MailUsers.find(preview.getWindow().getDecorView(), "想和你聊聊咖啡和旅行"));
    }
}
