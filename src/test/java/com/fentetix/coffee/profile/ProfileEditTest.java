/*
 * Robolectric tests that drive the profile editor and the more-info screen through their dialogs,
 * wheels and menus, then check two things: the record the server holds and what a newly opened
 * screen shows. Each test logs in a fresh mobile number through ProfileUsers and opens the screen.
 * It then picks values, reads the server's user record through ProfileUsers.field, and finishes
 * and reopens the screen to see the saved values loaded back. Every tap goes through
 * ProfileUsers.tap, which waits out the app's 500 ms guard and then lets the app work, so the
 * steps run strictly one after another.
 */
package com.fentetix.coffee.profile;

import static com.fentetix.coffee.profile.ProfileUsers.field;
import static com.fentetix.coffee.profile.ProfileUsers.inDialog;
import static com.fentetix.coffee.profile.ProfileUsers.openEditor;
import static com.fentetix.coffee.profile.ProfileUsers.text;
import static com.fentetix.coffee.profile.ProfileUsers.tap;
import static com.fentetix.coffee.profile.ProfileUsers.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_CharacterDescribeActivity;
import com.fentetix.coffee.activity.Coffee_MyInformationEditActivity;
import com.fentetix.coffee.activity.Coffee_MyPersonalDataActivity;
import com.fentetix.coffee.widget.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    /**
     * A new server is started before each test and stopped after it, so no test sees users made by
     * another.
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

    /**
     * Taps the row, turns the first WheelView of the latest dialog to the index, and confirms. Any
     * further wheels in that dialog keep their position.
     */
    private static void pickWheel(Activity a, int row, int index) {
        tap(a.findViewById(row));
        inDialog(WheelView.class).setCurrentItem(index);
        tapInDialog("确定");
        // A condition that never holds makes Host.runUntil simply let the app run the full 500 ms,
        // so the choice is acted on before the caller reads anything.
        Host.runUntil(() -> false, 500);
    }

    @Test
    public void editedFieldsAreSavedAndShownAgain() throws Exception {
        ProfileUsers.login(server, "13800000001");
        Activity edit = openEditor();

        tap(edit.findViewById(R.id.me_edit_nick_name_lay));
        inDialog(EditText.class).setText("阿明");
        tapInDialog("确定");
        // Waits up to 3 s for the row to show the new nickname, so that change has landed before
        // the next dialog opens.
        Host.runUntil(() -> text(edit, R.id.me_edit_nick_name_text).equals("阿明"), 3000);
        tap(edit.findViewById(R.id.me_edit_graduate_school_lay));
        inDialog(EditText.class).setText("复旦大学");
        tapInDialog("确定");
        // The test expects height index 26 to be saved as the number 175 and shown as "175cm". It
        // expects education index 2 and income index 3 to be saved as the strings "3" and "4".
        pickWheel(edit, R.id.me_edit_height_lay, 26);
        pickWheel(edit, R.id.me_edit_education_lay, 2);
        pickWheel(edit, R.id.me_edit_income_lay, 3);

        // The server's record is read after all five picks, so every save has been sent by now.
        Object user = ProfileUsers.user(server, "13800000001");
        assertEquals("阿明", field(user, "nickName"));
        assertEquals("复旦大学", field(user, "school"));
        assertEquals(175, field(user, "height"));
        assertEquals("3", field(user, "education"));
        assertEquals("4", field(user, "income"));

        // openEditor builds a new editor and waits for its profile to load, so the texts below
        // come from the saved data and not from the finished screen.
        edit.finish();
        Activity again = openEditor();
        assertEquals("阿明", text(again, R.id.me_edit_nick_name_text));
        assertEquals("复旦大学", text(again, R.id.me_edit_school_name_txt));
        assertEquals("175cm", text(again, R.id.me_edit_height_text));
        assertEquals("本科", text(again, R.id.me_edit_education_text));
        assertEquals("20000-50000元", text(again, R.id.me_edit_income_text));
    }

    /** Sets the dialog's two wheels and confirms. */
    private static void pickTwoWheels(Activity a, int row, int first, int second) {
        tap(a.findViewById(row));
        // The first WheelView found depth-first in the latest dialog is taken as the first wheel.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView one = ProfileUsers.first(root, WheelView.class);
        one.setCurrentItem(first);
        // The second wheel is the next WheelView after the first among the same parent's children.
        // If there is none, the second index is ignored.
        ViewGroup parent = (ViewGroup) one.getParent();
        for (int i = parent.indexOfChild(one) + 1; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof WheelView) {
                ((WheelView) parent.getChildAt(i)).setCurrentItem(second);
                break;
            }
        }
        tapInDialog("确定");
        // Gives the app 300 ms to act on the confirmed pair.
        Host.runUntil(() -> false, 300);
    }

    @Test
    public void citiesAndJobArePickedSavedAndShown() throws Exception {
        ProfileUsers.login(server, "13800000011");
        Activity edit = openEditor();
        // The three pickers each take a pair of indexes; the server keeps codes, while the editor
        // shows names.
        pickTwoWheels(edit, R.id.me_edit_hometown_lay, 2, 2);
        pickTwoWheels(edit, R.id.me_edit_work_place_lay, 1, 0);
        pickTwoWheels(edit, R.id.me_edit_position_lay, 2, 0);
        Object user = ProfileUsers.user(server, "13800000011");
        // The codes are compared as the server stores them; the editor's texts below are the names
        // the test expects for the same picks.
        assertEquals("10101201", field(user, "hometown"));
        assertEquals("10103000", field(user, "workCity"));
        edit.finish();
        Activity again = openEditor();
        assertEquals("广东 深圳", text(again, R.id.me_edit_hometown_text));
        assertEquals("上海", text(again, R.id.me_edit_work_place_txt));
        // The position pick (2, 0) is expected to be saved as post "300" and shown as its category
        // name.
        assertEquals("300", field(user, "post"));
        assertEquals("计算机/互联网", text(again, R.id.me_edit_position_text));
    }

    /** Opens the wanted-age dialog, sets its two wheels by index and confirms. */
    private static void pickAges(Activity edit, int min, int max) {
        tap(edit.findViewById(R.id.me_edit_hope_age_lay));
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((WheelView) root.findViewById(R.id.wheel1)).setCurrentItem(min);
        ((WheelView) root.findViewById(R.id.wheel2)).setCurrentItem(max);
        // Clicks the confirm button directly rather than through tap, so no 550 ms wait comes
        // first.
        ProfileUsers.find(root, "确定").performClick();
        Host.runUntil(() -> false, 300);
    }

    @Test
    public void wantedAgeSpanBelowFiveIsRefusedThenSaved() throws Exception {
        ProfileUsers.login(server, "13800000012");
        Activity edit = openEditor();
        // Indexes 7 and 2 give a span the app refuses: the warning shows, and ageMin keeps the
        // "-1" the user was registered with.
        pickAges(edit, 7, 2);
        assertTrue(Host.screen(edit).contains("年龄跨度必须大于5岁哦"));
        assertEquals("-1", field(ProfileUsers.user(server, "13800000012"), "ageMin"));
        // Indexes 7 and 10 are expected to save 25 and 35 and to show "25-35岁", both now and after
        // reopening.
        pickAges(edit, 7, 10);
        assertEquals("25", field(ProfileUsers.user(server, "13800000012"), "ageMin"));
        assertEquals("35", field(ProfileUsers.user(server, "13800000012"), "ageMax"));
        assertEquals("25-35岁", text(edit, R.id.me_edit_age_range_text));
        edit.finish();
        assertEquals("25-35岁", text(openEditor(), R.id.me_edit_age_range_text));
    }

    @Test
    public void emptyNicknameCannotBeConfirmed() throws Exception {
        ProfileUsers.login(server, "13800000002");
        Activity edit = openEditor();
        tap(edit.findViewById(R.id.me_edit_nick_name_lay));
        // A nickname made of one space is expected to leave the confirm button disabled, so blank
        // text counts as empty.
        inDialog(EditText.class).setText(" ");
        assertFalse(ProfileUsers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").isEnabled());
        // The nickname is still the one ProfileUsers.login set after sign-up.
        assertEquals("小林", field(ProfileUsers.user(server, "13800000002"), "nickName"));
    }

    @Test
    public void selfDescriptionIsCountedRewardedAndShown() throws Exception {
        ProfileUsers.login(server, "13800000003");
        Activity edit = openEditor();
        // The bean hint reads "40" before any description; after 11 characters earn 11 beans, it
        // is expected to read 29 (40 - 11).
        assertEquals("40", text(edit, R.id.me_edit_character_remain_bean_hint));
        tap(edit.findViewById(R.id.me_edit_character_describe_lay));
        // Peeked, not taken, so the intent stays queued for Host.startNext and can later be
        // matched by receiveResult.
        Intent opened = shadowOf(edit).peekNextStartedActivity();
        Activity describe = Host.startNext(edit);
        assertTrue(describe instanceof Coffee_CharacterDescribeActivity);

        // Saving with empty text shows the empty-content message, and the describe screen stays
        // open.
        shadowOf(describe).clickMenuItem(R.id.action_character_save);
        Host.runUntil(() -> false, 300);
        assertTrue(Host.screen(describe).contains("内容不能为空"));
        assertFalse(describe.isFinishing());

        ((EditText) describe.findViewById(R.id.input_edit)).setText("喜欢跑步，也爱手冲咖啡");
        // The count is 11: 4 characters, the full-width comma, then 6 characters, so punctuation
        // counts too.
        assertEquals("11", text(describe, R.id.show_count));
        shadowOf(describe).clickMenuItem(R.id.action_character_save);
        // Waits up to 15 s for the save request to come back and finish the describe screen.
        assertTrue(Host.runUntil(describe::isFinishing, 15000));
        // Hands the describe screen's result code and intent to the editor as the answer to the
        // intent that opened it.
        shadowOf(edit).receiveResult(opened, shadowOf(describe).getResultCode(), shadowOf(describe).getResultIntent());

        Object user = ProfileUsers.user(server, "13800000003");
        assertEquals("喜欢跑步，也爱手冲咖啡", field(user, "introduce"));
        // The user's 10 beans from before plus the 11 just earned.
        assertEquals(10 + 11, field(user, "coffeeCount"));
        assertTrue(Host.runUntil(() -> Host.screen(edit).contains("保存成功，获得11咖啡豆"), 10000));
        assertEquals("喜欢跑步，也爱手冲咖啡", text(edit, R.id.me_edit_character_text));
        assertEquals("29", text(edit, R.id.me_edit_character_remain_bean_hint));
    }

    /** Picks a photo of this size through the avatar dialog and taps OK on the crop screen; answers that screen. */
    private static Activity pickAndCrop(Activity edit, int size) throws Exception {
        tapInDialog("从相册选择");
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        // Answers the chooser with a file URI to a square JPEG of the given side.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(ProfileUsers.jpeg(size, size))));
        Intent crop = shadowOf(edit).peekNextStartedActivity();
        Activity cropper = Host.startNext(edit);
        tap(cropper.findViewById(R.id.imgOk));
        // A photo the crop screen refuses leaves it open, so only a finished cropper has a result
        // to hand back.
        if (cropper.isFinishing()) {
            shadowOf(edit).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        }
        return cropper;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        ProfileUsers.loginVerified(server, "13800000004");
        Activity edit = openEditor();
        tap(edit.findViewById(R.id.modifyAvatar_layout));
        // A 500 px photo is refused with the too-small message; the test finishes that cropper
        // itself.
        Activity small = pickAndCrop(edit, 500);
        assertTrue(Host.screen(small).contains("照片尺寸太小，请换一张"));
        small.finish();

        // A 900 px photo is accepted, and a confirm dialog follows before the upload.
        pickAndCrop(edit, 900);
        tapInDialog("确认");
        // Waits up to 15 s for the upload to finish and the auditing label to show.
        assertTrue(Host.runUntil(() -> edit.findViewById(R.id.txtAvatarAuditing).isShown(), 15000));
        Object user = ProfileUsers.user(server, "13800000004");
        assertTrue(((String) field(user, "head")).startsWith(server.baseUrl() + "files/"));
        // The test expects headStatus 0 for the newly uploaded avatar.
        assertEquals(0, field(user, "headStatus"));
    }

    @Test
    public void moreInfoPageSavesAndShowsEducation() throws Exception {
        ProfileUsers.login(server, "13800000009");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Coffee_MyPersonalDataActivity.class);
        // The more-info screen is built directly from an intent, then given 1 s to load the
        // profile.
        Activity more = Robolectric.buildActivity(Coffee_MyPersonalDataActivity.class, intent).setup().get();
        Host.runUntil(() -> false, 1000);
        pickWheel(more, R.id.personal_data_education_lay, 2);
        pickWheel(more, R.id.personal_data_income_lay, 1);
        // Same index-to-code rule as in the editor: education index 2 is saved as "3", income
        // index 1 as "2".
        assertEquals("3", field(ProfileUsers.user(server, "13800000009"), "education"));
        assertEquals("2", field(ProfileUsers.user(server, "13800000009"), "income"));
        more.finish();

        Activity again = Robolectric.buildActivity(Coffee_MyPersonalDataActivity.class, intent).setup().get();
        // A non-empty education text is the sign that the reopened screen has loaded.
        assertTrue(Host.runUntil(() -> text(again, R.id.personal_data_education_text).length() > 0, 15000));
        assertEquals("本科", text(again, R.id.personal_data_education_text));
        assertEquals("5000-10000元", text(again, R.id.personal_data_income_text));
    }
}
