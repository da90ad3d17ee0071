/*
 * Checks the flow that starts when another user sends a flower: the server records the gift, the
 * main screen's title names the sender, a flower animation activity opens, and liking her back
 * offers a chat. The choreographer is paused while the animation activity is located, so the two
 * animators' states can be read before any frame advances them. It is then unpaused so the
 * activity can play through and finish by itself.
 */
package com.fentetix.coffee.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_MaskActivity;
import com.fentetix.coffee.activity.Coffee_ThirdProfileActivity;
import com.fentetix.coffee.widget.flower.FlowerView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LikeTest {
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
    public void aFlowerFromTodaysPersonPlaysTheEffectAndALikeBackOpensChat() throws Exception {
        JsonObject ming = Users.user(server, "13800000001", "阿明", 1);
        JsonObject hong = Users.user(server, "13800000002", "小红", 2);
        // The gift is sent before login, so once the main screen loads, its collapsing title
        // starts with the sender's name.
        Users.post(server, "gift/sendGift.do", Users.token(hong), "objUserId", Users.id(ming), "giftCode", "flower", "giftLang", "你好，很高兴认识你，想和你聊聊");
        Users.login(server, "13800000001");
        Activity main = Users.openMain();
        CollapsingToolbarLayout title = main.findViewById(R.id.collapsing_toolbar);
        assertTrue(Host.runUntil(() -> String.valueOf(title.getTitle()).startsWith("小红"), 15000));
        // No frame runs while paused, so the waves can be seen before they play.
        ShadowChoreographer.setPaused(true);
        // Frames are paused from here on, so the wave animation can't advance while the started
        // activity is located.
        Activity flowers = Host.startNext(main);
        // startNext may return other activities first, so the loop skips them until the flower
        // activity appears or null stops it.
        while (flowers != null && !flowers.getClass().getSimpleName().equals("Coffee_FlowersAnimationActivity")) {
            flowers = Host.startNext(main);
        }
        assertEquals("Coffee_FlowersAnimationActivity", flowers.getClass().getSimpleName());
        Activity shown = flowers;
        FlowerView waves = (FlowerView) ((ViewGroup) shown.findViewById(R.id.layoutFlowersAni)).getChildAt(0);
        // Both animators are read by reflection: with frames paused, the first must be running
        // while the second is started but not yet running.
        ValueAnimator first = (ValueAnimator) Host.field(waves, "phase1Animator"), second = (ValueAnimator) Host.field(waves, "phase2Animator");
        assertTrue("the second wave waits for its turn", first.isRunning() && second.isStarted() && !second.isRunning());
        ShadowChoreographer.setPaused(false);
        // Once frames run again both waves play out, and the activity finishes itself within the
        // time limit.
        assertTrue(Host.runUntil(shown::isFinishing, 15000));
        // Fixed wait after the animation before the right button is clicked.
        Host.runUntil(() -> false, 1500);

        main.findViewById(R.id.btnRight).performClick();
        Users.clickInDialog("喜欢她");
        // The map is fetched once, so the polling below relies on the stored user updating this
        // same map.
        Map<?, ?> likes = (Map<?, ?>) Users.field(Users.stored(server, Users.id(ming)), "likes");
        // The like is stored under her id with the value 1.
        assertTrue(Host.runUntil(() -> Integer.valueOf(1).equals(likes.get(Users.id(hong))), 15000));
        assertTrue(Host.runUntil(() -> Users.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "开始聊天") != null, 15000));
        Users.clickInDialog("开始聊天");
        // Accepting the chat offer must start the mail screen next.
        assertEquals("Coffee_MailContentActivity", Users.next(main));
    }
}
