/*
 * Robolectric tests cover requesting or changing a user's company, each on a fresh StandInServer.
 * A petition for an unlisted company runs from the choice screen's dialog to the petition screen
 * and is then checked in the server's records list. The two change tests first confirm an email
 * through Accounts.verifyByEmail so the user has a company. They then start from the company
 * modify screen, reach a new verification path through the choice screen, and check the user's
 * record and the screen that follows.
 */
package com.fentetix.coffee.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_BusinessCardActivity;
import com.fentetix.coffee.activity.Coffee_CompanyModifyActivity;
import com.fentetix.coffee.activity.Coffee_CompanyPetitionActivity;
import com.fentetix.coffee.activity.Coffee_CompanyVerifyingActivity;
import com.fentetix.coffee.activity.Coffee_RegisterMailVerifyActivity;
import com.fentetix.coffee.activity.Coffee_RegisterVerifyChoiceActivity;
import com.fentetix.coffee.widget.ComplexEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CompanyTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** "My company is not listed": the confirm dialog, then the petition, sent only with a name. */
    @Test
    public void petitionForMissingCompanyIsRecorded() throws Exception {
        Accounts.signUpAndLogin(server, "13800000004");
        Activity choice = Robolectric.buildActivity(Coffee_RegisterVerifyChoiceActivity.class, new Intent()).setup().get();
        choice.findViewById(R.id.txt_certification_apply).performClick();
        // The apply link must first ask for confirmation in a dialog; choosing its apply button
        // opens the petition screen.
        assertTrue(Accounts.dialogShows("你的公司暂未开通，是否申请开通？"));
        Accounts.clickInDialog("去申请");
        Activity petition = Host.startNext(choice);
        assertTrue(petition instanceof Coffee_CompanyPetitionActivity);
        // The send button stays disabled until a company name is typed.
        assertFalse(petition.findViewById(R.id.apply_petition_btn).isEnabled());

        ComplexEditText name = petition.findViewById(R.id.company_petition_et);
        name.setEditTextContent("星辰咖啡有限公司");
        assertTrue(petition.findViewById(R.id.apply_petition_btn).isEnabled());
        petition.findViewById(R.id.apply_petition_btn).performClick();
        // Sending must finish the screen with RESULT_OK for its caller.
        assertTrue(Host.runUntil(petition::isFinishing, 15000));
        assertEquals(Activity.RESULT_OK, shadowOf(petition).getResultCode());
        // The newest entry in the store's records list is the petition just sent, holding the
        // typed name and the signed-up mobile.
        List<?> records = (List<?>) Accounts.field(Accounts.field(server, "store"), "records");
        Map<?, ?> last = (Map<?, ?>) records.get(records.size() - 1);
        assertEquals("星辰咖啡有限公司", last.get("companyName"));
        assertEquals("13800000004", last.get("mobileNum"));
    }

    /** A verified user sees the company, changes it to a new work email; the old one stays until the new is confirmed. */
    @Test
    public void companyChangeSendsNewEmailAndKeepsOldUntilConfirmed() throws Exception {
        String mobile = "13800000005";
        String token = Accounts.signUpAndLogin(server, mobile);
        Accounts.verifyByEmail(server, token, mobile, "wang@fentetix.com");
        Activity modify = Robolectric.buildActivity(Coffee_CompanyModifyActivity.class, new Intent()).setup().get();
        // The result is not asserted here; the next line fails instead if the email never appears.
        Host.runUntil(() -> Host.screen(modify).contains("wang@fentetix.com"), 5000);
        assertTrue(Host.screen(modify).contains("wang@fentetix.com"));
        assertTrue(Host.screen(modify).contains("fentetix"));

        modify.findViewById(R.id.txtUpdateCompany).performClick();
        Activity choice = Host.startNext(modify);
        assertTrue(choice instanceof Coffee_RegisterVerifyChoiceActivity);
        // Pause so the choice screen's startup work finishes before the row is clicked.
        Host.runUntil(() -> false, 1000);
        choice.findViewById(R.id.company_mail_verify_layout).performClick();
        Activity mail = Host.startNext(choice);
        assertTrue(mail instanceof Coffee_RegisterMailVerifyActivity);
        ((ComplexEditText) mail.findViewById(R.id.company_email_edtxt)).setEditTextContent("wang@beanlab.cn");
        mail.findViewById(R.id.txt_selected_job).performClick();
        Accounts.pickJob();
        mail.findViewById(R.id.txt_next_step).performClick();
        // The next step has succeeded once the confirm-email button exists, since findViewById
        // returns null until then.
        assertTrue(Host.runUntil(() -> mail.findViewById(R.id.btn_has_comfirm_email) != null, 15000));
        Object user = Accounts.user(server, mobile);
        // The new address is stored as email, and the confirmed one is kept as oldEmail.
        assertEquals("wang@beanlab.cn", Accounts.field(user, "email"));
        assertEquals("wang@fentetix.com", Accounts.field(user, "oldEmail"));
    }

    /** A company change by business card is pending; once refused, the pending page gives way to the company page. */
    @Test
    public void companyChangeByBusinessCardPendingThenRefused() throws Exception {
        String mobile = "13800000011";
        String token = Accounts.signUpAndLogin(server, mobile);
        Accounts.verifyByEmail(server, token, mobile, "li@fentetix.com");
        Activity modify = Robolectric.buildActivity(Coffee_CompanyModifyActivity.class, new Intent()).setup().get();
        modify.findViewById(R.id.txtUpdateCompany).performClick();
        Activity choice = Host.startNext(modify);
        // The same pause as above, so the choice screen settles before the business card row is
        // clicked.
        Host.runUntil(() -> false, 1000);
        choice.findViewById(R.id.visiting_card_verify_layout).performClick();
        Activity card = Host.startNext(choice);
        assertTrue(card instanceof Coffee_BusinessCardActivity);
        card.findViewById(R.id.work_card_img).performClick();
        Accounts.takePhoto(card, 800);
        ((ComplexEditText) card.findViewById(R.id.work_card_company_name_txt)).setEditTextContent("豆子网络");
        card.findViewById(R.id.work_card_job_txt).performClick();
        Accounts.pickJob();
        card.findViewById(R.id.re_upload_work_card_ensure_btn).performClick();
        assertTrue(Host.runUntil(() -> shadowOf(card).peekNextStartedActivity() != null, 15000));
        Object user = Accounts.user(server, mobile);
        // Submitting leaves the business card pending at 0. Because the change started from the
        // modify screen, the next screen is the company verifying screen, not the sign-up one.
        assertEquals(0, Accounts.field(user, "businessCardState"));
        Activity pending = Host.startNext(card);
        assertTrue(pending instanceof Coffee_CompanyVerifyingActivity);

        // After the refusal, a verifying screen rebuilt with the same intent must finish and open
        // the company modify screen.
        Accounts.settle(server, mobile, "businessCard", false);
        Activity again = Robolectric.buildActivity(Coffee_CompanyVerifyingActivity.class, pending.getIntent()).setup().get();
        assertTrue(Host.runUntil(again::isFinishing, 15000));
        assertEquals(Coffee_CompanyModifyActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
