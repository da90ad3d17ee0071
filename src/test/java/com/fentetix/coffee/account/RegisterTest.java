package com.fentetix.coffee.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_GuidePageActivity;
import com.fentetix.coffee.activity.Coffee_RegisterStep2Activity;
import com.fentetix.coffee.activity.Coffee_RegisterUploadAvatarActivity;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.widget.ComplexEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
        AppContext.loginAccount = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((ComplexEditText) activity.findViewById(id)).setEditTextContent(text);
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View inLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return find(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void signUpFromGuidePage() throws Exception {
        Activity guide = Robolectric.buildActivity(Coffee_GuidePageActivity.class).setup().get();
        guide.findViewById(R.id.guide_register).performClick();
        Activity step1 = Host.startNext(guide);
        type(step1, R.id.reg_phone_edtxt, "13900000001");
        step1.findViewById(R.id.reget_code_btn).performClick();
        assertTrue(Host.runUntil(() -> {
            try {
                return AccountHelper.smsCode(server, "13900000001") != null;
            } catch (Exception e) {
                return false;
            }
        }, 5000));
        String code = AccountHelper.smsCode(server, "13900000001");
        type(step1, R.id.reg_msgcode_edtxt, "000000".equals(code) ? "111111" : "000000");
        type(step1, R.id.reg_password_edtxt, "secret1");
        shadowOf(step1).clickMenuItem(R.id.menu_next_step);
        assertTrue(Host.runUntil(() -> Host.screen(step1).contains("验证码错误"), 5000));
        type(step1, R.id.reg_msgcode_edtxt, code);
        shadowOf(step1).clickMenuItem(R.id.menu_next_step);
        assertTrue(Host.runUntil(() -> shadowOf(step1).peekNextStartedActivity() != null, 5000));

        Activity step2 = Host.startNext(step1);
        assertEquals(Coffee_RegisterStep2Activity.class, step2.getClass());
        ((EditText) step2.findViewById(R.id.rl_register_nikeName)).setText("小明");
        step2.findViewById(R.id.register_man_radio).performClick();
        step2.findViewById(R.id.rl_register_birthday).performClick();
        System.out.println(Host.screen(step2));
        inLatestDialog("确定").performClick();
        step2.findViewById(R.id.rl_register_city).performClick();
        inLatestDialog("确定").performClick();
        step2.findViewById(R.id.rl_register_marriage).performClick();
        inLatestDialog("确定").performClick();
        System.out.println(Host.screen(step2));
        shadowOf(step2).clickMenuItem(R.id.menu_next_step);
        inLatestDialog(step2.getString(R.string.register_company_selector_ensure)).performClick();
        assertTrue(Host.runUntil(() -> shadowOf(step2).peekNextStartedActivity() != null, 5000));
        Activity avatar = Host.startNext(step2);
        assertEquals(Coffee_RegisterUploadAvatarActivity.class, avatar.getClass());
    }
}
