/*
 * Walks the sign-up company-email path under Robolectric: the verify choice screen, the mail form,
 * its wait page, and the move to the review screen once the address is activated. A local server
 * is started for each test and stopped after it. Accounts shapes the account and reads its stored
 * record, so each step is checked both on screen and on the server. A personal address is refused
 * first, leaving the server unchanged, before the work address goes through.
 */
package com.fentetix.coffee.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_RegisterMailVerifyActivity;
import com.fentetix.coffee.activity.Coffee_RegisterVerifyChoiceActivity;
import com.fentetix.coffee.activity.Coffee_RegisterVerifyingActivity;
import com.fentetix.coffee.widget.ComplexEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MailVerifyTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Verify choice -> work email -> wait page -> confirmed -> the review screen. */
    @Test
    public void workEmailIsRecordedAndWaitPageMovesOnOnceConfirmed() throws Exception {
        String mobile = "13800000001";
        Accounts.signUpAndLogin(server, mobile);
        // The choice screen is built directly from this intent, with is_from_modify set to false,
        // rather than reached from another screen.
        Intent open = new Intent().putExtra("is_from_modify", false);
        Activity choice = Robolectric.buildActivity(Coffee_RegisterVerifyChoiceActivity.class, open).setup().get();
        // The condition never holds, so this only gives the choice screen 1500 ms of run time
        // before its mail row is clicked.
        Host.runUntil(() -> false, 1500);
        choice.findViewById(R.id.company_mail_verify_layout).performClick();
        Activity mail = Host.startNext(choice);
        assertTrue(mail instanceof Coffee_RegisterMailVerifyActivity);
        Host.runUntil(() -> false, 500);

        ComplexEditText email = mail.findViewById(R.id.company_email_edtxt);
        email.setEditTextContent("li@qq.com");
        mail.findViewById(R.id.txt_selected_job).performClick();
        // The job picker is a PopupWindow, taken as the latest one the application shadow saw;
        // confirming it at once accepts what it first shows.
        PopupWindow jobs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        jobs.getContentView().findViewById(R.id.confirm_view).performClick();
        mail.findViewById(R.id.txt_next_step).performClick();
        // A personal domain is turned away with a dialog, and the next line shows nothing reached
        // the server: the stored email is unchanged from sign-up.
        assertTrue(Host.runUntil(() -> Accounts.dialogShows("请使用企业邮箱，个人邮箱无法认证公司"), 15000));
        assertEquals("", Accounts.field(Accounts.user(server, mobile), "email"));

        // The same form is reused: only the address changes, and the job picked before still
        // stands.
        email.setEditTextContent("li@fentetix.com");
        mail.findViewById(R.id.txt_next_step).performClick();
        Object user = Accounts.user(server, mobile);
        // The confirm button appears only on the wait page, after the server has stored the work
        // address; both the server record and the page's shown address are then checked.
        assertTrue(Host.runUntil(() -> mail.findViewById(R.id.btn_has_comfirm_email) != null, 15000));
        assertEquals("li@fentetix.com", Accounts.field(user, "email"));
        assertEquals("li@fentetix.com", ((TextView) mail.findViewById(R.id.txt_company_email)).getText().toString());

        mail.findViewById(R.id.btn_has_comfirm_email).performClick();
        // Pressing confirm before the link is used only brings up a question about the activation
        // link, and the mail screen stays open.
        assertTrue(Host.runUntil(() -> Host.screen(mail).contains("未认证邮箱，是否已点击邮件内的激活链接？"), 15000));

        // Uses the token the server saved with the address, as the mailed link would.
        Accounts.post(server, null, "account/activateEmail.do", "token", (String) Accounts.field(user, "emailToken"));
        mail.findViewById(R.id.btn_has_comfirm_email).performClick();
        // The second press, after activation, finishes the screen; the review screen is read from
        // its started-intent queue.
        assertTrue(Host.runUntil(mail::isFinishing, 15000));
        assertEquals(Coffee_RegisterVerifyingActivity.class.getName(),
                shadowOf(mail).getNextStartedActivity().getComponent().getClassName());
    }
}
