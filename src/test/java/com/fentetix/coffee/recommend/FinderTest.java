/*
 * Drives the discover flow end to end under Robolectric against a local test server that is
 * created before each test and stopped after it. Each test seeds users and a like through the
 * server's HTTP helpers, logs one user in, opens the main screen, switches to the finder tab and
 * follows the activities that the clicks start. Likes and bean balances are then read from the
 * server's stored user objects through reflection, so those reads are polled until the UI's
 * requests have landed. Both tests share the same opening, and the second repeats the take and
 * then sends a flower from that same card.
 */
package com.fentetix.coffee.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.widget.recyclerview.RecyclerViewPager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FinderTest {
    /**
     * Recreated for each test, so users seeded in one test never reach the other.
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
    public void discoverShowsWhoLikedMeATakeOnACardCostsBeansAndTheCardOpensTheProfile() throws Exception {
        JsonObject ming = Users.user(server, "13800000001", "阿明", 1);
        JsonObject hong = Users.user(server, "13800000002", "小红", 2);
        Users.user(server, "13800000003", "小兰", 2);
        // The like is posted before the man logs in, so the finder later counts exactly one person
        // who likes him.
        Users.post(server, "like/like.do", Users.token(hong), "objUserId", Users.id(ming), "like", "1");
        Users.login(server, "13800000001");
        Activity main = Users.openMain();
        // The condition never holds, so this is only a fixed wait for the main screen's startup
        // work before the tab is clicked.
        Host.runUntil(() -> false, 1500);
        main.findViewById(R.id.imgFragmentFinder).performClick();
        Host.runUntil(() -> main.findViewById(R.id.guessCount) != null, 3000);
        TextView count = main.findViewById(R.id.guessCount);
        // The count comes from the server, so it is polled for up to 15 s instead of being read at
        // once.
        assertTrue(Host.runUntil(() -> "1".equals(count.getText().toString()), 15000));

        main.findViewById(R.id.guessLikeLayout).performClick();
        Activity finder = Host.startNext(main);
        assertEquals("Coffee_FinderActivity", finder.getClass().getSimpleName());
        // The name is matched together with its surrounding quotes in the text that Host.screen
        // returns.
        assertTrue(Host.runUntil(() -> Host.screen(finder).contains("\"小兰\""), 15000));
        assertTrue(Host.screen(finder).contains("1人想约你"));
        // A card without a head photo shows the default image.
        assertTrue(Host.runUntil(() -> ((ImageView) finder.findViewById(R.id.finder_card_headicon)).getDrawable() != null, 5000));

        ((RecyclerViewPager) finder.findViewById(R.id.finder_viewpager)).setSelectedPosition(1);
        // Card index 1 is selected and the pager gets half a second to settle before the take
        // button acts on that card.
        Host.runUntil(() -> false, 500);
        finder.findViewById(R.id.finder_take_btn).performClick();
        // The dialog counts only once a TextView with "咖啡豆" is in it, so another dialog showing
        // first won't satisfy the wait.
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Users.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "咖啡豆") != null, 15000));
        Users.clickInDialog("确定");
        Object me = Users.stored(server, Users.id(ming));
        // A single entry in the stored likes map shows the take reached the server, and only then
        // is the balance of 5 checked.
        assertTrue(Host.runUntil(() -> ((Map<?, ?>) field(me, "likes")).size() == 1, 15000));
        assertEquals(5, field(me, "coffeeCount"));
        // The history must sum to the balance read above, so the take has to be recorded as an
        // entry and not only deducted.
        assertTrue(Host.historyAddsUp(server, (String) field(me, "token")));
        // After a take the right button reads "送花", and the second test relies on this to send the
        // flower.
        assertTrue(Host.runUntil(() -> "送花".equals(((TextView) finder.findViewById(R.id.right_btn_txt)).getText().toString()), 15000));

        ((android.view.View) finder.findViewById(R.id.finder_card_profile_name).getParent().getParent()).performClick();
        // The card view is two parents above the name view, so the click lands on the whole card
        // and opens the profile.
        Activity profile = Host.startNext(finder);
        assertEquals("Coffee_ThirdProfileFromDiscoverActivity", profile.getClass().getSimpleName());
        // The profile shows the pending state of the take that was just made.
        assertTrue(Host.runUntil(() -> Host.screen(profile).contains("你约了她，等待回应"), 15000));
    }

    @Test
    public void aFlowerFromATakenCardMovesBeansToHer() throws Exception {
        // Same setup as the first test, but the third user is kept so that her stored balance can
        // be read.
        JsonObject ming = Users.user(server, "13800000001", "阿明", 1);
        JsonObject hong = Users.user(server, "13800000002", "小红", 2);
        JsonObject lan = Users.user(server, "13800000003", "小兰", 2);
        Users.post(server, "like/like.do", Users.token(hong), "objUserId", Users.id(ming), "like", "1");
        Users.login(server, "13800000001");
        Activity main = Users.openMain();
        Host.runUntil(() -> false, 1500);
        main.findViewById(R.id.imgFragmentFinder).performClick();
        Host.runUntil(() -> main.findViewById(R.id.guessLikeLayout) != null, 3000);
        main.findViewById(R.id.guessLikeLayout).performClick();
        Activity finder = Host.startNext(main);
        assertTrue(Host.runUntil(() -> Host.screen(finder).contains("\"小兰\""), 15000));
        ((RecyclerViewPager) finder.findViewById(R.id.finder_viewpager)).setSelectedPosition(1);
        Host.runUntil(() -> false, 500);
        finder.findViewById(R.id.finder_take_btn).performClick();
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Users.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "咖啡豆") != null, 15000));
        Users.clickInDialog("确定");
        Object me = Users.stored(server, Users.id(ming)), her = Users.stored(server, Users.id(lan));
        assertTrue(Host.runUntil(() -> ((Map<?, ?>) field(me, "likes")).size() == 1, 15000));
        assertTrue(Host.runUntil(() -> "送花".equals(((TextView) finder.findViewById(R.id.right_btn_txt)).getText().toString()), 15000));

        // A second click on the same button now opens the flower dialog, because the card was
        // already taken above.
        finder.findViewById(R.id.finder_take_btn).performClick();
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.send_flower_edit) != null, 15000));
        android.app.Dialog gift = ShadowDialog.getLatestDialog();
        ((TextView) ((com.fentetix.coffee.widget.EditTextIncludeNum) gift.findViewById(R.id.send_flower_edit)).getEditText()).setText("周末一起喝杯咖啡好吗？我请客");
        Host.tap(gift.findViewById(R.id.send_flowers_up_btn));
        // Worked numbers: he had 5 beans left after the take, and once the flower is sent the test
        // expects 0 on his side and 15 on hers.
        assertTrue(Host.runUntil(() -> Integer.valueOf(0).equals(field(me, "coffeeCount")) && Integer.valueOf(15).equals(field(her, "coffeeCount")), 15000));
        // Both histories must still add up, so the transfer is recorded on each side.
        assertTrue(Host.historyAddsUp(server, (String) field(me, "token")) && Host.historyAddsUp(server, Users.token(lan)));
    }

    /**
     * Turns the checked reflection failure into an unchecked one, so the polling lambdas and
     * assertions above can call it without a throws clause.
     */
    private static Object field(Object owner, String name) {
        try {
            return Users.field(owner, name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
