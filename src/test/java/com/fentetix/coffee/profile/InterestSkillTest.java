/*
 * Robolectric tests of the interest and skill screens opened from the profile editor. Rows are
 * found with a local helper that climbs from a label to the direct child of the given list id,
 * which works for RecyclerViews too. returnTo hands a closed screen's result back to the editor.
 * The tests check the on-screen counters, such as a category's n/10 and the custom tag count n/5,
 * and the interests and skills maps on the server's user object, read by field name.
 */
package com.fentetix.coffee.profile;

import static com.fentetix.coffee.profile.ProfileUsers.field;
import static com.fentetix.coffee.profile.ProfileUsers.inDialog;
import static com.fentetix.coffee.profile.ProfileUsers.tap;
import static com.fentetix.coffee.profile.ProfileUsers.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_SecondInterestActivity;
import com.fentetix.coffee.activity.Coffee_SkillActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.Set;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InterestSkillTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The row (list item) showing this text on the screen. */
    private static View row(Activity a, int list, String text) {
        // Fails with a dump of the whole screen when the text is missing, so the message shows
        // what was shown instead.
        View label = ProfileUsers.find(a.findViewById(list), text);
        if (label == null) throw new AssertionError("no row \"" + text + "\" in\n" + Host.screen(a));
        while (((View) label.getParent()).getId() != list) label = (View) label.getParent();
        return label;
    }

    /** Closes a screen opened for a result and hands its result to the opener, as Android does. */
    private static void returnTo(Activity opener, Intent opened, Activity screen) {
        assertTrue(Host.runUntil(screen::isFinishing, 15000));
        // Robolectric does not pass results between activities, so the code and intent that the
        // closed screen set are handed to the opener, along with the request the opener started.
        shadowOf(opener).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // A short wait after the result, letting the opener update before the test reads it.
        Host.runUntil(() -> false, 300);
    }

    @Test
    public void interestsAreChosenAddedRemovedAndSaved() throws Exception {
        ProfileUsers.login(server, "13800000006");
        Activity edit = ProfileUsers.openEditor();
        ListView rows = edit.findViewById(R.id.interest_lv);
        Host.runUntil(() -> false, 600);
        // The interest list's row at position 1 opens the second interest screen for its category.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // Peeked rather than taken, so the request is still pending when Host.startNext starts it;
        // it is kept for returnTo.
        Intent opened = shadowOf(edit).peekNextStartedActivity();
        Activity tags = Host.startNext(edit);
        assertTrue(tags instanceof Coffee_SecondInterestActivity);
        assertTrue(Host.runUntil(() -> ProfileUsers.find(tags.findViewById(R.id.recommended_interest_rv), "跑步") != null, 15000));

        tap(row(tags, R.id.recommended_interest_rv, "跑步"));
        tap(row(tags, R.id.recommended_interest_rv, "游泳"));
        // Tapping swimming twice checks and then unchecks it, so the sports counter reads 1 of 10.
        tap(row(tags, R.id.recommended_interest_rv, "游泳"));
        assertTrue(Host.screen(tags).contains("运动(1/10)"));

        tap(tags.findViewById(R.id.add_custom_interest_lay));
        inDialog(EditText.class).setText("  ");
        // A name of only spaces leaves the dialog's confirm button disabled.
        assertFalse(ProfileUsers.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").isEnabled());
        inDialog(EditText.class).setText("攀岩");
        tapInDialog("确定");
        assertTrue(Host.runUntil(() -> Host.screen(tags).contains("运动(2/10)"), 10000));
        tap(tags.findViewById(R.id.add_custom_interest_lay));
        inDialog(EditText.class).setText("飞盘");
        tapInDialog("确定");
        assertTrue(Host.runUntil(() -> Host.screen(tags).contains("运动(3/10)"), 10000));
        // Two custom tags raise the chosen count to 3 and the custom counter to 2 of 5.
        assertEquals("2/5", ProfileUsers.text(tags, R.id.add_custom_count));

        // A long press and delete removes one custom tag from the list and lowers the custom
        // counter back to 1 of 5.
        row(tags, R.id.recommended_interest_rv, "飞盘").performLongClick();
        tapInDialog("删除");
        assertTrue(Host.runUntil(() -> ProfileUsers.find(tags.findViewById(R.id.recommended_interest_rv), "飞盘") == null, 10000));
        assertEquals("1/5", ProfileUsers.text(tags, R.id.add_custom_count));

        shadowOf(tags).clickMenuItem(R.id.action_character_save);
        returnTo(edit, opened, tags);
        Object user = ProfileUsers.user(server, "13800000006");
        // The server keeps chosen interests per type, and type "1" holds two entries after the
        // save: the recommended tag and the custom tag still chosen.
        Set<?> chosen = (Set<?>) ((Map<?, ?>) field(user, "interests")).get("1");
        assertEquals(2, chosen.size());
        assertTrue(Host.screen(edit).contains("攀岩"));
        assertTrue(Host.screen(edit).contains("跑步"));
    }

    @Test
    public void tagAddedWithTenChosenShowsUnselectedInItsRow() throws Exception {
        // Setup through the server alone: every recommended type-1 interest and four custom ones
        // are saved as chosen in one call, as comma-joined ids with a trailing comma. Together
        // they fill the category, which the screen shows as 10 of 10.
        String token = ProfileUsers.login(server, "13800000010");
        StringBuilder ids = new StringBuilder();
        for (com.google.gson.JsonElement e : ProfileUsers.post(server, "user/getInterestModel.do", token, "type", "1")
                .getAsJsonObject("data").getAsJsonArray("list")) {
            ids.append(e.getAsJsonObject().get("interestId").getAsString()).append(',');
        }
        for (String name : new String[]{"攀岩", "飞盘", "骑行", "滑雪"}) {
            ids.append(ProfileUsers.post(server, "user/saveInterestModel.do", token, "interestName", name, "type", "1")
                    .getAsJsonObject("data").get("interestId").getAsString()).append(',');
        }
        ProfileUsers.post(server, "user/saveUserInterest.do", token, "interests", ids.toString(), "type", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Coffee_SecondInterestActivity.class)
                .putExtra("type", "1").putExtra("typeName", "运动");
        Activity tags = Robolectric.buildActivity(Coffee_SecondInterestActivity.class, intent).setup().get();
        assertTrue(Host.runUntil(() -> Host.screen(tags).contains("运动(10/10)"), 15000));

        // Adding a fifth custom tag while the category is full still creates it, and the custom
        // counter reaches 5 of 5.
        tap(tags.findViewById(R.id.add_custom_interest_lay));
        inDialog(EditText.class).setText("冲浪");
        tapInDialog("确定");
        assertTrue(Host.runUntil(() -> "5/5".equals(ProfileUsers.text(tags, R.id.add_custom_count)), 10000));
        // A wait with a condition that never holds, made before reading rows from the list.
        Host.runUntil(() -> false, 500);
        View added = row(tags, R.id.recommended_interest_rv, "冲浪");
        // With the category full, the new tag's row is shown unchecked, and the count stays at 10
        // of 10.
        assertFalse(((android.widget.CheckBox) added.findViewById(R.id.interest_item_check_box)).isChecked());
        android.support.v7.widget.RecyclerView list = tags.findViewById(R.id.recommended_interest_rv);
        // The new row is child 4 of the list, directly before the recommended-tags header at child
        // 5.
        assertEquals(4, list.indexOfChild(added));
        assertEquals("推荐标签", ((android.widget.TextView) list.getChildAt(5).findViewById(R.id.interest_recommended_title)).getText().toString());
        assertTrue(Host.screen(tags).contains("运动(10/10)"));
    }

    @Test
    public void skillsAreAddedDescribedAndRemoved() throws Exception {
        ProfileUsers.login(server, "13800000007");
        Activity edit = ProfileUsers.openEditor();
        // The skill row in the editor opens the skill screen; the request is peeked so
        // Host.startNext can still start it.
        tap(edit.findViewById(R.id.me_edit_skill_special_lay));
        Intent opened = shadowOf(edit).peekNextStartedActivity();
        Activity skills = Host.startNext(edit);
        assertTrue(skills instanceof Coffee_SkillActivity);
        Host.runUntil(() -> false, 600);

        tap(row(skills, R.id.bottomSkill, "运动达人"));
        // Tapping a skill category in the bottom list opens a dialog whose confirm button stays
        // disabled until a description is entered.
        assertFalse(ProfileUsers.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").isEnabled());
        inDialog(EditText.class).setText("十公里跑进四十分钟");
        tapInDialog("确定");
        // A described skill moves into the top list, shown by its description.
        assertTrue(Host.runUntil(() -> ProfileUsers.find(skills.findViewById(R.id.topSkill), "十公里跑进四十分钟") != null, 10000));
        tap(row(skills, R.id.bottomSkill, "会门外语"));
        inDialog(EditText.class).setText("日语N1");
        tapInDialog("确定");
        assertTrue(Host.runUntil(() -> ProfileUsers.find(skills.findViewById(R.id.topSkill), "日语N1") != null, 10000));

        // A long press on a top skill and a confirm remove it from the top list.
        row(skills, R.id.topSkill, "十公里跑进四十分钟").performLongClick();
        tapInDialog("确定");
        assertTrue(Host.runUntil(() -> ProfileUsers.find(skills.findViewById(R.id.topSkill), "十公里跑进四十分钟") == null, 10000));

        // The back press ends the screen; the result it sets is then handed to the editor.
        skills.onBackPressed();
        returnTo(edit, opened, skills);
        Map<?, ?> held = (Map<?, ?>) field(ProfileUsers.user(server, "13800000007"), "skills");
        assertEquals(1, held.size());
        // The server's skills map keeps one entry, and its value is the remaining description, so
        // the removal was saved too.
        assertEquals("日语N1", held.values().iterator().next());
        assertTrue(edit.findViewById(R.id.labelImage).isShown());
    }
}
