/*
 * Robolectric tests of the recommendation screens against a StandInServer with 阿明 logged in. The
 * first test fills his seen map on the server so the history grid pages at the end of a scroll.
 * The second dislikes today's person with a reason, checks the stored -1 and that the coach-mark
 * screen is shown only once. The third moves the server clock through the admin clock setting so
 * that the countdown ends at noon and the next person appears.
 */
package com.fentetix.coffee.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.CollapsingToolbarLayout;
import android.widget.TextView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_MaskActivity;
import com.fentetix.coffee.activity.Coffee_ThirdProfileActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void historyPagesOnScrollToTheEndAndOpensTheTappedProfile() throws Exception {
        JsonObject ming = Users.user(server, "13800000001", "阿明", 1);
        // seen is the server's live map, so users put into it here count as already recommended.
        Map<String, String> seen = (Map<String, String>) Users.field(Users.stored(server, Users.id(ming)), "seen");
        // i runs from 10 to 23: 14 other users with numbers 13900000010 to 13900000023; the first
        // 13 go into seen with a date each, and the last stays unseen.
        for (int i = 10; i < 24; i++) {
            JsonObject other = Users.user(server, "139000000" + i, "同学" + i, 2);
            if (i < 23) {
                seen.put(Users.id(other), "2026-01-" + i);
            }
        }
        Users.login(server, "13800000001");
        Activity main = Users.openMain();
        Users.find(main.getWindow().getDecorView(), TextView.class, "以往推荐").performClick();
        RecyclerView grid = main.findViewById(R.id.recommend_history_lv);
        // The first page holds 12 of the 13 seen users.
        assertTrue(Host.runUntil(() -> grid.getAdapter().getItemCount() == 12, 15000));

        grid.scrollToPosition(11);
        Host.runUntil(() -> false, 300);
        // scrollToPosition alone does not change the scroll state, so setScrollState is called
        // through reflection to pass DRAGGING and then IDLE, which lets the grid's scroll
        // listeners see a finished drag.
        Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        state.setAccessible(true);
        state.invoke(grid, RecyclerView.SCROLL_STATE_DRAGGING);
        state.invoke(grid, RecyclerView.SCROLL_STATE_IDLE);
        // The next page adds the 13th seen user.
        assertTrue(Host.runUntil(() -> grid.getAdapter().getItemCount() == 13, 15000));

        grid.scrollToPosition(12);
        Host.runUntil(() -> false, 300);
        // Position 12 is the 13th item, the one the second page added.
        grid.findViewHolderForAdapterPosition(12).itemView.performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(Coffee_ThirdProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The tapped profile must carry the id that comes first in the seen map's iteration order.
        assertEquals(seen.keySet().iterator().next(), profile.getStringExtra("extra_user_id"));
    }

    @Test
    public void dislikeWithAReasonIsStoredAndItsCoachMarkShowsOnceAndClosesOnTap() throws Exception {
        JsonObject ming = Users.user(server, "13800000001", "阿明", 1);
        JsonObject hong = Users.user(server, "13800000002", "小红", 2);
        Users.login(server, "13800000001");
        Activity main = Users.openMain();
        CollapsingToolbarLayout title = main.findViewById(R.id.collapsing_toolbar);
        assertTrue(Host.runUntil(() -> String.valueOf(title.getTitle()).startsWith("小红"), 15000));

        // The dislike button opens a dialog of reasons, one of which is 距离太远.
        main.findViewById(R.id.btnLeft).performClick();
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Users.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "距离太远") != null, 15000));
        Users.clickInDialog("距离太远");
        Users.clickInDialog("确定");
        Map<?, ?> likes = (Map<?, ?>) Users.field(Users.stored(server, Users.id(ming)), "likes");
        // A dislike is stored as -1 against her id.
        assertTrue(Host.runUntil(() -> Integer.valueOf(-1).equals(likes.get(Users.id(hong))), 15000));

        Host.runUntil(() -> false, 500);
        // After the dislike the app starts the coach-mark screen, which is taken 500 ms later.
        Activity mask = Host.startNext(main);
        assertEquals(Coffee_MaskActivity.class, mask.getClass());
        // Once the mark has been shown, shouldShowDislikeMask is false, so it will not be shown
        // again.
        assertFalse(Coffee_MaskActivity.shouldShowDislikeMask());
        mask.findViewById(R.id.layoutTips).performClick();
        // A tap on layoutTips closes the mark.
        assertTrue(mask.isFinishing());

        Activity again = Users.openMain();
        CollapsingToolbarLayout shown = again.findViewById(R.id.collapsing_toolbar);
        assertTrue(Host.runUntil(() -> String.valueOf(shown.getTitle()).startsWith("小红"), 15000));
        // The reopened main screen shows her again but has no btnLeft view.
        assertNull(again.findViewById(R.id.btnLeft));
    }

    @Test
    public void theCountdownRunningOutAtNoonShowsTheNextPerson() throws Exception {
        Users.user(server, "13800000001", "阿明", 1);
        Users.user(server, "13800000002", "小红", 2);
        Users.user(server, "13800000003", "小丽", 2);
        // Today's noon in the system time zone, as epoch milliseconds.
        long noon = java.time.LocalDate.now().atTime(12, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The clock value is an offset from now: noon - 20000 - now, so the server's clock reads
        // 20 s before noon; at 09:00 the offset is 2 h 59 min 40 s.
        Users.post(server, "admin/config.do", null, "key", "clock", "value", String.valueOf(noon - 20000 - System.currentTimeMillis()));
        Users.login(server, "13800000001");
        Activity main = Users.openMain();
        CollapsingToolbarLayout title = main.findViewById(R.id.collapsing_toolbar);
        // The prefix 小 matches either woman; the first two characters show which one is today's
        // person.
        assertTrue(Host.runUntil(() -> String.valueOf(title.getTitle()).startsWith("小"), 15000));
        String first = String.valueOf(title.getTitle()).substring(0, 2);

        // Moves the server clock to 1 s past noon, so the load after the countdown ends gets the
        // next person.
        Users.post(server, "admin/config.do", null, "key", "clock", "value", String.valueOf(noon + 1000 - System.currentTimeMillis()));
        String next = first.equals("小红") ? "小丽" : "小红";
        // The server's clock stands 20 s before noon, so the app still gets today's person on a slow first load; its
        // countdown then runs on the looper's clock, which runUntil moves 100 ms a step.
        assertTrue(Host.runUntil(() -> String.valueOf(title.getTitle()).startsWith(next), 30000));
    }
}
