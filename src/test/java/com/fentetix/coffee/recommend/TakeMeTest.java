/*
 * Drives the take-me recommendation flow under Robolectric against a local HTTP server that each
 * test starts and stops, so every run begins with an empty store. Eleven users like one user
 * first. The app then logs in as that user and goes from the main screen through the finder tab
 * into the take-me list. The test pages the list and accepts the second row. It checks both the
 * rows shown and the server's stored likes, which it reads by reflection through Users.
 */
package com.fentetix.coffee.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.widget.listview.library.PullToRefreshRecyclerView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TakeMeTest {
    /**
     * Started in setUp on a free port and stopped in tearDown, so no users or likes carry over
     * between tests.
     */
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
    public void takeMeListPagesAndAcceptingOnTheSecondPageLikesThatPerson() throws Exception {
        JsonObject ming = Users.user(server, "13800000001", "阿明", 1);
        // The loop runs for i = 10 to 20, which gives eleven likers with two-digit suffixes, e.g.
        // "13900000010". Eleven is one more than the first page holds, so the pull-up below has
        // exactly one row to add.
        for (int i = 10; i < 21; i++) {
            JsonObject other = Users.user(server, "139000000" + i, "同学" + i, 2);
            Users.post(server, "like/like.do", Users.token(other), "objUserId", Users.id(ming), "like", "1");
        }
        Users.login(server, "13800000001");
        Activity main = Users.openMain();
        // The condition never holds, so this only pumps the main looper for 1500 ms while the main
        // screen loads.
        Host.runUntil(() -> false, 1500);
        main.findViewById(R.id.imgFragmentFinder).performClick();
        Host.runUntil(() -> false, 1000);
        main.findViewById(R.id.guessLikeLayout).performClick();
        Activity finder = Host.startNext(main);
        assertTrue(Host.runUntil(() -> finder.findViewById(R.id.take_me_card_bg) != null, 15000));
        ((android.view.View) finder.findViewById(R.id.take_me_card_bg).getParent()).performClick();
        Activity list = Host.startNext(finder);
        assertEquals("Coffee_TakeMeListActivity", list.getClass().getSimpleName());
        RecyclerView rv = ((PullToRefreshRecyclerView) list.findViewById(R.id.takeMeRV)).getRefreshableView();
        // The first page must hold exactly ten rows before the pull-up.
        assertTrue(Host.runUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10, 15000));

        ((com.fentetix.coffee.widget.listview.library.OnRefreshListener2<RecyclerView>) list).onPullUpToRefresh(null);
        assertTrue(Host.runUntil(() -> rv.getAdapter().getItemCount() == 11, 15000));
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. Scrolling
        // and pumping the looper make sure row 1 is attached.
        rv.scrollToPosition(1);
        Host.runUntil(() -> false, 300);
        android.view.View second = rv.findViewHolderForAdapterPosition(1).itemView;
        String shown = ((android.widget.TextView) second.findViewById(R.id.nickNameAndAge)).getText().toString();
        second.findViewById(R.id.takeMeAcceptBtn).performClick();
        // This is the live map in the server's record, so polling its size sees the like arrive.
        Map<?, ?> likes = (Map<?, ?>) Users.field(Users.stored(server, Users.id(ming)), "likes");
        assertTrue(Host.runUntil(() -> likes.size() == 1, 15000));
        String liked = (String) likes.keySet().iterator().next();
        // The row shows nickname plus age. If its text starts with the liked user's stored
        // nickname, the click liked the person that row showed.
        assertTrue(shown, shown.startsWith((String) Users.field(Users.stored(server, liked), "nickName")));
    }
}
