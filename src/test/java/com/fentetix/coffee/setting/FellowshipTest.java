package com.fentetix.coffee.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_CompanyFellowshipActivity;
import com.fentetix.coffee.activity.Coffee_FellowshipHistoryActivity;
import com.fentetix.coffee.widget.listview.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FellowshipTest {
    private StandInServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
        token = Accounts.login(server, "13800000001").getData().getCookieMap().get("token");
        byte[] photo = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9};
        for (int i = 1; i <= 5; i++) {
            Accounts.upload(server, "admin/activity.do", "p.jpg", photo, 3, "activityName", "第" + i + "期联谊",
                    "activityTime", "周六 14:00", "activityPlace", "静安寺咖啡馆" + i, "activityDetail", "咖啡与桌游", "activityAttendWay", "报名后等待通知");
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Job 8: this week's event; sign up, a cancel taken back, then cancelled; past events paged to the end. */
    @Test
    public void signUpCancelAndPastEvents() {
        Coffee_CompanyFellowshipActivity mixer = Robolectric.buildActivity(Coffee_CompanyFellowshipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Coffee_CompanyFellowshipActivity.class)).setup().get();
        TextView join = mixer.findViewById(R.id.company_fellowship_join_btn);
        assertTrue(Host.runUntil(() -> Accounts.shows(mixer, "静安寺咖啡馆5"), 5000));
        assertEquals("报名参加本周活动", join.getText().toString());

        join.performClick();
        assertTrue(Host.runUntil(() -> "已报名参加".equals(join.getText().toString()), 5000));
        assertTrue(Accounts.shows(mixer, "报名成功"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        Host.runUntil(() -> false, 600);
        join.performClick();
        assertTrue(Accounts.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "点错了"));
        Host.runUntil(() -> false, 600);
        assertEquals("已报名参加", join.getText().toString());
        join.performClick();
        assertTrue(Accounts.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是的，不想参加了"));
        assertTrue(Host.runUntil(() -> "报名参加本周活动".equals(join.getText().toString()), 5000));
        assertTrue(Host.runUntil(() -> Accounts.shows(mixer, "已取消报名"), 3000));

        Host.runUntil(() -> false, 600);
        mixer.findViewById(R.id.company_fellowship_review_btn).performClick();
        Coffee_FellowshipHistoryActivity history = (Coffee_FellowshipHistoryActivity) Host.startNext(mixer);
        PullToRefreshRecyclerView list = history.findViewById(R.id.coffee_followship_history_lv);
        RecyclerView rows = list.getRefreshableView();
        assertTrue(Host.runUntil(() -> rows.getAdapter().getItemCount() == 10, 5000));
        assertTrue(Accounts.shows(history, "第4期联谊"));
        list.startRefreshing();
        assertTrue(Host.runUntil(() -> rows.getAdapter().getItemCount() == 12, 5000));
        list.startRefreshing();
        assertTrue(Host.runUntil(() -> Accounts.shows(history, "没有更多数据"), 3000));
        assertEquals(12, rows.getAdapter().getItemCount());
    }
}
