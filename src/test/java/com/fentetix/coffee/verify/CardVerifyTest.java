/*
 * Robolectric tests walk a new user through proving their employer with a photo of a work card or
 * a business card, each against a fresh StandInServer. Each test signs up and logs in through
 * Accounts, opens the verification choice screen through choose, then fills in the photo, company
 * name and job and submits. It then checks both the user's record on the server and the next
 * screen started. Review outcomes are set with Accounts.settle, after which a freshly built
 * verifying screen must move on to the next step by itself.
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
import com.fentetix.coffee.activity.Coffee_ReUploadWorkCardActivity;
import com.fentetix.coffee.activity.Coffee_RegisterVerifyChoiceActivity;
import com.fentetix.coffee.activity.Coffee_RegisterVerifyingActivity;
import com.fentetix.coffee.activity.Coffee_WorkCardActivity;
import com.fentetix.coffee.activity.MainActivity;
import com.fentetix.coffee.widget.ComplexEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CardVerifyTest {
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
     * Builds the choice screen as a first-time sign-up, with is_from_modify false, and pauses a
     * second so its startup work can finish. It then clicks the given row and returns the screen
     * that the click starts.
     */
    private Activity choose(int row) {
        Intent open = new Intent().putExtra("is_from_modify", false);
        Activity choice = Robolectric.buildActivity(Coffee_RegisterVerifyChoiceActivity.class, open).setup().get();
        Host.runUntil(() -> false, 1000);
        choice.findViewById(row).performClick();
        return Host.startNext(choice);
    }

    /** Photo, company and job; a too small photo is refused; pending until settled; re-upload after a refusal. */
    @Test
    public void workCardIsPendingUntilSettledAndReUploadedAfterRefusal() throws Exception {
        String mobile = "13800000002";
        Accounts.signUpAndLogin(server, mobile);
        Activity card = choose(R.id.work_card_verify_layout);
        assertTrue(card instanceof Coffee_WorkCardActivity);
        card.findViewById(R.id.work_card_img).performClick();
        // A 300 px photo is below the minimum the app enforces, so the submit that follows must be
        // refused.
        Accounts.takePhoto(card, 300);
        ((ComplexEditText) card.findViewById(R.id.work_card_company_name_txt)).setEditTextContent("咖啡科技");
        card.findViewById(R.id.work_card_job_txt).performClick();
        Accounts.pickJob();
        assertTrue(card.findViewById(R.id.re_upload_work_card_ensure_btn).isEnabled());
        card.findViewById(R.id.re_upload_work_card_ensure_btn).performClick();
        assertTrue(Host.runUntil(() -> Host.screen(card).contains("相片太小了，分辨率不能低于640x640"), 15000));
        Object user = Accounts.user(server, mobile);
        // The refused upload must leave cardState at -1; after the 800 px photo is accepted, it
        // reads 0.
        assertEquals(-1, Accounts.field(user, "cardState"));

        card.findViewById(R.id.work_card_img).performClick();
        Accounts.takePhoto(card, 800);
        card.findViewById(R.id.re_upload_work_card_ensure_btn).performClick();
        // Success shows as the screen starting its next activity, not as a message.
        assertTrue(Host.runUntil(() -> shadowOf(card).peekNextStartedActivity() != null, 15000));
        assertEquals(0, Accounts.field(user, "cardState"));
        assertEquals("咖啡科技", Accounts.field(user, "companyName"));
        Activity verifying = Host.startNext(card);
        assertTrue(verifying instanceof Coffee_RegisterVerifyingActivity);

        // The avatar passes and the card is refused; the verifying screen, rebuilt with
        // profile_status 0, must then send the user to the re-upload screen.
        Accounts.settle(server, mobile, "avatar", true);
        Accounts.settle(server, mobile, "card", false);
        Activity again = Robolectric.buildActivity(Coffee_RegisterVerifyingActivity.class, new Intent().putExtra("profile_status", 0)).setup().get();
        assertTrue(Host.runUntil(() -> shadowOf(again).peekNextStartedActivity() != null, 15000));
        Activity reUpload = Host.startNext(again);
        assertTrue(reUpload instanceof Coffee_ReUploadWorkCardActivity);
        // hasGotWorkCardInfo is read by field name from the activity. Once it is true, the earlier
        // company name is on screen, and the submit button stays disabled until a new photo is
        // taken.
        assertTrue(Host.runUntil(() -> Boolean.TRUE.equals(Accounts.field(reUpload, "hasGotWorkCardInfo")), 15000));
        assertTrue(Host.screen(reUpload).contains("咖啡科技"));
        assertFalse(reUpload.findViewById(R.id.re_upload_work_card_ensure_btn).isEnabled());

        reUpload.findViewById(R.id.re_upload_work_card).performClick();
        Accounts.takePhoto(reUpload, 800);
        reUpload.findViewById(R.id.re_upload_work_card_ensure_btn).performClick();
        // The re-upload sets cardState back to 0 and leads to the verifying screen again.
        assertTrue(Host.runUntil(() -> Integer.valueOf(0).equals(Accounts.field(user, "cardState"))
                && shadowOf(reUpload).peekNextStartedActivity() != null, 15000));
        assertEquals(Coffee_RegisterVerifyingActivity.class.getName(), shadowOf(reUpload).getNextStartedActivity().getComponent().getClassName());
    }

    /** The business card: once it passes (with the avatar), the review screen logs in and opens the main screen. */
    @Test
    public void businessCardPassesIntoMainScreen() throws Exception {
        String mobile = "13800000003";
        Accounts.signUpAndLogin(server, mobile);
        Activity card = choose(R.id.visiting_card_verify_layout);
        assertTrue(card instanceof Coffee_BusinessCardActivity);
        card.findViewById(R.id.work_card_img).performClick();
        Accounts.takePhoto(card, 800);
        card.findViewById(R.id.work_card_job_txt).performClick();
        Accounts.pickJob();
        // With a photo and a job but no company name, the submit button is still disabled; filling
        // in the name next enables it.
        assertFalse(card.findViewById(R.id.re_upload_work_card_ensure_btn).isEnabled());
        ((ComplexEditText) card.findViewById(R.id.work_card_company_name_txt)).setEditTextContent("豆子网络");
        card.findViewById(R.id.re_upload_work_card_ensure_btn).performClick();
        assertTrue(Host.runUntil(() -> shadowOf(card).peekNextStartedActivity() != null, 15000));
        Object user = Accounts.user(server, mobile);
        // The business card has its own state field, which reads 0 after submission.
        assertEquals(0, Accounts.field(user, "businessCardState"));
        assertEquals("豆子网络", Accounts.field(user, "companyName"));
        Activity verifying = Host.startNext(card);
        assertTrue(verifying instanceof Coffee_RegisterVerifyingActivity);

        // Only when both items pass does the rebuilt verifying screen move on to MainActivity.
        Accounts.settle(server, mobile, "avatar", true);
        Accounts.settle(server, mobile, "businessCard", true);
        Activity again = Robolectric.buildActivity(Coffee_RegisterVerifyingActivity.class, new Intent().putExtra("profile_status", 0)).setup().get();
        assertTrue(Host.runUntil(() -> shadowOf(again).peekNextStartedActivity() != null, 15000));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
