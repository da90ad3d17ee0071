package com.fentetix.coffee.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_LiveThirdProfileActivity;
import com.fentetix.coffee.activity.Coffee_MyFollowListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FollowTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Job 3: the users I follow are listed; unfollowing one and following it again; a row opens the profile. */
    @Test
    public void followListShownAndChanged() throws Exception {
        String b = Accounts.register(server, "13800000002").getData().getUserId();
        String c = Accounts.register(server, "13800000003").getData().getUserId();
        String token = Accounts.login(server, "13800000001").getData().getCookieMap().get("token");
        Accounts.post(server, "live/updateFollow.do", token, "userId", b);
        Accounts.post(server, "live/updateFollow.do", token, "userId", c);

        Coffee_MyFollowListActivity follows = Robolectric.buildActivity(Coffee_MyFollowListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Coffee_MyFollowListActivity.class)).setup().get();
        RecyclerView list = follows.findViewById(R.id.my_follow_rv);
        assertTrue(Host.runUntil(() -> list.getChildCount() == 2, 5000));
        assertTrue(Accounts.shows(follows, "corp0002") && Accounts.shows(follows, "corp0003"));
        assertEquals("已关注", label(list));

        list.getChildAt(0).findViewById(R.id.followBtnLayout).performClick();
        assertTrue(Host.runUntil(() -> "关注".equals(label(list)), 5000));
        assertTrue(Accounts.shows(follows, "已取消关注"));
        String left = Accounts.post(server, "live/followList.do", token, "isFollower", "1");
        assertTrue(left.contains(b) != left.contains(c));
        list.getChildAt(0).findViewById(R.id.followBtnLayout).performClick();
        assertTrue(Host.runUntil(() -> "已关注".equals(label(list)), 5000));

        list.getChildAt(1).performClick();
        assertTrue(Host.runUntil(() -> shadowOf(follows).peekNextStartedActivity() != null, 5000));
        assertEquals(Coffee_LiveThirdProfileActivity.class.getName(), shadowOf(follows).getNextStartedActivity().getComponent().getClassName());
    }

    private static String label(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.followBtnTxt)).getText().toString();
    }
}
