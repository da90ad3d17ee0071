/*
 * Robolectric tests walk the registration screens against a StandInServer that is started fresh
 * for each test and stopped afterwards. They cover three flows: a full sign-up from the guide
 * page, a logged-in user with no nickname, and the required-info screen. Network work is
 * asynchronous, so each check polls with Host.runUntil under a timeout, and Host.startNext moves
 * from a screen to the activity it started. pickAvatar holds the album, crop and confirm steps
 * that the three flows share.
 */
package com.fentetix.coffee.account;

import static com.fentetix.coffee.account.AccountHelper.inLatestDialog;
import static com.fentetix.coffee.account.AccountHelper.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_GuidePageActivity;
import com.fentetix.coffee.activity.Coffee_RegisterNickNameActivity;
import com.fentetix.coffee.activity.Coffee_RegisterRequiredInfoActivity;
import com.fentetix.coffee.activity.Coffee_RegisterStep2Activity;
import com.fentetix.coffee.activity.Coffee_RegisterUploadAvatarActivity;
import com.fentetix.coffee.activity.Coffee_RegisterVerifyChoiceActivity;
import com.fentetix.coffee.activity.PhotoCropActivity;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.widget.wheel.WheelView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * A new server per test, so accounts and SMS codes from one test never reach another.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
        // The logged-in account is a static, so it is cleared to start each test logged out.
        AppContext.loginAccount = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void signUpFromGuidePage() throws Exception {
        // The server config is set before the guide page is built.
        AccountHelper.post(server, "admin/config.do", null, "key", "guestPattern", "value", "0");
        Activity guide = Robolectric.buildActivity(Coffee_GuidePageActivity.class).setup().get();
        guide.findViewById(R.id.guide_register).performClick();
        Activity step1 = Host.startNext(guide);
        TextView protocol = step1.findViewById(R.id.txt_protocol);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        Activity agreement = Host.startNext(step1);
        assertEquals("file:///android_asset/using_item.html", shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());
        // Checks the bundled asset itself as well as the URL the WebView loaded.
        assertTrue(new String(agreement.getAssets().open("using_item.html").readAllBytes(), "UTF-8").contains("用户协议"));
        type(step1, R.id.reg_phone_edtxt, "13900000001");
        step1.findViewById(R.id.reget_code_btn).performClick();
        // Polls until the server has recorded a code for this number; a failed lookup counts as
        // not yet, and the poll gives up after 15000 ms.
        assertTrue(Host.runUntil(() -> {
            try {
                return AccountHelper.smsCode(server, "13900000001") != null;
            } catch (Exception e) {
                return false;
            }
        }, 15000));
        String code = AccountHelper.smsCode(server, "13900000001");
        // Picks a code sure to differ from the real one, e.g. a real code of 482913 gives 000000,
        // and a real 000000 gives 111111.
        type(step1, R.id.reg_msgcode_edtxt, "000000".equals(code) ? "111111" : "000000");
        type(step1, R.id.reg_password_edtxt, "secret1");
        shadowOf(step1).clickMenuItem(R.id.menu_next_step);
        // The wrong code must keep the user on step 1 with the server's error shown.
        assertTrue(Host.runUntil(() -> Host.screen(step1).contains("验证码错误"), 15000));
        type(step1, R.id.reg_msgcode_edtxt, code);
        shadowOf(step1).clickMenuItem(R.id.menu_next_step);
        // Peeks so the started Intent stays queued for Host.startNext to consume.
        assertTrue(Host.runUntil(() -> shadowOf(step1).peekNextStartedActivity() != null, 15000));

        Activity step2 = Host.startNext(step1);
        assertEquals(Coffee_RegisterStep2Activity.class, step2.getClass());
        ((EditText) step2.findViewById(R.id.rl_register_nikeName)).setText("小明");
        step2.findViewById(R.id.register_man_radio).performClick();
        shadowOf(step2).clickMenuItem(R.id.menu_next_step);
        // With only nickname and gender filled in, step 2 shows its input tip instead of moving
        // on.
        assertTrue(Host.runUntil(() -> Host.screen(step2).contains(step2.getString(R.string.register_step2_input_tip)), 5000));
        step2.findViewById(R.id.rl_register_birthday).performClick();
        // The date 18 years back plus one day makes the user turn 18 tomorrow, one day short of
        // the limit.
        Calendar eighteenTomorrow = Calendar.getInstance();
        eighteenTomorrow.add(Calendar.DAY_OF_MONTH, 1);
        eighteenTomorrow.add(Calendar.YEAR, -18);
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.wheelYear)).setCurrentItem(eighteenTomorrow.get(Calendar.YEAR) - 1965);
        ((WheelView) wheels.findViewById(R.id.wheelMonth)).setCurrentItem(eighteenTomorrow.get(Calendar.MONTH));
        ((WheelView) wheels.findViewById(R.id.wheelDay)).setCurrentItem(eighteenTomorrow.get(Calendar.DAY_OF_MONTH) - 1);
        inLatestDialog("确定").performClick();
        // One day under 18 must be refused with the age message.
        assertTrue(Host.runUntil(() -> Host.screen(step2).contains("需要满18岁才能注册哦"), 5000));
        step2.findViewById(R.id.rl_register_birthday).performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelYear)).setCurrentItem(eighteenTomorrow.get(Calendar.YEAR) - 1966);
        inLatestDialog("确定").performClick();
        step2.findViewById(R.id.rl_register_city).performClick();
        // City and marriage dialogs are confirmed with whatever they show first.
        inLatestDialog("确定").performClick();
        step2.findViewById(R.id.rl_register_marriage).performClick();
        inLatestDialog("确定").performClick();
        shadowOf(step2).clickMenuItem(R.id.menu_next_step);
        // Next step on step 2 asks for a company choice, confirmed here before the avatar screen
        // opens.
        inLatestDialog(step2.getString(R.string.register_company_selector_ensure)).performClick();
        assertTrue(Host.runUntil(() -> shadowOf(step2).peekNextStartedActivity() != null, 15000));
        Activity avatar = Host.startNext(step2);
        assertEquals(Coffee_RegisterUploadAvatarActivity.class, avatar.getClass());

        pickAvatar(avatar);
        shadowOf(avatar).clickMenuItem(R.id.menu_next_step);
        // The avatar screen finishes once its upload is done.
        assertTrue(Host.runUntil(avatar::isFinishing, 15000));
        assertEquals(Coffee_RegisterVerifyChoiceActivity.class.getName(), shadowOf(avatar).getNextStartedActivity().getComponent().getClassName());
        // The static login account must now carry the nickname typed on step 2.
        assertEquals("小明", AppContext.loginAccount.getNickName());
    }

    /** Picks a photo from the album in the avatar dialog, crops it and confirms it. */
    private static void pickAvatar(Activity avatar) throws Exception {
        avatar.findViewById(R.id.me_edit_avatar_img_lay).performClick();
        inLatestDialog(avatar.getString(R.string.avatar_album_txt)).performClick();
        // The album pick is started for a result; its Intent is kept to send the result back.
        Intent pick = shadowOf(avatar).getNextStartedActivityForResult().intent;
        File photo = new File(avatar.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 1000 by 1000 blank JPEG in the cache dir stands as the chosen photo.
            Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returning the file Uri makes the avatar screen start the crop screen, whose Intent is
        // read next.
        shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropIntent = shadowOf(avatar).getNextStartedActivityForResult().intent;
        // The crop screen goes to the background and comes back before the crop.
        Activity crop = Robolectric.buildActivity(PhotoCropActivity.class, cropIntent).setup().pause().stop().restart().start().resume().get();
        ImageView shown = crop.findViewById(R.id.gl_modify_avatar_image);
        // After that stop and restart, the shown bitmap must still be usable.
        assertFalse(((BitmapDrawable) shown.getDrawable()).getBitmap().isRecycled());
        crop.findViewById(R.id.imgOk).performClick();
        assertTrue(Host.runUntil(crop::isFinishing, 15000));
        // The crop result is sent back to the screen that asked for it, as the system would.
        shadowOf(avatar).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // A last dialog confirms the cropped avatar.
        inLatestDialog("确认").performClick();
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void userWithoutNicknameFillsItThenAvatar() throws Exception {
        // Registers the account straight on the server (code, validation, register) so it exists
        // with no nickname.
        AccountHelper.post(server, "account/mobileCodeSend.do", null, "mobile", "13900000002");
        AccountHelper.post(server, "account/validateCode.do", null, "mobile", "13900000002", "code", AccountHelper.smsCode(server, "13900000002"));
        AccountHelper.post(server, "account/register.do", null, "mobile", "13900000002", "password", "secret2", "email", "a@fentetix-corp.com");
        Activity guide = Robolectric.buildActivity(Coffee_GuidePageActivity.class).setup().get();
        guide.findViewById(R.id.guide_login).performClick();
        Activity login = Host.startNext(guide);
        type(login, R.id.phone_num, "13900000002");
        type(login, R.id.password, "secret2");
        login.findViewById(R.id.btnLogin).performClick();
        // The login screen finishes as it opens the next one; the guide page below it sees the start.
        assertTrue(Host.runUntil(() -> shadowOf(guide).peekNextStartedActivity() != null, 15000));
        Activity nick = Host.startNext(guide);
        assertEquals(Coffee_RegisterNickNameActivity.class, nick.getClass());

        ((EditText) nick.findViewById(R.id.rl_register_nikeName)).setText("a");
        // Runs the looper's pending tasks so the text change is seen before the menu click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(nick).clickMenuItem(R.id.menu_next_step);
        // A one-character nickname is rejected with the length message.
        assertTrue(Host.runUntil(() -> Host.screen(nick).contains(nick.getString(R.string.nick_name_must_more_than_one_char)), 10000));
        ((EditText) nick.findViewById(R.id.rl_register_nikeName)).setText("小红");
        shadowOf(nick).clickMenuItem(R.id.menu_next_step);
        // No wait here: the valid nickname leads on to the avatar screen.
        Activity avatar = Host.startNext(nick);
        pickAvatar(avatar);
        shadowOf(avatar).clickMenuItem(R.id.menu_next_step);
        assertTrue(Host.runUntil(avatar::isFinishing, 15000));
        assertEquals(Coffee_RegisterVerifyChoiceActivity.class.getName(), shadowOf(avatar).getNextStartedActivity().getComponent().getClassName());
        // Logs in again on the server to read the nickname it stored, not the app's copy.
        JsonObject me = AccountHelper.post(server, "account/login.do", null, "mobile", "13900000002", "password", "secret2");
        assertEquals("小红", me.getAsJsonObject("data").get("nickName").getAsString());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void requiredInfoWithAvatar() throws Exception {
        // Same direct server registration as above, for a third number.
        AccountHelper.post(server, "account/mobileCodeSend.do", null, "mobile", "13900000003");
        AccountHelper.post(server, "account/validateCode.do", null, "mobile", "13900000003", "code", AccountHelper.smsCode(server, "13900000003"));
        AccountHelper.post(server, "account/register.do", null, "mobile", "13900000003", "password", "secret3", "email", "b@fentetix-corp.com");
        Activity guide = Robolectric.buildActivity(Coffee_GuidePageActivity.class).setup().get();
        guide.findViewById(R.id.guide_login).performClick();
        Activity login = Host.startNext(guide);
        type(login, R.id.phone_num, "13900000003");
        type(login, R.id.password, "secret3");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(Host.runUntil(() -> shadowOf(guide).peekNextStartedActivity() != null, 15000));
        // Drops the screen that login started; the test opens the required-info screen itself.
        shadowOf(guide).getNextStartedActivity();

        // profile_status 4 is the value the screen is opened with here.
        Intent open = new Intent(guide, Coffee_RegisterRequiredInfoActivity.class).putExtra("profile_status", 4);
        Activity info = Robolectric.buildActivity(Coffee_RegisterRequiredInfoActivity.class, open).setup().get();
        // The screen has loaded its server data once this text shows.
        assertTrue(Host.runUntil(() -> Host.screen(info).contains("咖啡豆"), 15000));
        info.findViewById(R.id.colleagues_identify_height_lay).performClick();
        inLatestDialog("确定").performClick();
        // Confirming the height dialog with its default must fill the height field.
        assertTrue(Host.runUntil(() -> !((TextView) info.findViewById(R.id.colleagues_identify_height_text)).getText().toString().isEmpty(), 15000));
        type(info, R.id.nickname_edtxt, "小刚");
        pickAvatar(info);
        info.findViewById(R.id.submit_btn).performClick();
        // After submit, the screen shows the go-complete-info text.
        assertTrue(Host.runUntil(() -> Host.screen(info).contains(info.getString(R.string.register_go_complete_info)), 15000));
        JsonObject me = AccountHelper.post(server, "account/login.do", null, "mobile", "13900000003", "password", "secret3");
        assertEquals("小刚", me.getAsJsonObject("data").get("nickName").getAsString());
    }
}
