/*
 * Exercises the coffee-bean pages against a fresh local test server: the balance screen with its
 * five ways to earn and its history, the preference and life-photo rewards, the invite-by-sharing
 * screen, and the follow list. setUp logs in one account and keeps its token, and later server
 * posts use that token to read or change the account outside the UI. Balances are checked on
 * screen and in the cookie-login reply, and Host.historyAddsUp ties the history to the balance.
 * Each screen is built with Robolectric's activity controller and is polled with Host.runUntil
 * until the server's replies show.
 */
package com.fentetix.coffee.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_InviteFriendActivity;
import com.fentetix.coffee.activity.Coffee_MyCoffeeBeanActivity;
import com.fentetix.coffee.activity.Coffee_PreferenceActivity;
import com.fentetix.coffee.activity.Coffee_SmallAlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import com.fentetix.coffee.activity.Coffee_LiveThirdProfileActivity;
import com.fentetix.coffee.activity.Coffee_MyFollowListActivity;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BeansTest {
    private StandInServer server;
    /**
     * Token of the logged-in account, taken from its login cookie and used to post as that account
     * without going through the UI.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
        token = Accounts.login(server, "13800000001").getData().getCookieMap().get("token");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Job 1: the balance, the ways to earn (entering an inviter's mobile: a too short one, an unregistered one, one's own, then the inviter's, once) and the history. */
    @Test
    public void balanceWaysToEarnAndHistory() throws Exception {
        // A second registered account acts as the inviter, and its token lets the test read its
        // balance afterwards.
        String inviter = Accounts.register(server, "13800000002").getData().getCookieMap().get("token");
        Coffee_MyCoffeeBeanActivity beans = Robolectric.buildActivity(Coffee_MyCoffeeBeanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Coffee_MyCoffeeBeanActivity.class)).setup().get();
        TextView count = beans.findViewById(R.id.coffee_bean_count);
        RecyclerView earn = beans.findViewById(R.id.coffee_beans_got_lv);
        // A new account shows 10 beans, and all five earn rows must be present before row 3 is
        // used.
        assertTrue(Host.runUntil(() -> "10".equals(count.getText().toString()) && earn.getChildCount() == 5, 15000));
        assertTrue(Accounts.shows(beans, "填写邀请人手机号"));

        // Row 3 opens the inviter mobile dialog, and that same dialog takes all four entries
        // below.
        earn.getChildAt(3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText mobile = dialog.findViewById(R.id.dialog_edittext);
        // A three-digit entry fails the format check.
        mobile.setText("123");
        dialog.findViewById(R.id.ok_btn).performClick();
        assertTrue(Host.runUntil(() -> Accounts.shows(beans, "输入的验证消息无效"), 10000));
        // A well-formed number with no account behind it is refused as unregistered.
        mobile.setText("13900000002");
        dialog.findViewById(R.id.ok_btn).performClick();
        assertTrue(Host.runUntil(() -> Accounts.shows(beans, "该手机号尚未注册"), 10000));
        // The logged-in account's own number is refused.
        mobile.setText("13800000001");
        dialog.findViewById(R.id.ok_btn).performClick();
        assertTrue(Host.runUntil(() -> Accounts.shows(beans, "不能填写自己的手机号"), 10000));
        mobile.setText("13800000002");
        dialog.findViewById(R.id.ok_btn).performClick();
        // Worked numbers: the accepted entry takes this account from 10 to 15, and the row is then
        // disabled so it pays only once.
        assertTrue(Host.runUntil(() -> "15".equals(count.getText().toString()), 15000));
        assertTrue(Host.runUntil(() -> !earn.getChildAt(3).isEnabled(), 15000));
        // The inviter gains as well, and its balance reads 20 in the cookie-login reply.
        assertTrue(Accounts.post(server, "account/cookieLogin.do", inviter).contains("\"coffeeCount\":20"));

        ((ViewPager) beans.findViewById(R.id.coffee_beans_viewpager)).setCurrentItem(1);
        RecyclerView history = beans.findViewById(R.id.coffee_beans_history_lv);
        // The history list loads only after a pull on its SwipeRefreshLayout parent.
        Accounts.pullDown((SwipeRefreshLayout) history.getParent());
        // Two entries are expected, among them the registration gift and a +5.
        assertTrue(Host.runUntil(() -> history.getChildCount() == 2, 15000));
        assertTrue(Accounts.shows(beans, "注册赠送"));
        assertTrue(Accounts.shows(beans, "+5"));

        // With the server gone the page fails; a retry fails again and shows the failure, not the loading image.
        server.stop();
        // A new page built after the server has stopped can only fail, which brings up the reload
        // button.
        Coffee_MyCoffeeBeanActivity offline = Robolectric.buildActivity(Coffee_MyCoffeeBeanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Coffee_MyCoffeeBeanActivity.class)).setup().get();
        assertTrue(Host.runUntil(() -> offline.findViewById(R.id.reload_btn) != null && offline.findViewById(R.id.reload_btn).isShown(), 15000));
        View retry = offline.findViewById(R.id.reload_btn);
        View page = retry;
        // Climbs from the reload button until an ancestor holds the loading layout, so both views
        // belong to the same page.
        while (page.findViewById(R.id.loading_layout) == null) {
            page = (View) page.getParent();
        }
        View loading = page.findViewById(R.id.loading_layout);
        // A fixed pause before the retry tap, like the pauses before the other repeated clicks in
        // these tests.
        Host.runUntil(() -> false, 600);
        Host.tap(retry);
        assertTrue(Host.runUntil(retry::isShown, 15000));
        // The retry's second failure must leave the failure view shown and the loading view
        // hidden.
        assertFalse(loading.isShown());
    }

    /** Job 1b: 设置约会偏好 opens the preference screen, whose first save pays once; 上传生活照 opens the album, whose first life photo pays once; the history adds up to the balance. */
    @Test
    public void preferenceAndLifePhotoPayOnce() throws Exception {
        // The controller is kept so the screen can be paused and resumed, which the test uses to
        // make it show the new balance.
        ActivityController<Coffee_MyCoffeeBeanActivity> screen = Robolectric.buildActivity(Coffee_MyCoffeeBeanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Coffee_MyCoffeeBeanActivity.class)).setup();
        Coffee_MyCoffeeBeanActivity beans = screen.get();
        RecyclerView earn = beans.findViewById(R.id.coffee_beans_got_lv);
        TextView count = beans.findViewById(R.id.coffee_bean_count);
        assertTrue(Host.runUntil(() -> earn.getChildCount() == 5, 15000));
        assertTrue(Accounts.shows(beans, "设置约会偏好") && Accounts.shows(beans, "上传生活照"));

        // Row 1 is the date-preference entry and must start the preference activity.
        earn.getChildAt(1).performClick();
        Activity preference = Host.startNext(beans);
        assertTrue(preference instanceof Coffee_PreferenceActivity);
        CheckBox pay = preference.findViewById(R.id.preference_willing_to_pay_check);
        // The pay option is switched on and then off, giving two saves, and only the first may
        // pay.
        for (boolean checked : new boolean[] {true, false}) {
            Host.runUntil(() -> false, 600);
            preference.findViewById(R.id.perference_willing_to_pay_lay).performClick();
            assertTrue(Host.runUntil(() -> pay.isChecked() == checked, 10000));
        }
        preference.finish();
        screen.pause().resume();
        // 10 plus 5 for the first preference save gives 15, even though there were two saves.
        assertTrue(Host.runUntil(() -> "15".equals(count.getText().toString()) && !earn.getChildAt(1).isEnabled(), 15000));

        // Row 4 must start the album, and the photos are then uploaded straight to the server
        // instead of through that screen.
        earn.getChildAt(4).performClick();
        assertEquals(Coffee_SmallAlbumActivity.class.getName(), shadowOf(beans).getNextStartedActivity().getComponent().getClassName());
        // Two uploads, to show that the life-photo reward is paid only once.
        for (int i = 0; i < 2; i++) Accounts.upload(server, "album/addUserPhoto.do", "life.jpg", new byte[] {1, 2, 3}, "token", token);
        screen.pause().resume();
        // 15 plus 5 for the first photo gives 20, and the second upload adds nothing.
        assertTrue(Host.runUntil(() -> "20".equals(count.getText().toString()) && !earn.getChildAt(4).isEnabled(), 15000));

        // The history entries must sum to the final balance.
        assertTrue(Host.historyAddsUp(server, token));
    }

    /** Job 2: the rewards shown, shares through the share stand-in earn beans until the limit, then a plain thanks. */
    @Test
    public void inviteFriendsBySharing() throws Exception {
        Coffee_InviteFriendActivity invite = Robolectric.buildActivity(Coffee_InviteFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Coffee_InviteFriendActivity.class)).setup().get();
        assertTrue(Host.runUntil(() -> Accounts.shows(invite, "每邀请一位好友得10咖啡豆"), 15000));
        assertTrue(Accounts.shows(invite, "分享应用给好友，每次可获得2咖啡豆"));

        // The WeChat button appears twice, so four shares are made and the last goes past the
        // paying ones.
        int[] buttons = {R.id.wx_invite_friend_btn, R.id.friend_circle_invite_friend_btn, R.id.qq_invite_friend_btn, R.id.wx_invite_friend_btn};
        for (int i = 0; i < buttons.length; i++) {
            Host.runUntil(() -> false, 600);
            invite.findViewById(buttons[i]).performClick();
            // Shares with index 0 to 2 each pay 2 beans, and the fourth gets only the plain
            // thanks.
            String expected = i < 3 ? "分享成功，获得2咖啡豆" : "成功分享!";
            assertTrue(expected, Host.runUntil(() -> Accounts.shows(invite, expected), 5000));
        }
        // Worked numbers: 10 at the start plus 3 × 2 from the paying shares gives 16.
        assertTrue(Accounts.post(server, "account/cookieLogin.do", token).contains("\"coffeeCount\":16"));

        Host.runUntil(() -> false, 600);
        invite.findViewById(R.id.invite_friend_bonus_detail_btn).performClick();
        // The bonus-detail button only has to open a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Job 3: the users I follow are listed; unfollowing one and following it again; a row opens the profile. */
    @Test
    public void followListShownAndChanged() throws Exception {
        // Two more accounts to follow, and the follow endpoint takes their user ids.
        String b = Accounts.register(server, "13800000002").getData().getUserId();
        String c = Accounts.register(server, "13800000003").getData().getUserId();
        Accounts.post(server, "live/updateFollow.do", token, "userId", b);
        Accounts.post(server, "live/updateFollow.do", token, "userId", c);

        Coffee_MyFollowListActivity follows = Robolectric.buildActivity(Coffee_MyFollowListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Coffee_MyFollowListActivity.class)).setup().get();
        RecyclerView list = follows.findViewById(R.id.my_follow_rv);
        // Both follows must be listed, and the names checked are the ones the server gives these
        // new accounts.
        assertTrue(Host.runUntil(() -> list.getChildCount() == 2, 15000));
        assertTrue(Accounts.shows(follows, "corp0002") && Accounts.shows(follows, "corp0003"));
        assertEquals("已关注", label(list));

        // Unfollowing the first row flips its button label but does not remove the row.
        list.getChildAt(0).findViewById(R.id.followBtnLayout).performClick();
        assertTrue(Host.runUntil(() -> "关注".equals(label(list)), 15000));
        assertTrue(Accounts.shows(follows, "已取消关注"));
        String left = Accounts.post(server, "live/followList.do", token, "isFollower", "1");
        // Exactly one of the two ids stays in the server's follow list, whichever of them was the
        // first row.
        assertTrue(left.contains(b) != left.contains(c));
        list.getChildAt(0).findViewById(R.id.followBtnLayout).performClick();
        assertTrue(Host.runUntil(() -> "已关注".equals(label(list)), 15000));

        // Row 1 is still followed, and clicking it must start the live profile screen.
        list.getChildAt(1).performClick();
        assertTrue(Host.runUntil(() -> shadowOf(follows).peekNextStartedActivity() != null, 15000));
        assertEquals(Coffee_LiveThirdProfileActivity.class.getName(), shadowOf(follows).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the button label of the first row only, which is the row being toggled.
     */
    private static String label(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.followBtnTxt)).getText().toString();
    }
}
