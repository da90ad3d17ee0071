package com.fentetix.coffee.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FinderTest {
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
    public void discoverShowsWhoLikedMeAndGuessYouLikeOpensTheCards() throws Exception {
        JsonObject ming = Users.user(server, "13800000001", "阿明", 1);
        JsonObject hong = Users.user(server, "13800000002", "小红", 2);
        Users.user(server, "13800000003", "小兰", 2);
        Users.post(server, "like/like.do", Users.token(hong), "objUserId", Users.id(ming), "like", "1");
        Users.login(server, "13800000001");
        Activity main = Users.openMain();
        Host.runUntil(() -> false, 1500);
        main.findViewById(R.id.imgFragmentFinder).performClick();
        Host.runUntil(() -> main.findViewById(R.id.guessCount) != null, 3000);
        TextView count = main.findViewById(R.id.guessCount);
        assertTrue(Host.runUntil(() -> "1".equals(count.getText().toString()), 5000));

        main.findViewById(R.id.guessLikeLayout).performClick();
        Activity finder = Host.startNext(main);
        assertEquals("Coffee_FinderActivity", finder.getClass().getSimpleName());
        assertTrue(Host.runUntil(() -> Host.screen(finder).contains("\"小兰\""), 5000));
        assertTrue(Host.screen(finder).contains("1人想约你"));
    }
}
