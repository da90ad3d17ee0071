/*
 * Robolectric tests of the main screen against a StandInServer with 阿明 logged in and 小红 as today's
 * person. After checking the title and the countdown text, the test opens the left drawer and
 * checks that each entry, the album and points rows and both header items start the expected
 * activity. slides drives the drawer's animation by hand, so every open or close is confirmed
 * before the next tap.
 */
package com.fentetix.coffee.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.CollapsingToolbarLayout;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.widget.DrawerItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Lets the drawer slide open or shut as it does while drawn, which Robolectric leaves to the test. */
    private static boolean slides(android.support.v4.widget.DrawerLayout drawer, boolean open) {
        // Each pass calls computeScroll to advance the animation; the check holds only when open
        // and visible both match, so a half-open drawer keeps the loop going until the 5 s limit.
        return Host.runUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(android.view.Gravity.LEFT) == open && drawer.isDrawerVisible(android.view.Gravity.LEFT) == open;
        }, 5000);
    }

    @Test
    public void mainScreenShowsTodaysPersonAndDrawerEntriesOpenTheirScreens() throws Exception {
        Users.user(server, "13800000001", "阿明", 1);
        Users.user(server, "13800000002", "小红", 2);
        Users.login(server, "13800000001");
        Activity main = Users.openMain();
        CollapsingToolbarLayout title = main.findViewById(R.id.collapsing_toolbar);
        Host.runUntil(() -> String.valueOf(title.getTitle()).startsWith("小红"), 5000);
        // The title is the person's name followed by ,0.
        assertEquals("小红,0", String.valueOf(title.getTitle()));
        android.widget.TextView time = main.findViewById(R.id.txtTime);
        // The countdown reads 仅剩 followed by two-digit hours, minutes and seconds.
        assertTrue(Host.runUntil(() -> time.getText().toString().matches("仅剩\\d\\d:\\d\\d:\\d\\d"), 10000));

        android.support.v4.widget.DrawerLayout drawer = main.findViewById(R.id.material_drawer_layout);
        main.findViewById(R.id.layoutDrawer).performClick();
        assertTrue(slides(drawer, true));
        // Pairs of the entry's shown text and the simple class name of the activity it should
        // start.
        String[][] entries = {{"设置", "Coffee_SettingActivity"}, {"我的关注", "Coffee_MyFollowListActivity"},
                {"分享给好友", "Coffee_InviteFriendActivity"}};
        for (String[] entry : entries) {
            // Waits 600 ms between taps; the condition never holds, so the full time always
            // passes.
            Host.runUntil(() -> false, 600);
            Users.find(main.getWindow().getDecorView(), DrawerItemView.class, entry[0]).performClick();
            assertEquals(entry[1], Users.next(main));
        }
        Host.runUntil(() -> false, 600);
        main.findViewById(R.id.album_layout).performClick();
        assertEquals("Coffee_SmallAlbumActivity", Users.next(main));
        Host.runUntil(() -> false, 600);
        main.findViewById(R.id.points_layout).performClick();
        assertEquals("Coffee_MyCoffeeBeanActivity", Users.next(main));

        // The drawer header's 编辑资料 and avatar open the profile editor; each closes the drawer, as the entries do.
        for (int header : new int[] {R.id.editProfile, R.id.avatar}) {
            // Each header tap closes the drawer, so every pass first waits for it to be shut, then
            // opens it again before tapping.
            assertTrue(slides(drawer, false));
            Host.runUntil(() -> false, 600);
            main.findViewById(R.id.layoutDrawer).performClick();
            assertTrue(slides(drawer, true));
            Host.runUntil(() -> false, 600);
            Host.tap(main.findViewById(header));
            assertEquals("Coffee_MyInformationEditActivity", Users.next(main));
        }
    }
}
